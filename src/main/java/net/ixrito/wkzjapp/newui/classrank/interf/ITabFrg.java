/*
 * Lets a host turn refreshing on or off for a tab fragment.
 */
package net.ixrito.wkzjapp.newui.classrank.interf;

public interface ITabFrg {
    void setRefreshEnable(boolean enable);
}
