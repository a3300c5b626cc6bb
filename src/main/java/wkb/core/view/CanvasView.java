/*
 * Transparent view that leaves drawing to CanvasHelper.draw and forwards touches to CanvasHelper.
 * One finger is passed as down, move and up points together with the previous point; two fingers
 * are passed as a rotation delta in degrees and a spacing ratio. After each event it invalidates
 * only the box between the previous and current point, widened by a margin, unless the canvas has
 * moved while a selection exists. An optional OnLongPressListener is fed the same points.
 */
package wkb.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import wkb.core.CoreHolder;
import wkb.core.canvas.CanvasHelper;
import wkb.core.export.ActionType;
import wkb.core.export.Config;
import wkb.core.listener.OnLongPressListener;

/**
 * 画布的view,canvashelper持有本view,控制本view画画
 */
public class CanvasView extends View {

    public static final String TAG = "CanvasView";
    private float mLastTouchX, mLastTouchY;
    /**
     * 0 marks no two-finger baseline yet, for this field and for mLastRotation; both are reset on
     * ACTION_UP.
     */
    private float mLastDist = 0f;
    private float mLastRotation;

    private OnLongPressListener onLongPressListener;

    private Config config;

    private RectF mDirtyRect;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        config = CoreHolder.INSTANCE.getConfig();
        mDirtyRect = new RectF();
    }

    private void redrawVisible() {
        // With a pen width of 8 the margin becomes 100 + 16 = 116 px on each side of the dirty
        // box.
        float amend = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ? 300 : 100; //重绘区域的扩展补偿值,API 19 使用更大的值
        amend += 2 * config.getPenWidth(CanvasHelper.getMode());

        invalidate(
                (int) (mDirtyRect.left - amend),
                (int) (mDirtyRect.top - amend),
                (int) (mDirtyRect.right + amend),
                (int) (mDirtyRect.bottom + amend)
        );
        if (CanvasHelper.getMode() == ActionType.CURVE) {
            invalidate();
        }
    }

    private void resetDirtyRect(float x, float y) {
        // With the canvas moved and a selection present, the whole visible window is dirty. The
        // negated offset gives its top-left in canvas coordinates, and its size comes from the
        // container width and base container height.
        if (CanvasHelper.isCanvasMoved() && CanvasHelper.getSelection() != null) {
            mDirtyRect.left = -CanvasHelper.getOffsetX();
            mDirtyRect.top = -CanvasHelper.getOffsetY();
            mDirtyRect.right = mDirtyRect.left + config.getCanvasContainerWidth();
            mDirtyRect.bottom = mDirtyRect.top + config.getBaseContainerHeight();
        } else {
            // Otherwise the box spans the previous and current point: last (10, 50) and now (30,
            // 20) give left 10, top 20, right 30, bottom 50.
            mDirtyRect.left = Math.min(mLastTouchX, x);
            mDirtyRect.right = Math.max(mLastTouchX, x);
            mDirtyRect.top = Math.min(mLastTouchY, y);
            mDirtyRect.bottom = Math.max(mLastTouchY, y);
        }
    }

    /**
     * 两指旋转
     *
     * @param event 手势事件(区分多指触摸)
     * @return 当前旋转角度
     */
    private float rotation(MotionEvent event) {

        double delta_x = (event.getX(0) - event.getX(1));

        double delta_y = (event.getY(0) - event.getY(1));

        // atan2 of the vector from pointer 1 to pointer 0 gives -180 to 180 degrees; the caller
        // shifts negative values into 0 to 360.
        double radians = Math.atan2(delta_y, delta_x);

        return (float) Math.toDegrees(radians);

    }

    /**
     * 两指缩放
     *
     * @param event 手势事件(区分多指触摸)
     * @return 当前距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        // Straight-line distance between the first two pointers.
        return (float) Math.sqrt(x * x + y * y);
    }

    public Bitmap getViewShoot() {
        setDrawingCacheEnabled(true);

        Bitmap bitmap = Bitmap.createBitmap(getDrawingCache());

        destroyDrawingCache();

        return bitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        CanvasHelper.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Only pointer 0's position feeds the one-finger paths and the dirty box.
        float currentX = event.getX(0);
        float currentY = event.getY(0);
        boolean isHandled = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The dirty box is set before mLastTouch moves, so it spans the previous and
                // current point.
                resetDirtyRect(currentX, currentY);
                // A false result on ACTION_DOWN stops further events of that gesture from reaching
                // this view.
                isHandled = CanvasHelper.onTouchDown(currentX, currentY);

                mLastTouchX = currentX;
                mLastTouchY = currentY;

                redrawVisible();
                if (onLongPressListener != null) {
                    onLongPressListener.onTouchDown(currentX, currentY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                resetDirtyRect(currentX, currentY);

                if (pointerCount == 1) {
                    isHandled = CanvasHelper.onTouchMove(currentX, currentY, mLastTouchX, mLastTouchY);
                }
                if (pointerCount == 2) {
                    float rotate = rotation(event);

                    // Shifts atan2's range into 0 to 360, so -90 becomes 270.
                    if (rotate < 0) {
                        rotate += 360;
                    }
                    // The first two-finger move takes itself as the baseline, so its rotation
                    // delta is 0 and its scale ratio is 1.
                    if (mLastRotation == 0) {
                        mLastRotation = rotate;

                    }

                    float deltaRotation = rotate - mLastRotation;
                    float dist = spacing(event);

                    if (mLastDist == 0) {
                        mLastDist = dist;
                    }

                    // Ratio of current to previous spacing: going from 200 to 220 px gives 1.1.
                    float deltaDist = dist / mLastDist;

                    isHandled = CanvasHelper.onGesture(deltaRotation, deltaDist);

                    mLastRotation = rotate;
                    mLastDist = dist;
                }

                // Updated on two-finger moves too, so the next one-finger move starts from pointer
                // 0's latest position.
                mLastTouchX = currentX;
                mLastTouchY = currentY;

                redrawVisible();
                if (onLongPressListener != null) {
                    onLongPressListener.onTouchMove(currentX, currentY);
                }
                break;
            case MotionEvent.ACTION_UP:
                resetDirtyRect(currentX, currentY);
                isHandled = CanvasHelper.onTouchUp(currentX, currentY);

                // Clears the two-finger baselines so the next gesture starts fresh.
                mLastRotation = 0;
                mLastDist = 0;
                mLastTouchX = currentX;
                mLastTouchY = currentY;

                redrawVisible();
                if (onLongPressListener != null) {
                    onLongPressListener.onTouchUp(currentX, currentY);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Re-bases the last point when another finger lands, so the next move's box and
                // delta start here.
                resetDirtyRect(currentX, currentY);
                mLastTouchX = currentX;
                mLastTouchY = currentY;
                redrawVisible();
                break;
        }
        return isHandled;
    }

    public void setOnLongPressListener(OnLongPressListener listener) {
        onLongPressListener = listener;
    }
}
