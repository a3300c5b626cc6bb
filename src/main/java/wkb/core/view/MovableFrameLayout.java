/*
 * Pannable canvas frame: in MOVE mode a one-finger drag shifts the frame's margins inside its
 * container. A rightward or downward drag stops at margin 0, and a leftward or upward drag stops
 * where the frame's far edge meets the container's. Other modes leave the frame in place but still
 * consume the touches. setMargin sets the position directly and must run first, since it is the
 * only place config is assigned; the last applied margins are kept for getLeftMargin and
 * getTopMargin.
 */
package wkb.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import wkb.core.CoreHolder;
import wkb.core.canvas.CanvasHelper;
import wkb.core.export.ActionType;
import wkb.core.export.Config;

/**
 * @description 画布可移动区域
 * */
public class MovableFrameLayout extends FrameLayout {

    /**
     * Assigned only in setMargin and read by the drag code, so it is null until setMargin has run.
     */
    private Config config;
    private int leftMargin;
    private int topMargin;
    private float mLastTouchX;
    private float mLastTouchY;

    public MovableFrameLayout(Context context) {
        super(context);
    }

    public MovableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void onTouchDown(float eX, float eY) {
        // Stops ancestors from intercepting the gesture, so the whole stream of events reaches
        // this frame.
        getParent().requestDisallowInterceptTouchEvent(true);

        switch(CanvasHelper.getMode()) {
            case ActionType.MOVE:
                // The down point is in this frame's own coordinates and is set only here, so each
                // move measures its offset against it.
                mLastTouchX = eX;
                mLastTouchY = eY;
                break;
            default:
                break;
        }
    }

    private void onTouchMove(float eX, float eY) {
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (CanvasHelper.getMode()) {
            case ActionType.MOVE:
                // Example: with left at -100, a 150 px rightward offset gives 50, which the
                // positive branch clamps to 0.
                int moveX = (int)(eX - mLastTouchX);
                int moveLeftMargin = getLeft() + moveX;

                //left
                int canvasWidth = config.getCanvasWidth();
                int canvasContainerWidth = config.getCanvasContainerWidth();
                // Only the bound in the drag's direction is checked: with a 2000 px canvas in a
                // 1200 px container, a leftward drag stops at -800.
                if( moveX >= 0 ) {
                    //未移动到左端时
                    if( moveLeftMargin > 0)
                        moveLeftMargin = 0;
                }else{
                    //不能移动到右端以外区域
                    if( moveLeftMargin < - (canvasWidth - canvasContainerWidth) )
                        moveLeftMargin = - (canvasWidth - canvasContainerWidth);
                }

                int moveY = (int)(eY - mLastTouchY);
                int moveTopMargin = getTop() + moveY;

                //top
                int canvasHeight = config.getCanvasHeight();
                int canvasContainerHeight = config.getCanvasContainerHeight();
                if( moveY >= 0 ) {
                    //未移动到顶时
                    if( moveTopMargin > 0)
                        moveTopMargin = 0;
                }else{
                    //不能移动到底部以外区域
                    if( moveTopMargin < - (canvasHeight - canvasContainerHeight) )
                        moveTopMargin = - (canvasHeight - canvasContainerHeight);
                }

                // The new params are sized to the full canvas, so the frame keeps the canvas size
                // while only its margins change.
                FrameLayout.LayoutParams frameLayoutParams = new LayoutParams(
                        config.getCanvasWidth(),
                        config.getCanvasHeight() );
                frameLayoutParams.leftMargin = moveLeftMargin;
                frameLayoutParams.topMargin = moveTopMargin;
                frameLayoutParams.setMargins(moveLeftMargin, moveTopMargin , 0 , 0);
                setLayoutParams(frameLayoutParams);

                // Records the clamped margins for getLeftMargin and getTopMargin.
                leftMargin = moveLeftMargin;
                topMargin = moveTopMargin;

                break;
            default:
                break;
        }
    }

    private void onTouchUp( float eX, float eY ) {
        getParent().requestDisallowInterceptTouchEvent(true);

        switch (CanvasHelper.getMode()) {
            default:
                break;
        }
    }

    public int getLeftMargin()
    {
        return leftMargin;
    }

    public int getTopMargin()
    {
        return topMargin;
    }

    /**
     * Only the first pointer's position is used, and returning true keeps the rest of the gesture
     * coming in every mode.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        //触摸X,Y
        float eX = event.getX(0);
        float eY = event.getY(0);
        event.getPointerCount();


        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(eX, eY);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(eX, eY);
                break;
            case MotionEvent.ACTION_UP:
                //手指全部离开屏幕
                onTouchUp(eX, eY);
                break;
        }
        return true;
    }


    /**
     * Places the frame at an absolute margin, e.g. (0, 0) for the canvas's top-left, and refreshes
     * config, which a later drag needs.
     */
    public void setMargin(int left, int top) {
        config = CoreHolder.INSTANCE.getConfig();
        FrameLayout.LayoutParams frameLayoutParams = new LayoutParams(
                config.getCanvasWidth(),
                config.getCanvasHeight() );
        frameLayoutParams.leftMargin = left;
        frameLayoutParams.topMargin = top;
        frameLayoutParams.setMargins(left, top, 0, 0);
        setLayoutParams(frameLayoutParams);
        leftMargin = left;
        topMargin = top;
    }


}
