/*
 * Records a freehand stroke as points in superPath and smooths it with quadratic curves. The field
 * index marks the last point already added to the path, so touch events extend the path instead of
 * redrawing it. When the configured timeout is positive, the finished line is marked temporary and
 * deleted from its page once the timer set up in lineEnd runs out. Pen settings move between
 * params and superPath for serialisation.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.export.ActionType;
import wkb.core2.export.Constants;
import wkb.core2.listener.OnDrawingListener;

public class Line extends BaseLine {

    /**
     * Index in superPath of the last point already joined into path; 0 means the path must start
     * again from the first point.
     */
    private int index;

    private int hideTimeout;

    public Line() {
        actionType = ActionType.LINE;
        superPath.setActionType(actionType);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();
        // hide the action after timeout
        Integer timeOut = Constants.tempActionTimeout.get(config.getTempActionTiomeout(actionType));
        // Timeouts are looked up through the configured option; an option with no entry gives 0,
        // which keeps the line permanent.
        hideTimeout = (timeOut != null) ? timeOut : 0;
    }

    @Override
    public void moveTo(float dx, float dy) {
        drawing = true;
        superPath.add(new PointF(dx, dy));
        drawPath(false);
    }

    @Override
    public void lineTo(float dx, float dy) {
        superPath.add(new PointF(dx, dy));
        drawPath(false);
    }

    @Override
    public void lineEnd(float dx, float dy) {
        // The release point is stored too, so even a tap leaves two points and passes isAvailable.
        superPath.add(new PointF(dx, dy));
        drawPath(false);
        drawing = false;

        // 开启定时器
        if (hideTimeout > 0) {
            params.setTemp(true);
            // The page is captured now so the deletion targets the page the line was drawn on,
            // found by this action's id.
            final int pageIndex = CanvasUtils.getInstance().pageIndex();
            OnDrawingListener onDrawingListener = new OnDrawingListener(hideTimeout) {
                @Override
                public void onAutoStop() {
                    CanvasUtils.getInstance().deleteAction(pageIndex, Line.this.actionId);
                }
            };
            onDrawingListener.onTouchUp();
        }
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        // Resetting index makes drawPath rebuild the whole curve from the transformed points.
        index = 0;
        drawPath(true);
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
        drawPath(false);
    }

    @Override
    public BaseAction copy() {
        Line action = new Line();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath(true);
        action.drawBorder();
        return action;
    }

    /**
     * Each new point adds a curve whose control point is the previous point and whose end is the
     * midpoint between the two. Example with points (0,0), (10,0), (10,10): moveTo (0,0), then
     * quadTo (0,0, 5,0), then quadTo (10,0, 10,5), and index ends at 2. The path stops at the last
     * midpoint, not at the last point. With pathChanged a fresh Path replaces the old one;
     * otherwise the existing path is extended and only cleared when index is 0.
     */
    private void drawPath(boolean pathChanged) {
        if (pathChanged) {
            Path dpath = new Path();
            // 线段起点总是superPath.get(0)
            dpath.moveTo(superPath.get(0).x, superPath.get(0).y);
            PointF prev = superPath.get(index);
            float x = prev.x;
            float y = prev.y;
            for (int i = index + 1; i < superPath.size(); i++) {
                PointF point = superPath.get(i);
                dpath.quadTo(x, y, (point.x + x) / 2, (point.y + y) / 2);
                x = point.x;
                y = point.y;
                index++;
            }
            path = dpath;
            setDirtyRect();
        } else {
            if (index == 0) {
                path.reset();
                // 线段起点总是superPath.get(0)
                path.moveTo(superPath.get(0).x, superPath.get(0).y);
            }
            PointF prev = superPath.get(index);
            float x = prev.x;
            float y = prev.y;
            for (int i = index + 1; i < superPath.size(); i++) {
                PointF point = superPath.get(i);
                path.quadTo(x, y, (point.x + x) / 2, (point.y + y) / 2);
                x = point.x;
                y = point.y;
                index++;
            }
            setDirtyRect();
        }
    }
}
