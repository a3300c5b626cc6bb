/*
 * Calls onAutoStop once a touch-up has gone the timeout, in milliseconds, without a following
 * touch-down. Each touch-up schedules the call, and each touch-down cancels every pending one.
 */
package wkb.core2.listener;

import android.os.Handler;

public abstract class OnDrawingListener {

    private int DEFAULT_TIMEOUT = 1000;

    private Handler mHandler = new Handler();
    private Runnable mNoOperateRunnable = new Runnable() {
        @Override
        public void run() {
            onAutoStop();
        }
    };


    public OnDrawingListener() {
    }

    public OnDrawingListener(int timeout) {
        this();
        DEFAULT_TIMEOUT = timeout;
    }

    /**
        1000ms = 1s
     */
    public void setTimeout(int timeout) {
        DEFAULT_TIMEOUT = timeout;
    }

    public void onTouchDown() {
        mHandler.removeCallbacks(mNoOperateRunnable);
    }

    public void onTouchUp() {
        // The timeout is read when posting, so setTimeout affects only later touch-ups.
        mHandler.postDelayed(mNoOperateRunnable, DEFAULT_TIMEOUT);
    }

    public abstract void onAutoStop();
}
