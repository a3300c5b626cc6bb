package wkb.core2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import wkb.core2.canvas.TouchDelegate;

/**
 * The drawing surface of the board. It hands its touches and its drawing to the TouchDelegate
 * (CanvasUtils), which draws the page's actions from its cache bitmap.
 */
public class CanvasView extends View {

    private TouchDelegate touchDelegate;

    public CanvasView(Context context) {
        this(context, null);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Transparent, so the images and page background below it in the layer show through.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setTouchDelegate(TouchDelegate touchDelegate) {
        this.touchDelegate = touchDelegate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchDelegate != null) {
            touchDelegate.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDelegate == null) {
            // Without a delegate it acts as a plain View.
            return super.onTouchEvent(event);
        }
        // Stops parents from taking the gesture once a touch reaches the canvas. The delegate's
        // result decides whether the rest of the gesture comes here.
        getParent().requestDisallowInterceptTouchEvent(true);
        return touchDelegate.onTouch(event);
    }
}
