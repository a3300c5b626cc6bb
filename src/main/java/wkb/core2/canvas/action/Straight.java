/*
 * Draws a straight segment from the drag anchor to the current finger position. The constructor
 * takes pen colour and width for this action type from config and always uses the stroke style.
 * moveTo stores the anchor, and each lineTo replaces superPath with the anchor and current point,
 * then calls drawPath. drawPath rebuilds the open path and the dirty rect. toJson and parseJson
 * move pen settings between params and superPath, and copy rebuilds path and border on the
 * duplicate.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Straight extends BaseShape {

    private float startTouchX;
    private float startTouchY;

    public Straight() {
        actionType = ActionType.STRAIGHT;
        superPath.setActionType(actionType);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        // Stroke is forced because an open two-point path has no area to fill.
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
        // Clearing first means superPath always holds exactly the anchor and the latest point.
        superPath.clear();
        superPath.add(new PointF(startTouchX, startTouchY));
        superPath.add(new PointF(x, y));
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
        // With two stored points the line counts as available when visible; toJson returns null
        // otherwise.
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
        Straight action = new Straight();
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
        // Two points give one segment, and there is no close, so the path stays open.
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        setDirtyRect();
    }
}
