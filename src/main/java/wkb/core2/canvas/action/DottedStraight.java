/*
 * Draws a dashed straight segment from the touch-down point to the current finger position. lineTo
 * replaces superPath with exactly those two points on every move, and drawPath strokes path
 * between them. superPath must therefore hold at least two points whenever drawPath runs,
 * including from parseJson, copy and pointsTranslate.
 */
package wkb.core2.canvas.action;

import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;

public class DottedStraight extends BaseShape {
    private float startTouchX;
    private float startTouchY;

    public DottedStraight() {
        actionType = ActionType.DOTTED_STRAIGHT;
        superPath.setActionType(actionType);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();

    }

    @Override
    public void moveTo(float x, float y) {
        drawing = true;
        // Only the start is stored; nothing enters superPath until the first lineTo.
        startTouchX = x;
        startTouchY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        // Clearing first keeps the list at exactly two points, so only the latest finger position
        // counts.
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
        return params.isVisible() && superPath.size() >= 2;
    }

    @Override
    public JSONObject toJson(String dir) throws Exception {
        // Returns null for a hidden or unfinished line. Otherwise the current pen settings are
        // written into superPath before it serialises itself.
        if (!isAvailable()) {
            return null;
        } else {
            superPath.setPenColor(params.getPenColor());
            superPath.setPenWidth(params.getPenWidth());
            superPath.setPenStyle(params.getPenStyle());
            return superPath.toJson(dir);
        }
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
        DottedStraight action = new DottedStraight();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        // params come from this action, then setPaint reapplies them, replacing the config
        // defaults set by the new instance's constructor.
        action.params = copyParams();
        //重新设置paint属性
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    private void drawPath() {

        path.reset();
        // Only points 0 and 1 are read.
        path.moveTo(superPath.get(0).x, superPath.get(0).y);

        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        setDirtyRect();

    }

    @Override
    protected void setPaint() {
        float width = params.getPenWidth();
        paint.setColor(params.getPenColor());
        paint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(width));
        paint.setStyle(params.getPenStyle());
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(0xff);
        // Dash and gap both equal applyDimension(width + 5), with phase 1, so a width of 3 gives
        // dashes and gaps of applyDimension(8).
        float step = WkbCore.INSTANCE.applyDimension(width + 5);
        PathEffect effects = new DashPathEffect(new float[]{step, step, step, step}, 1);
        paint.setPathEffect(effects);

    }
}
