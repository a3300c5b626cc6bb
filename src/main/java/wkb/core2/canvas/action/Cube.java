/*
 * Draws a wire-frame cube from a drag: lineTo normalizes the drag box into a front face and adds a
 * back face shifted right and up, storing eight points in superPath. drawPath strokes the visible
 * edges solid and the three edges meeting at the hidden back corner with a faded dashed paint,
 * passing both as multiPath entries while path keeps a polyline through all eight points. setPaint
 * recreates both paints and also solidPath and dottedPath, so it runs before drawPath in the
 * constructor, parseJson and copy. toJson and parseJson exchange pen color, width and style
 * between params and superPath.
 */
package wkb.core2.canvas.action;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.canvas.action.tools.MultiPath;
import wkb.core2.export.ActionType;

/**
 * 立方体（图形）
 */
public class Cube extends BaseShape {

    /**
     * solidPaint strokes the visible edges; dottedPaint strokes the hidden ones.
     */
    private Paint solidPaint, dottedPaint;
    private Path solidPath, dottedPath;

    private float startTouchX, startTouchY;

    /**
     * Alpha, out of 255, that fade gives the dashed edges.
     */
    private int dottedPaintAlpha = 100;

    public Cube() {
        actionType = ActionType.CUBE;
        superPath.setActionType(actionType);
        multiPath = new ArrayList<>();
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();
    }

    @Override
    public void moveTo(float x, float y) {
        drawing = true;
        startTouchX = x;
        startTouchY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        // Normalizes the drag so that left <= right and top <= bottom, whichever way the finger
        // moved.
        float left = startTouchX, top = startTouchY, right = x, bottom = y;
        float differentX = x - startTouchX, differentY = y - startTouchY;

        if (differentX < 0) {
            left = x;
            right = startTouchX;
        }
        if (differentY < 0) {
            top = y;
            bottom = startTouchY;
        }

        superPath.clear();
        // Indices 0 to 3 are the front-face corners: top-left, top-right, bottom-right,
        // bottom-left.
        superPath.add(new PointF(left, top));
        superPath.add(new PointF(right, top));
        superPath.add(new PointF(right, bottom));
        superPath.add(new PointF(left, bottom));

        // The depth offset is a third of the front width; the back face moves right by it and up
        // by a third of it. With left 0 and right 90, the offset is 30, so the back top-left
        // corner is (30, top - 10).
        float defaultWidth = (right - left) / 3;

        // Indices 4 to 7 repeat 0 to 3 on the back face; drawPath relies on this order.
        superPath.add(new PointF(left + defaultWidth, top - defaultWidth / (float) 3));
        superPath.add(new PointF(right + defaultWidth, top - defaultWidth / (float) 3));
        superPath.add(new PointF(right + defaultWidth, bottom - defaultWidth / (float) 3));
        superPath.add(new PointF(left + defaultWidth, bottom - defaultWidth / (float) 3));

        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        drawPath();
    }

    @Override
    public void restitute(Matrix matrix) {
    }

    @Override
    public boolean isAvailable() {
        // An invisible shape or one with fewer than two points is unavailable, and toJson then
        // returns null.
        return params.isVisible() && superPath.size() >= 2;
    }

    @Override
    public JSONObject toJson(String dir) throws Exception {
        if (!isAvailable()) {
            return null;
        }
        superPath.setPenColor(params.getPenColor());
        superPath.setPenWidth(params.getPenWidth());
        superPath.setPenStyle(params.getPenStyle());
        return superPath.toJson(dir);
    }

    @Override
    public void parseJson(JSONObject pathObject, String dir, String version) throws Exception {
        superPath.parseJson(pathObject, dir, version);
        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());
        // Paints are rebuilt from the restored params before drawPath, so the restored color and
        // width take effect.
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        // Points come from superPath.copy() and params from copyParams(); paints, paths and border
        // are then rebuilt for the new instance.
        Cube action = new Cube();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    private void drawPath() {
        // Indices 0 to 7 are read directly, so superPath must hold the eight points in the order
        // lineTo stores them.
        List<MultiPath> mps = new ArrayList<>();

        // Solid stroke traces the top face 0-1-5-4-0, then the front left and bottom edges 0-3-2,
        // the right-face edges 2-6-5, and a separate segment 1-2 for the front right edge.
        solidPath.reset();
        solidPath.moveTo(superPath.get(0).x, superPath.get(0).y);
        solidPath.lineTo(superPath.get(1).x, superPath.get(1).y);
        solidPath.lineTo(superPath.get(5).x, superPath.get(5).y);
        solidPath.lineTo(superPath.get(4).x, superPath.get(4).y);
        solidPath.lineTo(superPath.get(0).x, superPath.get(0).y);
        solidPath.lineTo(superPath.get(3).x, superPath.get(3).y);
        solidPath.lineTo(superPath.get(2).x, superPath.get(2).y);
        solidPath.lineTo(superPath.get(6).x, superPath.get(6).y);
        solidPath.lineTo(superPath.get(5).x, superPath.get(5).y);
        solidPath.moveTo(superPath.get(1).x, superPath.get(1).y);
        solidPath.lineTo(superPath.get(2).x, superPath.get(2).y);
        mps.add(new MultiPath(solidPath, solidPaint));

        dottedPath.reset();
        // Dashed stroke draws the three edges from back bottom-left corner 7 to 4, 3 and 6, each
        // begun with its own moveTo.
        dottedPath.moveTo(superPath.get(7).x, superPath.get(7).y);
        dottedPath.lineTo(superPath.get(4).x, superPath.get(4).y);
        dottedPath.moveTo(superPath.get(7).x, superPath.get(7).y);
        dottedPath.lineTo(superPath.get(3).x, superPath.get(3).y);
        dottedPath.moveTo(superPath.get(7).x, superPath.get(7).y);
        dottedPath.lineTo(superPath.get(6).x, superPath.get(6).y);
        mps.add(new MultiPath(dottedPath, dottedPaint));

        path.reset();
        // Open polyline through points 0 to 7 in order; the first point gets both a moveTo and a
        // zero-length lineTo.
        for (int i = 0; i < superPath.size(); i++) {
            if (i == 0) {
                path.moveTo(superPath.get(i).x, superPath.get(i).y);
            }
            path.lineTo(superPath.get(i).x, superPath.get(i).y);
        }

        multiPath = mps;
        setDirtyRect();
    }

    private int fade(int c) {
        // Keeps the RGB bytes of the pen color and replaces its alpha; 0xFF0000FF becomes
        // Color.argb(100, 0, 0, 255).
        int r = (c & 0x00ff0000) >> 16;
        int g = (c & 0x0000ff00) >> 8;
        int b = (c & 0x000000ff);
        return Color.argb(dottedPaintAlpha, r, g, b);
    }

    @Override
    protected void setPaint() {
        float width = params.getPenWidth();
        solidPaint = new Paint();
        solidPaint.setColor(params.getPenColor());
        // Solid width is passed through WkbCore.INSTANCE.applyDimension; the setAlpha(255) below
        // overrides any alpha in the pen color.
        solidPaint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(width));
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeJoin(Paint.Join.ROUND);
        solidPaint.setStrokeCap(Paint.Cap.ROUND);
        solidPaint.setAntiAlias(true);
        solidPaint.setDither(true);
        solidPaint.setAlpha(255);
        solidPath = new Path();

        dottedPaint = new Paint();
        dottedPaint.setColor(fade(params.getPenColor()));
        dottedPaint.setStrokeWidth(width);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setStrokeJoin(Paint.Join.ROUND);
        dottedPaint.setStrokeCap(Paint.Cap.ROUND);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setDither(true);
        // Dash and gap are both pen width + 5, with phase 1; a pen width of 2 gives 7 on, 7 off.
        PathEffect effects = new DashPathEffect(new float[]{width + 5, width + 5, width + 5, width + 5}, 1);
        dottedPaint.setPathEffect(effects);
        dottedPath = new Path();
    }

}
