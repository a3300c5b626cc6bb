package wkb.core.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import wkb.core.CoreHolder;
import wkb.core.canvas.action.CanvasAction;
import wkb.core.export.ActionType;
import wkb.core.export.Config;
import wkb.core.export.Constants;
import wkb.core.view.CameraView;
import wkb.core.view.CanvasBaseContainer;
import wkb.core.view.CanvasView;
import wkb.core.view.MovableFrameLayout;
import wkb.core.view.PointerView;

/**
 * Runs the board of CanvasBaseContainer: it keeps the strokes drawn in the current mode (lines,
 * dotted and marker lines, straight lines, rectangles, ellipses), draws them on the CanvasView,
 * and in selection mode picks, drags, turns and scales the placed objects. The handler is told
 * when the number of strokes changes.
 */
public class CanvasHelper {

    /**
     * All state is static, so there is one board at a time. setup resets strokes and selection but
     * keeps mode.
     */
    private static MovableFrameLayout movableFrameLayout;
    private static Handler handler;

    private static int mode = ActionType.LINE;
    private static final List<Stroke> strokes = new ArrayList<>();
    private static final List<CanvasAction> actions = new ArrayList<>();
    private static Stroke current;
    private static CanvasAction selection;
    private static float downX;
    private static float downY;

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    private CanvasHelper() {
    }

    public static void setup(CanvasBaseContainer base, MovableFrameLayout frameLayout, CanvasView canvas,
                             CameraView camera, PointerView pointer, Handler eventHandler) {
        CoreHolder.INSTANCE.init(base.getContext());
        movableFrameLayout = frameLayout;
        handler = eventHandler;
        strokes.clear();
        actions.clear();
        current = null;
        selection = null;
        Config config = CoreHolder.INSTANCE.getConfig();
        movableFrameLayout.setMargin(0, 0);
        // A canvas background of 0 counts as unset, so white is used.
        movableFrameLayout.setBackgroundColor(config.getCanvasBg() != 0 ? config.getCanvasBg() : Color.WHITE);
    }

    public static int getMode() {
        return mode;
    }

    public static boolean isCanvasMoved() {
        // Moved means the frame has a margin. setup sets it back to 0,0.
        return movableFrameLayout != null
                && (movableFrameLayout.getLeftMargin() != 0 || movableFrameLayout.getTopMargin() != 0);
    }

    public static CanvasAction getSelection() {
        return selection;
    }

    public static float getOffsetX() {
        return movableFrameLayout == null ? 0 : movableFrameLayout.getLeftMargin();
    }

    public static float getOffsetY() {
        return movableFrameLayout == null ? 0 : movableFrameLayout.getTopMargin();
    }

    public static void draw(Canvas canvas) {
        // Finished strokes are drawn first, then the one in progress, so it lies on top.
        for (Stroke s : strokes) {
            canvas.drawPath(s.path, s.paint);
        }
        if (current != null) {
            canvas.drawPath(current.path, current.paint);
        }
    }

    public static boolean onTouchDown(float x, float y) {
        downX = x;
        downY = y;
        // In selection mode every touch is used, even when nothing is hit. A miss clears the
        // selection.
        if (mode == ActionType.SELECTION) {
            select(x, y);
            if (selection != null) {
                selection.onDragStart(x, y);
            }
            return true;
        }
        // In other modes the touch is left to the caller.
        if (!isDrawingMode()) {
            return false;
        }
        current = new Stroke(newPaint());
        current.path.moveTo(x, y);
        return true;
    }

    public static boolean onTouchMove(float x, float y, float lastX, float lastY) {
        if (mode == ActionType.SELECTION) {
            if (selection != null) {
                selection.moveBy(x - lastX, y - lastY);
                selection.onDrag(x, y);
            }
            return true;
        }
        if (current == null) {
            return false;
        }
        switch (mode) {
            // Shape modes rebuild the path from the down point on each move, so only the latest
            // shape is kept.
            case ActionType.STRAIGHT:
            case ActionType.DOTTED_STRAIGHT:
                current.path.reset();
                current.path.moveTo(downX, downY);
                current.path.lineTo(x, y);
                break;
            case ActionType.RECTANGLE:
                current.path.reset();
                // min and max give a proper rectangle whichever way the finger moved.
                current.path.addRect(new RectF(Math.min(downX, x), Math.min(downY, y),
                        Math.max(downX, x), Math.max(downY, y)), Path.Direction.CW);
                break;
            case ActionType.ELLIPSE:
                current.path.reset();
                current.path.addOval(new RectF(Math.min(downX, x), Math.min(downY, y),
                        Math.max(downX, x), Math.max(downY, y)), Path.Direction.CW);
                break;
            default:
                // A free line curves through the last point to the midpoint. From last (0,0) to
                // (10,4) it ends at (5,2). onTouchUp adds the final half segment.
                current.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
        }
        return true;
    }

    /**
     * Turns the selected object by deltaRotation degrees and scales it by deltaDist.
     */
    public static boolean onGesture(float deltaRotation, float deltaDist) {
        // A locked object is neither turned nor scaled.
        if (selection == null || selection.getLocked()) {
            return false;
        }
        selection.setRotation(selection.getRotation() + deltaRotation);
        // deltaDist is a ratio: 1.1 makes width and height 10% larger.
        selection.setSize(selection.getWidth() * deltaDist, selection.getHeight() * deltaDist);
        return true;
    }

    public static boolean onTouchUp(float x, float y) {
        if (mode == ActionType.SELECTION) {
            if (selection != null) {
                selection.onDragEnd(x, y);
            }
            return true;
        }
        if (current == null) {
            return false;
        }
        // Relies on free-hand modes having values below STRAIGHT. Shape paths already end at the
        // up point.
        if (mode < ActionType.STRAIGHT) {
            current.path.lineTo(x, y);
        }
        // Each finished stroke is kept, even one that never moved, and the handler is told.
        strokes.add(current);
        current = null;
        send(Constants.MSG_ACTIONCOUNT_CHANGE);
        return true;
    }

    private static void select(float x, float y) {
        CanvasAction hit = null;
        // Searched from the end, so the object added last wins when objects overlap.
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (actions.get(i).contains(x, y)) {
                hit = actions.get(i);
                break;
            }
        }
        if (selection != null && selection != hit) {
            selection.onDeselect();
        }
        selection = hit;
    }

    private static boolean isDrawingMode() {
        // Drawing modes are the values from WORD up to, but not including, IMAGE.
        return mode >= ActionType.WORD && mode < ActionType.IMAGE;
    }

    private static Paint newPaint() {
        Config config = CoreHolder.INSTANCE.getConfig();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(config.getPenColor(mode));
        // Width from Config times density gives pixels: 2 at density 3 is 6 px.
        float density = CoreHolder.INSTANCE.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(config.getPenWidth(mode) * density);
        if (mode == ActionType.DOTTED_LINE || mode == ActionType.DOTTED_STRAIGHT) {
            float w = paint.getStrokeWidth();
            // Dashes are 3 widths on and 2 off: a 6 px width gives 18 on and 12 off.
            paint.setPathEffect(new DashPathEffect(new float[]{w * 3, w * 2}, 0));
        } else if (mode == ActionType.MARK_LINE) {
            // A marker line is drawn at alpha 100 of 255 and four times as wide.
            paint.setAlpha(100);
            paint.setStrokeWidth(paint.getStrokeWidth() * 4);
        }
        return paint;
    }

    private static void send(int msgType) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putInt(Constants.MSG_TYPE, msgType);
        // The message carries the event type and the current mode in its Bundle.
        data.putInt(Constants.ACTION_TYPE, mode);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
