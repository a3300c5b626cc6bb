/*
 * Stand-in for iwgang's CountdownView (cn.iwgang.countdownview): a text view that counts a time
 * down as HH:MM:SS, calls back at a set interval and once at the end. Only the members the app calls.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Extends TextView and shows the time as plain text, whereas iwgang's CountdownView extends View
 * and draws the time itself, styled by its own XML attributes, which this stub does not read.
 */
public class CountdownView extends TextView {
    /** The shown time changes once a second, and the app asks for its callbacks a second apart. */
    private static final long TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private long remainTime;
    private boolean running;
    private long interval;
    private long lastIntervalRemain;
    private OnCountdownEndListener endListener;
    private OnCountdownIntervalListener intervalListener;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            remainTime = endTime - SystemClock.elapsedRealtime();
            if (remainTime <= 0) {
                remainTime = 0;
                running = false;
                updateShow(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
                return;
            }
            updateShow(remainTime);
            if (intervalListener != null && interval > 0 && lastIntervalRemain - remainTime >= interval) {
                lastIntervalRemain = remainTime;
                intervalListener.onInterval(CountdownView.this, remainTime);
            }
            handler.postDelayed(this, Math.min(TICK, remainTime));
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateShow(0);
    }

    /** Starts counting down from millisecond ms. */
    public void start(long millisecond) {
        handler.removeCallbacks(ticker);
        if (millisecond <= 0) {
            remainTime = 0;
            updateShow(0);
            return;
        }
        remainTime = millisecond;
        lastIntervalRemain = millisecond;
        endTime = SystemClock.elapsedRealtime() + millisecond;
        running = true;
        updateShow(millisecond);
        handler.postDelayed(ticker, Math.min(TICK, millisecond));
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(ticker);
    }

    /**
     * Always formats HH:MM:SS, with hours not capped at 24. The library chooses which fields and
     * suffixes to show from attributes such as isShowDay and isShowMillisecond.
     */
    public void updateShow(long ms) {
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds));
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    public void setOnCountdownIntervalListener(long interval, OnCountdownIntervalListener listener) {
        this.interval = interval;
        this.intervalListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(ticker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(ticker);
            handler.post(ticker);
        }
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public interface OnCountdownIntervalListener {
        void onInterval(CountdownView cv, long remainTime);
    }
}
