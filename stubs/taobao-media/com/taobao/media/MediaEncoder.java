// Stand-in for the callback hook of Taobao's native media encoder (com.taobao.media.MediaEncoder).
// The native encoder is not here; whatever encodes in its place calls notifyFinished when done.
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

    /**
     * Tells the registered listener that the encode has finished, as the native encoder would.
     */
    public static synchronized void notifyFinished() {
        if (sListener != null) {
            sListener.ndkNotify();
        }
    }

    public static synchronized void unRegisterNativeListener() {
        sListener = null;
    }
}
