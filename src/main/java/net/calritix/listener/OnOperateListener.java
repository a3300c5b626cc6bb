/*
 * Calls onNoOperate once the timeout passes with no call to onOperate, and each onOperate cancels
 * the pending callback and starts the countdown again. Nothing is scheduled before the first
 * onOperate, and after firing nothing is scheduled until the next one. The callback runs on the
 * Looper thread that built the listener.
 */
package net.calritix.listener;

import android.os.Handler;

/**
 * 操作事件监听
 */
abstract public class OnOperateListener {
    // 1800000毫秒（30分钟）无操作，
    private int DEFAULT_TIMEOUT = 30 * 60 * 1000;
    private Handler mHandler = new Handler();
    private Runnable mNoOperateRunnable = new Runnable() {
        @Override
        public void run() {
            onNoOperate();
        }
    };

    public OnOperateListener() {

    }

    /**
     * 无操作超时时间设定
     *
     * @param timeout 毫秒
     */
    public OnOperateListener(int timeout) {
        this();
        DEFAULT_TIMEOUT = timeout;
    }

    /**
     * 设定超时时间
     *
     * @param timeout
     */
    public void setTimeout(int timeout) {
        DEFAULT_TIMEOUT = timeout;
    }

    /**
     * 有操作，重新计数
     */
    public void onOperate() {
        mHandler.removeCallbacks(mNoOperateRunnable);
        mHandler.postDelayed(mNoOperateRunnable, DEFAULT_TIMEOUT);
    }

    /**
     * 无操作事件处理
     */
    abstract public void onNoOperate();
}
