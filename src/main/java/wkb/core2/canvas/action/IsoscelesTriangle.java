/*
 * Builds an isosceles triangle from a drag: lineTo turns the start and current pointer into a
 * normalised box and stores three points, and drawPath closes them into the path and dirty rect.
 * The apex sits at the top centre of the box and the base spans its two bottom corners, so every
 * drag direction gives an upright triangle. Pen settings move between params and superPath in
 * toJson and parseJson.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class IsoscelesTriangle extends BaseShape {

    private float startTouchX;
    private float startTouchY;

    public IsoscelesTriangle() {
        actionType = ActionType.ISOSCELES_TRIANGLE;
        superPath.setActionType(actionType);
        boolean fill = config.getShapeFill(actionType);
        Paint.Style style = (fill ? Paint.Style.FILL : Paint.Style.STROKE);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(style);
        setPaint();
    }

    @Override
    public void moveTo(float dx, float dy) {
        drawing = true;
        startTouchX = dx;
        startTouchY = dy;
    }

    @Override
    public void lineTo(float dx, float dy) {
        // Sorts the start and pointer into left/top/right/bottom. Example: start (300,200),
        // pointer (100,50) gives l 100, r 300, t 50, b 200, so the apex is (200,50) and the base
        // runs (100,200) to (300,200). A drag with no extent still stores three coinciding points.
        float l = startTouchX;
        float t = startTouchY;
        float r = dx;
        float b = dy;
        float distanceX = dx - startTouchX;
        float distanceY = dy - startTouchY;
        if (distanceX < 0) {
            l = dx;
            r = startTouchX;
        }
        if (distanceY < 0) {
            t = dy;
            b = startTouchY;
        }
        superPath.clear();
        superPath.add(new PointF((r - l) / 2 + l, t));
        superPath.add(new PointF(l, b));
        superPath.add(new PointF(r, b));
        drawPath();
    }

    @Override
    public void lineEnd(float dx, float dy) {
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        drawPath();
    }

    @Override
    public void restitute(Matrix mM) {

    }

    @Override
    public boolean isAvailable() {
        return params.isVisible() && superPath.size() >= 2;
    }

    @Override
    public JSONObject toJson(String srcPath) throws Exception {
        JSONObject jsonObject = null;
        if (!isAvailable()) {
            return jsonObject;
        }
        superPath.setPenColor(params.getPenColor());
        superPath.setPenWidth(params.getPenWidth());
        superPath.setPenStyle(params.getPenStyle());
        jsonObject = superPath.toJson(srcPath);
        return jsonObject;
    }

    @Override
    public void parseJson(JSONObject jsonObject, String saveAssetsDir, String version) throws Exception {
        superPath.parseJson(jsonObject, saveAssetsDir, version);
        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        IsoscelesTriangle action = new IsoscelesTriangle();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    private void drawPath() {
        path.reset();
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.close();
        setDirtyRect();
    }
}
