/*
 * Counts touch-downs and reports a multi-tap when the target number of touches arrives within a
 * time limit and the first and last touch points stay close together. The first touch of a run
 * records its time and schedules a delayed reset of the count. Later touches update the last
 * point. Each touch that reaches or passes the target re-checks the elapsed time and the distance,
 * and both onContinuousClick callbacks then fire together.
 */
package wkb.core2.listener;

import android.os.Handler;

import wkb.core2.util.DisplayUtil;

public abstract class OnContinuousClickListener {

    /**
     * Distance limit between the first and last touch points, in the same units as the coordinates
     * passed in.
     */
    private final int TOUCH_SLOP = 15;

    private float firstX;
    private float firstY;
    private float lastX;
    private float lastY;

    private int mClickTimes;
    private int mClickedTimes;

    private Handler mHandler;
    private Runnable mContinuousClickRunnable;

    /**
     * Delay in milliseconds before the count resets. With only the one-argument constructor this
     * is 1000 ms, while the time limit mTimeNs stays at 700 ms.
     */
    private int TIMEOUT = 1000;

    private long mTimeNs = 700000000L;   // unit : nanoseconds

    private long firstClickedTime;

    public OnContinuousClickListener(int clickTimes) {
        mClickTimes = clickTimes;
        mClickedTimes = 0;
        // The Handler binds to the constructing thread's Looper, so the reset runnable runs on
        // that thread.
        mHandler = new Handler();
        mContinuousClickRunnable = new Runnable() {
            @Override
            public void run() {
                mClickedTimes = 0;
            }
        };
    }

    public OnContinuousClickListener(int clickTimes, int timeSpan) {
        this(clickTimes);
        TIMEOUT = timeSpan;
        // Milliseconds to nanoseconds, e.g. 1000 ms becomes 1000000000 ns; computed in long so
        // longer spans are kept.
        mTimeNs = timeSpan * 1000L * 1000;
    }

    public void onTouchDown() {

        if (mClickedTimes == 0) {
            mHandler.postDelayed(mContinuousClickRunnable, TIMEOUT);
            firstClickedTime = System.nanoTime();
        }

        ++mClickedTimes;

        // The count is cleared only by the delayed reset, so with clickTimes 2 a third quick touch
        // fires again. Example: timeSpan 500, touches at 0 and 300 ms, 5 apart: 300 < 500 and 5 <
        // 15, so both callbacks run.
        if (mClickedTimes >= mClickTimes) {
            long timeSpanNs = System.nanoTime() - firstClickedTime;
            double dis = DisplayUtil.distance(firstX,firstY,lastX,lastY);
            if (timeSpanNs < mTimeNs && dis < TOUCH_SLOP) {
                onContinuousClick(mClickTimes);
                onContinuousClick(lastX, lastY);
            }
        }
    }

    public void onTouchDown(final float x, final float y) {
        if (mClickedTimes == 0) {
            firstX = x;
            firstY = y;
        }else {
            lastX = x;
            lastY = y;
        }
        onTouchDown();
    }

    public abstract void onContinuousClick(float x, float y);

    public abstract void onContinuousClick(int times);
}
