/*
 * Draws an isosceles triangle that follows a drag gesture. The constructor takes pen colour, width
 * and fill-or-stroke style for this action type from config. moveTo stores the anchor point, and
 * each lineTo rebuilds the three vertices in superPath and then calls drawPath. drawPath rebuilds
 * path and the dirty rect from those vertices. toJson pushes params into superPath before
 * serialising, parseJson does the reverse and redraws, and copy duplicates points, rect and params
 * before rebuilding path and border.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class RegularTriangle extends BaseShape {

    /**
     * The drag anchor set by moveTo, against which every lineTo measures the triangle.
     */
    private float startTouchX;
    private float startTouchY;

    public RegularTriangle() {
        actionType = ActionType.REGULAR_TRIANGLE;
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
        float left = startTouchX;
        float right = x;
        float topY = startTouchY;
        // The height is the width times 0.87, close to √3/2, so the triangle is near-equilateral;
        // the finger's y only chooses direction. For a drag from (100,100) to (200,150): left 100,
        // right 200, ptY = 100 + 100*0.87 = 187.
        float ptY = topY + (right - left) * 0.87f;

        // A leftward drag swaps the edges so the width stays positive and the base never ends up
        // above the apex.
        if (x - startTouchX < 0) {
            left = x;
            right = startTouchX;
            ptY = topY + (right - left) * 0.87f;
        }

        // An upward drag moves the apex up to the finger. For a drag from (100,100) to (200,60),
        // topY becomes 60 and ptY = 60 + 87 = 147.
        if (y - startTouchY < 0) {
            topY = y;
            ptY = topY + (right - left) * 0.87f;
        }
        superPath.clear();
        // The apex sits at the horizontal midpoint, and both base corners share ptY.
        superPath.add(new PointF((right - left) / 2 + left, topY));
        superPath.add(new PointF(left, ptY));
        superPath.add(new PointF(right, ptY));
        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        // The matrix is not applied here; path is rebuilt from whatever points superPath holds
        // now.
        drawPath();
    }

    @Override
    public void restitute(Matrix matrix) {

    }

    @Override
    public boolean isAvailable() {
        // Visibility and two points are enough to count as available; otherwise toJson returns
        // null.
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
        RegularTriangle action = new RegularTriangle();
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

        // Reads indices 0 to 2, so superPath must already hold three vertices from lineTo or
        // parseJson.
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.close();

        // The dirty rect is refreshed after every rebuild, so the redraw area follows the new
        // vertices.
        setDirtyRect();

    }
}
