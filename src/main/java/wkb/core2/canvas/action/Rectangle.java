/*
 * Draws an axis-aligned rectangle from a drag. moveTo records the anchor point. Each lineTo
 * replaces superPath with four corners ordered from the top-left, whichever way the finger moves,
 * and drawPath closes them into path. The constructor chooses fill or stroke from the config.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

/**
 * 矩形
 */
public class Rectangle extends BaseShape {

    /**
     * The anchor corner fixed at press time; every lineTo measures from it.
     */
    private float startTouchX, startTouchY;

    public Rectangle() {
        actionType = ActionType.RECTANGLE;
        superPath.setActionType(actionType);

        boolean fill = config.getShapeFill(actionType);
        Paint.Style style = fill ? Paint.Style.FILL : Paint.Style.STROKE;
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(style);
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
        float left = startTouchX;
        float top = startTouchY;
        float right = x;
        float bottom = y;
        float dx = x - startTouchX;
        float dy = y - startTouchY;
        // The corners are sorted so left is at or before right and top at or above bottom; a start
        // of (100,100) dragged to (40,160) gives left 40, right 100, top 100, bottom 160.
        if (dx < 0) {
            left = x;
            right = startTouchX;
        }
        if (dy < 0) {
            top = y;
            bottom = startTouchY;
        }

        // The corners are rebuilt on every move in the order top-left, top-right, bottom-right,
        // bottom-left.
        superPath.clear();
        superPath.add(new PointF(left, top));
        superPath.add(new PointF(right, top));
        superPath.add(new PointF(right, bottom));
        superPath.add(new PointF(left, bottom));
        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        // Release keeps the corners from the last lineTo; the release point is not used.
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
        // Two points is enough to count as available, though lineTo always stores four.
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

        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        Rectangle action = new Rectangle();
        action.setSuperPath(superPath.copy());
        // The copy rebuilds its paint and path from the copied params and points, then draws its
        // border.
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    /**
     * Reads indexes 0 to 3, so it needs the four corners that lineTo stores; close adds the final
     * left edge.
     */
    private void drawPath() {
        path.reset();
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.lineTo(superPath.get(3).x, superPath.get(3).y);
        path.close();

        setDirtyRect();
    }

}
