/*
 * Contract for views that show error tips and loading indicators.
 */
package net.ixrito.common.base;

public interface BaseView {
    void showErrorTip(String msg);
    void showLoading(String title);
    void stopLoading();
}
