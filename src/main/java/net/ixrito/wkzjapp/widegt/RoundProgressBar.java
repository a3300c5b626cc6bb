/*
 * Draws a percentage ring: a grey full circle, a coloured arc over it for the share of progress
 * out of max, and the whole percentage as text centred inside. The setters store a value and post
 * a redraw, so they can be called from any thread, and onDraw reads the stored fields each time.
 * All sizes come from the shorter side of the view, so the ring stays round in a non-square view.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a progress of 0 to 100 as an arc over a grey ring, with the percentage in the middle.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int cricleColor = Color.parseColor("#E5E5E5");
    private int cricleProgressColor = Color.GREEN;
    private int textColor = Color.GREEN;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public synchronized void setProgress(int progress) {
        // Clamps into 0..max, so 150 draws as 100% and -5 as 0%, and onDraw never sweeps past a
        // full circle.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public void setCricleProgressColor(int color) {
        this.cricleProgressColor = color;
        postInvalidate();
    }

    public void setTextColor(int color) {
        this.textColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width, centre and radius all scale with the shorter side; for a 120 px view
        // the stroke is 10, the centre 60 and the radius 55, so the stroke, centred on the circle,
        // ends exactly at the edge.
        float size = Math.min(getWidth(), getHeight());
        float roundWidth = size / 12f;
        float centre = size / 2f;
        float radius = centre - roundWidth / 2f;

        // The one Paint is reused for the ring, the arc and the text, so each step resets the
        // style, width and colour it needs.
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleColor);
        canvas.drawCircle(centre, centre, radius, paint);

        paint.setColor(cricleProgressColor);
        oval.set(centre - radius, centre - radius, centre + radius, centre + radius);
        // Starts at -90 degrees, the top, and sweeps clockwise; a progress of 25 sweeps 90 degrees
        // to the right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(size / 4f);
        // The integer cast drops any fraction, so the text shows whole percents.
        String text = (int) (100f * progress / max) + "%";
        float textWidth = paint.measureText(text);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent from the centre puts the
        // middle of the glyphs, not their baseline, at the ring's centre.
        canvas.drawText(text, centre - textWidth / 2f, centre - (fm.ascent + fm.descent) / 2f, paint);
    }
}
