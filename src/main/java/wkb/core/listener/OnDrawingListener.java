/*
 * Runs onAutoStop once no new touch arrives within DEFAULT_TIMEOUT ms after a lift. onTouchUp
 * schedules it on a Handler bound to the constructing thread's Looper, and onTouchDown cancels it
 * if the next touch comes first.
 */
package wkb.core.listener;

import android.os.Handler;

public abstract class OnDrawingListener {
    private int DEFAULT_TIMEOUT = 1000;//改变此值请调用setTimeout方法

    private Handler mHandler = new Handler();

    private Runnable mNoOperateRunnable = new Runnable() {//超时后执行的任务
        @Override
        public void run() {
            onAutoStop();//自动停止
        }
    };

    public OnDrawingListener(){}

    public OnDrawingListener(int timout){//构造函数
        this.DEFAULT_TIMEOUT = timout;//设置默认时间
    }

    public abstract void onAutoStop();//抽象型自动停止

    public void onTouchDown(){//触碰到屏幕
        mHandler.removeCallbacks(mNoOperateRunnable);//取消尚未执行的自动停止任务
    }

    public void onTouchUp(){//离开屏幕
        mHandler.postDelayed(mNoOperateRunnable, DEFAULT_TIMEOUT);//延迟DEFAULT_TIMEOUT毫秒后执行自动停止


    }

    /**
     * Only later onTouchUp calls use the new value; a run that is already scheduled keeps its old
     * delay.
     */
    public void setTimeout(int timeout){//设定时间
        this.DEFAULT_TIMEOUT = timeout;
    }
}
