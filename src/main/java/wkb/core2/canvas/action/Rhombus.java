/*
 * Draws a rhombus inscribed in the rectangle spanned by a drag. The constructor reads pen colour,
 * width and fill style for this action type from config. moveTo records the anchor, and each
 * lineTo normalises the rectangle, stores the four side midpoints in superPath and calls drawPath.
 * drawPath rebuilds the closed path and the dirty rect. JSON round-trips copy pen settings between
 * params and superPath, and copy rebuilds path and border from copied points.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Rhombus extends BaseShape {

    private float startTouchX;
    private float startTouchY;

    public Rhombus() {
        actionType = ActionType.RHOMBUS;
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
        // The bounds start as anchor to finger and are swapped below when the drag goes left or
        // up, so left ≤ right and top ≤ bottom.
        float left = startTouchX, right = x, top = startTouchY, bottom = y;

        if (x - startTouchX < 0) {
            left = x;
            right = startTouchX;
        }

        if (y - startTouchY < 0) {
            top = y;
            bottom = startTouchY;
        }
        superPath.clear();
        // The vertices are the midpoints of the top, right, bottom and left edges, in clockwise
        // order. A drag from (10,20) to (50,100) gives (30,20), (50,60), (30,100) and (10,60).
        superPath.add(new PointF((right - left) / 2 + left, top));
        superPath.add(new PointF(right, (bottom - top) / 2 + top));
        superPath.add(new PointF((right - left) / 2 + left, bottom));
        superPath.add(new PointF(left, (bottom - top) / 2 + top));
        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        // The matrix is ignored; the path is simply rebuilt from the current superPath points.
        drawPath();
    }

    @Override
    public void restitute(Matrix matrix) {

    }

    @Override
    public boolean isAvailable() {
        // Only visibility and at least two points are checked; toJson returns null when this is
        // false.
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
        Rhombus action = new Rhombus();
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

        // Assumes four stored vertices; fewer would make the get calls fail.
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.lineTo(superPath.get(3).x, superPath.get(3).y);
        // close joins the left vertex back to the top one.
        path.close();

        setDirtyRect();

    }
}
