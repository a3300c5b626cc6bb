/*
 * Draws a right triangle whose hypotenuse runs from the drag anchor to the finger. The constructor
 * loads pen colour, width and fill style for this action type from config. moveTo stores the
 * anchor, and each lineTo clears superPath and refills it with three vertices, then calls
 * drawPath. drawPath rebuilds the closed path and the dirty rect. toJson and parseJson move pen
 * settings between params and superPath, and copy rebuilds path and border on the duplicate.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class RightTriangle extends BaseShape {

    private float startTouchX;
    private float startTouchY;

    public RightTriangle() {
        actionType = ActionType.RIGHT_TRIANGLE;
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
        // Clearing first means superPath holds only the current triangle, never vertices from
        // earlier moves.
        superPath.clear();

        // All four direction branches add the same vertices: the anchor, the finger, and
        // (startTouchX, y), where the right angle sits. Starting at (0,0) and dragging to (40,30)
        // gives (0,0), (40,30) and (0,30). The comparisons are strict, so when x equals
        // startTouchX or y equals startTouchY no branch runs, superPath stays empty and path keeps
        // its previous shape.
        if (x > startTouchX && y > startTouchY) {
            //第一象限;
            superPath.add(new PointF(startTouchX, startTouchY));
            superPath.add(new PointF(x, y));
            superPath.add(new PointF(startTouchX, y));
            drawPath();
        }
        if (x < startTouchX && y < startTouchY) {
            //第三象限;
            superPath.add(new PointF(startTouchX, startTouchY));
            superPath.add(new PointF(x, y));
            superPath.add(new PointF(startTouchX, y));
            drawPath();
        }
        if (x < startTouchX && y > startTouchY) {
            //第二象限;
            superPath.add(new PointF(startTouchX, startTouchY));
            superPath.add(new PointF(x, y));
            superPath.add(new PointF(startTouchX, y));
            drawPath();
        }
        if (x > startTouchX && y < startTouchY) {
            //第四象限;
            superPath.add(new PointF(startTouchX, startTouchY));
            superPath.add(new PointF(x, y));
            superPath.add(new PointF(startTouchX, y));
            drawPath();
        }
    }

    @Override
    public void lineEnd(float x, float y) {
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        // No matrix is applied; the path is regenerated from the three stored vertices.
        drawPath();
    }

    @Override
    public void restitute(Matrix matrix) {

    }

    @Override
    public boolean isAvailable() {
        // Requires only visibility and two points, so serialisation is skipped for an empty
        // superPath.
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
        // Pen settings are read back from the parsed superPath before setPaint, so the paint
        // matches the saved stroke.
        superPath.parseJson(data, contentPath, version);
        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        RightTriangle action = new RightTriangle();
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

        // Needs the three vertices that lineTo or parseJson placed in superPath.
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.close();

        setDirtyRect();

    }
}
