/*
 * Draws an indeterminate spinner: a 270-degree arc with round caps inside the drawable's bounds.
 * While started, a runnable schedules itself every 16 ms to redraw, and draw derives the arc's
 * start angle from the time since start, so the speed follows the clock and not the frame count.
 * Stopping removes the runnable and redraws the arc at angle 0.
 */
package com.taobao.av.ui.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An indeterminate ring: an arc of the given colour and stroke width that turns while started.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    /**
     * Redraw interval in ms: about 60 frames a second.
     */
    private static final long FRAME_DELAY = 16;
    /**
     * Degrees turned per millisecond (one turn in 1.2 s).
     */
    private static final float DEGREES_PER_MS = 360f / 1200f;
    /**
     * The arc always covers three quarters of the circle, leaving a 90-degree gap.
     */
    private static final float SWEEP_ANGLE = 270f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcBounds = new RectF();
    private final float mBorderWidth;
    private boolean mRunning;
    /**
     * uptimeMillis at start; draw measures the rotation from here.
     */
    private long mStartTime;

    private final Runnable mUpdater = new Runnable() {
        @Override
        public void run() {
            // The runnable checks the flag itself so a callback already queued when stop runs does
            // not schedule another.
            if (mRunning) {
                invalidateSelf();
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_DELAY);
            }
        }
    };

    public CircularProgressDrawable(int color, float borderWidth) {
        mBorderWidth = borderWidth;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(borderWidth);
        mPaint.setColor(color);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Inset by half the stroke plus half a pixel so the stroke lies fully inside the bounds: a
        // 4 px stroke gives an inset of 2.5 px on each side.
        float inset = mBorderWidth / 2f + 0.5f;
        mArcBounds.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        float startAngle = 0;
        if (mRunning) {
            // Example: 500 ms after start gives 500 * 0.3 = 150 degrees; 1300 ms gives 390, which
            // the modulo turns into 30.
            startAngle = ((SystemClock.uptimeMillis() - mStartTime) * DEGREES_PER_MS) % 360f;
        }
        canvas.drawArc(mArcBounds, startAngle, SWEEP_ANGLE, false, mPaint);
    }

    @Override
    public void start() {
        // Calling start twice neither resets the angle nor schedules a second runnable.
        if (mRunning) {
            return;
        }
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        scheduleSelf(mUpdater, mStartTime + FRAME_DELAY);
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
        unscheduleSelf(mUpdater);
        // Redraws at once so the stopped arc shows at angle 0.
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the ring leaves most of its bounds undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
