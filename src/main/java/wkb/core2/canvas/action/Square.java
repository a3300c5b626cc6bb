/*
 * Draws a square whose side length comes from the horizontal extent of a drag. The constructor
 * sets pen colour, width and fill style for this action type from config. moveTo keeps the anchor,
 * and each lineTo computes four corners, stores them in superPath and calls drawPath. drawPath
 * rebuilds the closed path and the dirty rect. Serialisation moves pen settings between params and
 * superPath, and copy rebuilds path and border from copied points.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

/**
 * 方形
 */
public class Square extends BaseShape {

    private float startTouchX;
    private float startTouchY;

    public Square() {
        actionType = ActionType.SQUARE;
        superPath.setActionType(actionType);
        boolean shapeFill = config.getShapeFill(actionType);
        Paint.Style penStyle = shapeFill ? Paint.Style.FILL : Paint.Style.STROKE;
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(penStyle);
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
        // The vertical size equals the horizontal drag, so the finger's y only chooses direction.
        // A drag from (10,10) to (50,30) gives left 10, right 50, top 10 and bottom 50.
        float left = startTouchX, right = x, top = startTouchY, bottom = startTouchY + x - startTouchX;

        if (x - startTouchX < 0) {
            left = x;
            right = startTouchX;
            // A leftward drag swaps the edges, and bottom is recomputed from the positive width.
            bottom = startTouchY + right - left;
        }

        // An upward drag moves the top edge to the finger and keeps the side length. A drag from
        // (50,50) to (30,20) gives left 30, right 50, top 20 and bottom 40.
        if (y - startTouchY < 0) {
            top = y;
            bottom = top + right - left;
        }
        superPath.clear();
        // Corners are stored clockwise from top-left, the order drawPath connects them.
        superPath.add(new PointF(left, top));
        superPath.add(new PointF(right, top));
        superPath.add(new PointF(right, bottom));
        superPath.add(new PointF(left, bottom));
        drawPath();
    }

    /**
     * Unlike the other shapes' lineEnd, this one leaves the drawing flag as moveTo set it.
     */
    @Override
    public void lineEnd(float x, float y) {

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
        return params.isVisible() && superPath.size() >= 2;
    }

    @Override
    public JSONObject toJson(String contentPath) throws Exception {
        JSONObject data = null;
        if (isAvailable()) {
            superPath.setPenColor(params.getPenColor());
            superPath.setPenWidth(params.getPenWidth());
            superPath.setPenStyle(params.getPenStyle());
            data = superPath.toJson(contentPath);
        }
        return data;
    }

    @Override
    public void parseJson(JSONObject data, String contentPath, String version) throws Exception {
        superPath.parseJson(data, contentPath, version);
        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        Square action = new Square();
        action.setSuperPath(this.superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    private void drawPath() {
        path.reset();

        // Reads four corners, so lineTo or parseJson must have filled superPath first.
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.lineTo(superPath.get(3).x, superPath.get(3).y);
        path.close();

        setDirtyRect();

    }
}
