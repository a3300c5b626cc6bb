/*
 * Detects a long press from raw touch coordinates the caller feeds in. A down schedules a delayed
 * callback, and an up, or a move farther than TOUCH_SLOP from the down point, cancels it. The
 * Handler is bound to the Looper of the thread that creates the listener, so onLongPress runs
 * there with the down coordinates.
 */
package net.calritix.listener;

import android.os.Handler;

import net.calritix.common.DisplayUtil;

/**
 * 长按监听事件
 * 判断长按时需要注意：自定义的长按事件还应该考虑屏幕滑动的时候长按事件应该取消
 */
abstract public class OnLongPressListener {
    private float lastTouchX;
    private float lastTouchY;
    // 长按事件判断时，滑动阈值
    private final int TOUCH_SLOP = 40;
    // 超时时间,毫秒
    private int TIMEOUT = 300;
    private Handler mHandler = new Handler();
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            onLongPress(lastTouchX, lastTouchY);
        }
    };

    /**
     * 设置超时时间，单位毫秒
     *
     * @param timeMs
     */
    public void setTimeout(int timeMs) {
        TIMEOUT = timeMs;
    }

    /**
     * 触摸按下
     *
     * @param x
     * @param y
     */
    public void onTouchDown(float x, float y) {
        lastTouchX = x;
        lastTouchY = y;
        mHandler.postDelayed(mLongPressRunnable, TIMEOUT);
    }

    /**
     * 触摸移动
     *
     * @param x
     * @param y
     */
    public void onTouchMove(float x, float y) {
        // The distance is always measured from the down point, because lastTouchX and lastTouchY
        // change only in onTouchDown.
        double distance = DisplayUtil.distance(lastTouchX, lastTouchY, x, y);
        if (distance > TOUCH_SLOP) {
            mHandler.removeCallbacks(mLongPressRunnable);
        }
    }

    /**
     * 触摸抬起
     *
     * @param x
     * @param y
     */
    public void onTouchUp(float x, float y) {
        mHandler.removeCallbacks(mLongPressRunnable);
    }

    /**
     * 长按操作
     *
     * @param x
     * @param y
     */
    abstract public void onLongPress(float x, float y);
}
