/*
 * Lets a LinearLayout placed in a FrameLayout be dragged by its touch point while movable is true,
 * moving it by changing its left and top margins. Every touch-down notifies the MoveListener
 * through onTouch. On release, onMove receives the last margins applied, unless both are zero.
 */
package net.calritix.vvview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class MovableView extends LinearLayout {

    private float mLastTouchX;
    private float mLastTouchY;

    private float mLastDownX;
    private float mLastDownY;
    /**
     * Margins set by the latest moveTo; they are not reset between gestures, so a release with no
     * drag reports the previous ones.
     */
    private float lastLeft, lastTop;

    protected boolean movable;
    protected MoveListener moveListener;

    public MovableView(Context context) {
        this(context, null);
    }

    public MovableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX(0);
        final float y = event.getY(0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (moveListener != null) {
                    moveListener.onTouch();
                }
                if (movable) {
                    mLastTouchX = x;
                    mLastTouchY = y;
                    mLastDownX = x;
                    mLastDownY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (movable) {
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;
                    moveTo(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A position of exactly 0, 0 is never reported, even when the view was dragged
                // there.
                if (moveListener != null && (lastLeft != 0 || lastTop != 0)) {
                    moveListener.onMove(lastLeft, lastTop);
                }
                break;
        }

        // Returning false when not movable means the view does not take the gesture, so it gets no
        // later move or up events from that sequence.
        return movable;
    }

    private void moveTo(float dx, float dy) {
        // The parent must use FrameLayout.LayoutParams, or this cast fails.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
        int leftMargin = layoutParams.leftMargin;
        int topMargin = layoutParams.topMargin;
        // Adds dx plus the offset of the previous touch from the down point: for a down at x 100
        // and a first move to 110, dx is 10 and the offset is 0, so the margin grows by 10. Touch
        // coordinates are relative to the view itself, which shifts as its margins change.
        leftMargin += (int) mLastTouchX;
        leftMargin += (int) dx;
        leftMargin -= (int) mLastDownX;
        topMargin += (int) mLastTouchY;
        topMargin += (int) dy;
        topMargin -= (int) mLastDownY;
        // Negative margins are clamped to zero, so the view cannot be dragged past the parent's
        // left or top edge.
        leftMargin = leftMargin > 0 ? leftMargin : 0;
        topMargin = topMargin > 0 ? topMargin : 0;
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        this.setLayoutParams(layoutParams);

        lastLeft = leftMargin;
        lastTop = topMargin;
    }

    public interface MoveListener {
        void onMove(float x, float y);

        void onTouch();
    }
}
