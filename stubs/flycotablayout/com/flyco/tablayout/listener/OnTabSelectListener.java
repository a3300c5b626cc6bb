// Stand-in for com.flyco.tablayout.listener.OnTabSelectListener (FlycoTabLayout): a tab was tapped, either
// a new one or the one already selected.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
