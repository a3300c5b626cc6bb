/*
 * Draws a filled white triangle with its tip at the top centre and its base along the bottom edge,
 * sized to the view's width and height on each draw.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * White triangle pointing up, filling the view: the arrow of a pop-up card towards its anchor.
 */
public class TriangleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The path is reused, so it is reset before each draw; the three points are rebuilt from
        // the current size, so a resized view draws the new shape.
        path.reset();
        path.moveTo(w / 2f, 0);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
