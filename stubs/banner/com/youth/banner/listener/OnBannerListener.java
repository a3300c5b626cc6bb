/*
 * Stand-in for youth5201314's banner (com.youth.banner) OnBannerListener: told which page of the
 * banner was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
