/*
 * Stand-in for Tencent's X5 web view (com.tencent.smtt.sdk.WebView), which the X5 SDK serves as
 * its own browser core. Here the system's android.webkit.WebView does the work.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Unlike X5's own WebView, which is a FrameLayout, this is an android.webkit.WebView.
 */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
