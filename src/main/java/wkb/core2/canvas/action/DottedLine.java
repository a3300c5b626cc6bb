/*
 * Draws a freehand dashed stroke. Each touch point is appended to superPath, and drawPath extends
 * path incrementally, smoothing with quadratic segments that end at midpoints. index marks the
 * last point already added to path, so pointsTranslate and parseJson, which rebuild from scratch,
 * reset it to 0 first. When a hide timeout is configured, pen-up marks the stroke temporary and
 * arranges for it to be deleted from its page.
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
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.export.ActionType;
import wkb.core2.export.Constants;
import wkb.core2.listener.OnDrawingListener;

public class DottedLine extends BaseLine {


    /**
     * Index in superPath of the last point already appended to path; drawPath continues from here.
     */
    private int index;

    // 自动隐藏时长
    private int hideTimeout;

    public DottedLine() {

        actionType = ActionType.DOTTED_LINE;
        superPath.setActionType(actionType);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();

        // 自动隐藏时长
        Integer hide = Constants.tempActionTimeout.get(config.getTempActionTiomeout(actionType));
        // An unmapped setting yields null, which is treated as 0 and disables auto-hide in
        // lineEnd.
        if (hide == null) {
            hide = 0;
        }

        hideTimeout = hide;
    }

    @Override
    public void moveTo(float x, float y) {
        drawing = true;
        superPath.add(new PointF(x, y));
        drawPath();
    }

    @Override
    public void lineTo(float x, float y) {
        superPath.add(new PointF(x, y));
        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {

        superPath.add(new PointF(x, y));
        drawPath();
        drawing = false;

        if (hideTimeout > 0) {
            params.setTemp(true);
            // 自动隐藏代码
            final int pageIndex = CanvasUtils.getInstance().pageIndex();
            OnDrawingListener onDrawingListener = new OnDrawingListener(hideTimeout) {
                @Override
                public void onAutoStop() {
                    CanvasUtils.getInstance().deleteAction(pageIndex, DottedLine.this.actionId);
                }
            };
            onDrawingListener.onTouchUp();
        }
    }


    @Override
    public void pointsTranslate(Matrix matrix) {
        // Resetting index makes drawPath rebuild path from the first point; the matrix itself is
        // not used.
        index = 0;
        drawPath();
    }

    @Override
    public void restitute(Matrix matrix) {

    }

    private void drawPath() {
        // A fresh build starts at the first point; a one-point list, as right after moveTo, gets
        // only this moveTo.
        if (index == 0) {
            path.reset();
            path.moveTo(superPath.get(0).x, superPath.get(0).y);
        }
        PointF p = superPath.get(index);
        float ox = p.x;
        float oy = p.y;
        for (int i = index + 1; i < superPath.size(); i++) {
            p = superPath.get(i);
            // Each new point ends a curve whose control point is the previous point and whose end
            // is their midpoint. For example, (0,0),(10,0),(10,10) give quadTo(0,0,5,0) then
            // quadTo(10,0,10,5), so path stops at the last midpoint, not at the last point.
            path.quadTo(ox, oy, (p.x + ox) / 2, (p.y + oy) / 2);
            ox = p.x;
            oy = p.y;
            index++;
        }
        setDirtyRect();

    }

    @Override
    public boolean isAvailable() {
        return params.isVisible() && superPath.size() >= 2;
    }

    @Override
    public JSONObject toJson(String dir) throws Exception {
        if (!isAvailable()) {
            return null;
        } else {
            // Current pen settings are stamped into superPath before it serialises itself.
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

        // Points from JSON replace the whole list, so path is rebuilt from the start.
        index = 0;
        drawPath();
    }

    @Override
    public BaseAction copy() {
        // The copy's index starts at 0, so its drawPath builds the whole path from the copied
        // points after setPaint applies the copied params.
        DottedLine action = new DottedLine();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        //重新设置paint属性
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;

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
        // Dash and gap are both applyDimension(width + 5), with phase 1.
        float step = WkbCore.INSTANCE.applyDimension(width + 5);
        PathEffect effects = new DashPathEffect(new float[]{step, step, step, step}, 1);
        paint.setPathEffect(effects);

    }
}
