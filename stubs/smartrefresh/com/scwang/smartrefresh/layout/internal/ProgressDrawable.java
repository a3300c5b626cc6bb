/*
 * Stand-in for SmartRefreshLayout's ProgressDrawable (com.scwang.smartrefresh.layout.internal): a
 * spinner of twelve fading spokes that turns while started.
 */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator;
    private int rotateStep;

    public ProgressDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffaaaaaa);
        animator = ValueAnimator.ofInt(0, 12);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int step = (Integer) animation.getAnimatedValue();
                if (step != rotateStep) {
                    rotateStep = step;
                    invalidateSelf();
                }
            }
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        if (width <= 0 || height <= 0) {
            return;
        }
        int size = Math.min(width, height);
        float cx = bounds.left + width / 2f;
        float cy = bounds.top + height / 2f;
        float spokeWidth = size / 12f;
        float spokeTop = bounds.top + (height - size) / 2f;
        int baseAlpha = paint.getAlpha();
        canvas.save();
        canvas.rotate(30 * rotateStep, cx, cy);
        for (int i = 0; i < 12; i++) {
            paint.setAlpha((i + 5) * 0x11);
            canvas.rotate(30, cx, cy);
            canvas.drawRoundRect(new android.graphics.RectF(cx - spokeWidth / 2, spokeTop,
                    cx + spokeWidth / 2, spokeTop + size / 4f), spokeWidth / 2, spokeWidth / 2, paint);
        }
        paint.setAlpha(baseAlpha);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
