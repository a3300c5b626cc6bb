/*
 * Stand-in for Tencent's X5 SDK ValueCallback (com.tencent.smtt.sdk): a callback given one value,
 * e.g. the result of WebView.evaluateJavascript. It is android.webkit's ValueCallback.
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
