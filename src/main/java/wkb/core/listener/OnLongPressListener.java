/*
 * Fires onLongPress with the down point when a touch is held for 700 ms. onTouchDown schedules it;
 * onTouchUp cancels it, and so does an onTouchMove that lands more than 10 px from that point.
 */
package wkb.core.listener;

import android.os.Handler;

import wkb.core.utils.MathUtils;

public abstract class OnLongPressListener {

    //定义条件和初始化
    private final int TOUCH_SLOP = 10;
    private final int TIMEOUT = 700;
    /**
     * Set only on down, so move distance is measured from where the touch started, not from the
     * previous move.
     */
    private float lastTouchX, lastTouchY;
    private Handler mHandler = new Handler();

    private Runnable mLongPressRunnable = new Runnable() {//长按超时后执行的任务
        @Override
        public void run() {
            onLongPress(lastTouchX, lastTouchY);//触发长按回调
        }
    };

    public abstract void onLongPress(float x, float y);


    public void onTouchDown(float x, float y){
        lastTouchX = x;
        lastTouchY = y;
        mHandler.postDelayed(mLongPressRunnable, TIMEOUT);//设定执行时间
    }


    public void onTouchMove(float x, float y){
        if(MathUtils.distance(lastTouchX, lastTouchY, x, y) > TOUCH_SLOP){//移动距离超过阈值
            mHandler.removeCallbacks(mLongPressRunnable);//取消长按
        }
    }


    public void onTouchUp(float x, float y){
        mHandler.removeCallbacks(mLongPressRunnable);
    }
}
