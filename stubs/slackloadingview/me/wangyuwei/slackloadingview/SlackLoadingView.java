/*
 * Stand-in for wangyuwei's SlackLoadingView (me.wangyuwei.slackloadingview): a loading animation
 * of four coloured bars turning around the centre. start() runs it, reset() stops it.
 */
package me.wangyuwei.slackloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SlackLoadingView extends View {
    private static final int[] COLORS = {
            Color.parseColor("#C93437"), Color.parseColor("#375BF1"),
            Color.parseColor("#F7D23E"), Color.parseColor("#34A350")};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float angle;

    public SlackLoadingView(Context context) {
        this(context, null);
    }

    public SlackLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlackLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        reset();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        float half = size / 2f - stroke;
        paint.setStrokeWidth(stroke);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < 4; i++) {
            paint.setColor(COLORS[i]);
            float offset = (i - 1.5f) * stroke * 1.6f;
            canvas.drawLine(cx + offset, cy - half, cx + offset, cy + half, paint);
            canvas.rotate(90, cx, cy);
        }
        canvas.restore();
    }
}
