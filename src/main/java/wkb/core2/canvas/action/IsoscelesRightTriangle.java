/*
 * Builds an isosceles right triangle from a drag: moveTo stores the start, each lineTo rebuilds
 * three points in superPath, and drawPath turns them into a closed path and dirty rect. Whatever
 * the drag direction, the base lies on the lower edge of the dragged box across its full width.
 * The right-angled apex sits half that width above the base's midpoint, so the drag height does
 * not change the shape. Pen settings move between params and superPath in toJson and parseJson.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class IsoscelesRightTriangle extends BaseShape {

    private float startTouchX;
    private float startTouchY;

    public IsoscelesRightTriangle() {
        actionType = ActionType.ISOSCELES_RIGHT_TRIANGLE;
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

    /**
     * Each branch covers one quadrant relative to the start. Example: start (100,100), pointer
     * (300,250) gives base (100,250) to (300,250) and apex (200,150); dragging from (300,250) to
     * (100,100) gives the same triangle. If the pointer is level with or straight above or below
     * the start, no branch matches: superPath stays empty and the last drawn path is left
     * unchanged.
     */
    @Override
    public void lineTo(float dx, float dy) {
        superPath.clear();
        if (dx > startTouchX && dy > startTouchY) {
            superPath.add(new PointF(startTouchX, dy));
            superPath.add(new PointF(dx, dy));
            superPath.add(new PointF(startTouchX + (dx - startTouchX) / 2, dy - (dx - startTouchX) / 2));
            drawPath();
        }
        if (dx < startTouchX && dy < startTouchY) {
            superPath.add(new PointF(dx, startTouchY));
            superPath.add(new PointF(startTouchX, startTouchY));
            superPath.add(new PointF((startTouchX - dx) / 2 + dx, startTouchY - (startTouchX - dx) / 2));
            drawPath();
        }
        if (dx < startTouchX && dy > startTouchY) {
            superPath.add(new PointF(dx, dy));
            superPath.add(new PointF(startTouchX, dy));
            superPath.add(new PointF((startTouchX - dx) / 2 + dx, dy - (startTouchX - dx) / 2));
            drawPath();
        }
        if (dx > startTouchX && dy < startTouchY) {
            superPath.add(new PointF(startTouchX, startTouchY));
            superPath.add(new PointF(dx, startTouchY));
            superPath.add(new PointF(startTouchX + (dx - startTouchX) / 2, startTouchY - (dx - startTouchX) / 2));
            drawPath();
        }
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
        // Returns null when hidden or when fewer than two points exist; otherwise the pen settings
        // are copied onto superPath first so they are serialised with the points.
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
        // The paint is rebuilt from the parsed pen settings before the path is redrawn.
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        IsoscelesRightTriangle action = new IsoscelesRightTriangle();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    /**
     * Reads exactly the first three points, so it must run only after lineTo or parseJson has
     * filled superPath.
     */
    private void drawPath() {
        path.reset();
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.close();
        setDirtyRect();
    }
}
