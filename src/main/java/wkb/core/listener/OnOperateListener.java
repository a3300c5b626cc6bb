/*
 * Calls onNoOperate after a stretch with no onOperate call. Each onOperate cancels the pending run
 * and restarts the countdown, which is 1,800,000 ms, or 30 minutes, by default.
 */
package wkb.core.listener;

import android.os.Handler;

public abstract class OnOperateListener {
    private int DEFAULT_TIMEOUT = 1800000;//改变此值请调用setTimeout方法

    private Handler mHandler = new Handler();

    private Runnable mNoOperateRunnable = new Runnable() {//超时后执行的任务
        @Override
        public void run() {
            onNoOperate();//无操作回调
        }
    };

    public OnOperateListener(){}

    public OnOperateListener(int timout){
        this.DEFAULT_TIMEOUT = timout;//设置默认延迟事件出现时间
    }

    public abstract void onNoOperate();//无操作抽象事件

    public void onOperate(){//操作
        mHandler.removeCallbacks(mNoOperateRunnable);//取消尚未执行的任务
        mHandler.postDelayed(mNoOperateRunnable, DEFAULT_TIMEOUT);//重新计时
    }

    /**
     * Takes effect at the next onOperate; a countdown already running keeps its old delay.
     */
    public void setTimeout(int timeout){//set Timeout
        this.DEFAULT_TIMEOUT = timeout;//完成设置
    }
}
