/*
 * Contract for a live-detail child that can refresh its UI and reach its parent.
 */
package net.ixrito.wkzjapp.ui.live.interf;

public interface ILiveDetailChild {
    void updateUI();
    ILiveDetailParent getParent();
}
