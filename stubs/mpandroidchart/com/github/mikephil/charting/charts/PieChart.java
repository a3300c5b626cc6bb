/*
 * Stand-in for PhilJay's MPAndroidChart (com.github.mikephil.charting.charts) PieChart: draws the slices of
 * its PieData as a ring (hole radius in percent) with text in the middle, grows them in when
 * animated, turns by dragging (slowing down by the friction coefficient after a fling) and, when
 * highlighting per tap is on, highlights the tapped slice and tells the listener.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.Locale;

/**
 * Extends View here, so the chart offers only what is shown; the library's PieChart builds on
 * PieRadarChartBase and Chart, which extend ViewGroup.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This description is held but never drawn here, whereas the library's Chart draws an enabled
     * description's text near the bottom-right corner of the view.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private CharSequence centerText = "";
    private float holeRadiusPercent = 50f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private int highlighted = -1;
    private OnChartValueSelectedListener listener;
    private float lastTouchAngle;
    private float angularVelocity;
    private long lastMoveTime;
    private boolean dragged;
    private ValueAnimator decelerator;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holePaint.setColor(Color.WHITE);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(sp(12));
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(sp(13));
        valuePaint.setTextAlign(Paint.Align.CENTER);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** In sp. */
    public void setCenterTextSize(float sizeSp) {
        centerTextPaint.setTextSize(sp(sizeSp));
        invalidate();
    }

    /** Radius of the hole, in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** 0 stops a fling at once, 1 never slows it; values are kept below 1. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights the given slices (the first one), or none for null. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight counts here; the library highlights every entry in the array.
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, Easing.EasingOption.Linear, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, Easing.EasingOption.Linear, false);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int duration, final Easing.EasingOption easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = Easing.ease(easing, (Float) animation.getAnimatedValue());
                if (x) {
                    phaseX = phase;
                } else {
                    phaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    private RectF pieBounds() {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float shift = data == null ? 0 : dp(data.getDataSet().getSelectionShift());
        float radius = Math.max(0, size / 2f - shift);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        return new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = pieBounds();
        float radius = bounds.width() / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = bounds.centerX();
        float cy = bounds.centerY();
        if (data != null && data.getDataSet().getYValueSum() > 0) {
            PieDataSet set = data.getDataSet();
            float sum = set.getYValueSum();
            float angle = rotationAngle;
            float space = dp(set.getSliceSpace());
            slicePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / sum * phaseX * phaseY;
                if (sweep > 0) {
                    RectF r = bounds;
                    if (i == highlighted) {
                        float shift = dp(set.getSelectionShift());
                        r = new RectF(bounds.left - shift, bounds.top - shift, bounds.right + shift, bounds.bottom + shift);
                    }
                    slicePaint.setColor(set.getColor(i));
                    float gapAngle = space > 0 ? (float) Math.toDegrees(space / radius) : 0;
                    canvas.drawArc(r, angle + gapAngle / 2, Math.max(0, sweep - gapAngle), true, slicePaint);
                    if (data.isDrawValuesEnabled()) {
                        double mid = Math.toRadians(angle + sweep / 2);
                        float textRadius = radius * (1 + holeRadiusPercent / 100f) / 2f;
                        // Only the value, written with one decimal, appears here; the library
                        // formats values through the data's value formatter and by default also
                        // draws each entry's label on its slice.
                        canvas.drawText(String.format(Locale.US, "%.1f", set.getEntryForIndex(i).getValue()),
                                cx + (float) (textRadius * Math.cos(mid)), cy + (float) (textRadius * Math.sin(mid)), valuePaint);
                    }
                }
                angle += sweep;
            }
        }
        float holeRadius = radius * holeRadiusPercent / 100f;
        if (holeRadius > 0) {
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
        if (centerText.length() > 0) {
            int width = (int) Math.max(1, holeRadius * 2 * 0.9f);
            StaticLayout layout = new StaticLayout(centerText, centerTextPaint, width,
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    private float angleOf(float x, float y) {
        RectF bounds = pieBounds();
        double deg = Math.toDegrees(Math.atan2(y - bounds.centerY(), x - bounds.centerX()));
        return (float) ((deg + 360) % 360);
    }

    private int sliceAt(float x, float y) {
        if (data == null) {
            return -1;
        }
        RectF bounds = pieBounds();
        float dx = x - bounds.centerX();
        float dy = y - bounds.centerY();
        float distance = (float) Math.sqrt(dx * dx + dy * dy);
        float radius = bounds.width() / 2f;
        if (distance > radius || distance < radius * holeRadiusPercent / 100f) {
            return -1;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float angle = ((angleOf(x, y) - rotationAngle) % 360 + 360) % 360;
        float start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(i).getValue()) / sum;
            if (angle >= start && angle < start + sweep) {
                return i;
            }
            start += sweep;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (decelerator != null) {
                    decelerator.cancel();
                }
                dragged = false;
                angularVelocity = 0;
                lastTouchAngle = angleOf(event.getX(), event.getY());
                lastMoveTime = event.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    float now = angleOf(event.getX(), event.getY());
                    float delta = now - lastTouchAngle;
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    if (Math.abs(delta) > 1 || dragged) {
                        dragged = true;
                        long dt = Math.max(1, event.getEventTime() - lastMoveTime);
                        angularVelocity = delta / dt * 1000f;
                        rotationAngle = (rotationAngle + delta) % 360;
                        lastTouchAngle = now;
                        lastMoveTime = event.getEventTime();
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    fling();
                } else if (highlightPerTapEnabled) {
                    int slice = sliceAt(event.getX(), event.getY());
                    if (slice < 0 || slice == highlighted) {
                        highlighted = -1;
                        if (listener != null) {
                            listener.onNothingSelected();
                        }
                    } else {
                        highlighted = slice;
                        if (listener != null) {
                            listener.onValueSelected(data.getDataSet().getEntryForIndex(slice), new Highlight(slice, 0));
                        }
                    }
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void fling() {
        if (Math.abs(angularVelocity) < 1 || dragDecelerationFrictionCoef <= 0) {
            return;
        }
        decelerator = ValueAnimator.ofFloat(0f, 1f);
        // Here a fling lasts two seconds at most and stops below 1 degree per second; the library
        // keeps slowing it frame by frame until the speed is almost zero.
        decelerator.setDuration(2000);
        decelerator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private long last = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = animation.getCurrentPlayTime();
                if (last >= 0) {
                    float dt = (now - last) / 1000f;
                    rotationAngle = (rotationAngle + angularVelocity * dt) % 360;
                    angularVelocity *= dragDecelerationFrictionCoef;
                    if (Math.abs(angularVelocity) < 1) {
                        animation.cancel();
                    }
                    invalidate();
                }
                last = now;
            }
        });
        decelerator.start();
    }
}
