package com.taobao.av.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A started worker thread with a handler on its looper; messages go to the given callback.
 */
public class TBAVThread extends HandlerThread {
    private final Handler mHandler;

    public TBAVThread(String name, Handler.Callback callback) {
        super(name);
        // Must start first: getLooper waits for the running thread's looper and returns null for
        // an unstarted thread.
        start();
        mHandler = new Handler(getLooper(), callback);
    }

    public Handler getHandler() {
        return mHandler;
    }
}
