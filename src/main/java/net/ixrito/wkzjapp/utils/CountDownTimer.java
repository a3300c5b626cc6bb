/*
 * Counts down mAllTime milliseconds with a Handler and calls onTick roughly every mTimeGap
 * milliseconds, then onFinish. The Handler is created when the object is built, with no Looper
 * given, so it uses the building thread's Looper; callbacks run on that thread, and that thread
 * needs a Looper. start and each message handling step are synchronized on the timer.
 */
package net.ixrito.wkzjapp.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer
{
    private long mAllTime;
    private long mTimeGap;

    /**
     * Absolute deadline in SystemClock.elapsedRealtime milliseconds. It is 0 until start sets it.
     */
    private long mEndTime;

    public static final int MSG = 1;

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            synchronized (CountDownTimer.this)
            {
                long millisLeft = mEndTime - SystemClock.elapsedRealtime();

                if (millisLeft < 0)
                {
                    onFinish();
                }
                else if (millisLeft < mTimeGap)
                {
                    // With less than one gap left, no tick is sent; the handler waits out the
                    // rest, and a later message finds the time over and finishes.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                }
                else
                {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Subtracts the time onTick took from the next delay. With a gap of 1000 ms
                    // and a tick that took 30 ms, the delay is 970.
                    long delay = mTimeGap
                            + lastTickStart - SystemClock.elapsedRealtime();

                    // skip ticks that were missed while onTick ran
                    while (delay < 0)
                        delay += mTimeGap;

                    // For a tick that took 2300 ms, the delay starts at -1300 and the loop raises
                    // it to -300 and then 700.
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    public CountDownTimer(long allTime, long timeGap)
    {
        this.mAllTime = allTime;
        this.mTimeGap = timeGap;
    }

    public final void cancel()
    {
        // Removes pending messages only, so onFinish is not called for a cancelled timer.
        mHandler.removeMessages(MSG);
    }


    public synchronized CountDownTimer start()
    {

        if (mEndTime < 0)
        {
            onFinish();
        }
        else
        {
            // Each start sets a new deadline from the current time, so calling start again
            // restarts the full duration.
            mEndTime = SystemClock.elapsedRealtime() + mAllTime;

            mHandler.sendMessage(mHandler.obtainMessage(MSG));
        }
        return this;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
