// Stand-in for the callback hook of Taobao's native media encoder (com.taobao.media.MediaEncoder).
// The native encoder is not here; the listener is only kept until it is unregistered.
package com.taobao.media;

import android.content.Context;

public class MediaEncoder {

    public interface OnNativeListener {
        void ndkNotify(int code, int arg);

        void ndkNotify();
    }

    private static OnNativeListener sListener;

    public static synchronized void registerNativeListener(OnNativeListener listener, Context context) {
        sListener = listener;
    }

    public static synchronized void unRegisterNativeListener() {
        sListener = null;
    }
}
