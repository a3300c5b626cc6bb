// Stand-in for com.flyco.tablayout.listener.CustomTabEntity (FlycoTabLayout, not served by the registry):
// a tab's title and its selected and unselected icons (0 for none).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
