/*
 * Records a freehand stroke that may be replaced on release by a simplified shape. While drawing,
 * points go into superPath and are added to path as smoothed quadratic segments, with mark
 * tracking how far the path has been built. In lineEnd, strokes whose largest extent, by
 * SmartLineUtils.getMaxDistance, is over 90 are rewritten by autoLine into a straight polyline,
 * and an isCircle result is kept. The circle flag is stored through superPath in toJson and
 * parseJson and carried over by copy.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import org.json.JSONObject;

import wkb.core2.canvas.action.tools.SmartLineUtils;
import wkb.core2.export.ActionType;

public class SmartLine extends BaseShape {

    /**
     * When set, drawPath treats the points as a closed polygon instead of an open polyline or
     * curve.
     */
    private boolean isCircle;

    /**
     * The index of the last point already added to path in incremental mode, so each
     * drawPath(false) only adds the new points.
     */
    private int mark = 0;

    private int hideTimeout = 0;

    private SmartLineUtils smartLineUtils;

    public SmartLine() {
        actionType = ActionType.SMART_PEN;
        superPath.setActionType(actionType);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();
        smartLineUtils = new SmartLineUtils();
    }

    @Override
    public void moveTo(float x, float y) {
        drawing = true;
        superPath.add(new PointF(x, y));
        // With mark at 0 this resets path and moves to the first point; no segment is added yet.
        drawPath(false);
    }

    @Override
    public void lineTo(float x, float y) {
        superPath.add(new PointF(x, y));
        // Drawing waits for a third point, so the first call draws two segments at once, with mark
        // advancing from 0 to 2.
        if (superPath.size() >= 3) {
            drawPath(false);

        }

    }

    @Override
    public void lineEnd(float x, float y) {
        superPath.add(new PointF(x, y));
        List<PointF> points = superPath.getPoints();
        float maxDis = smartLineUtils.getMaxDistance(points);
        // Strokes with a max distance of 90 or less keep their raw points and the curve drawn so
        // far; the final point is stored but not added to path.
        if (maxDis > 90) {
            List<PointF> newPoints = smartLineUtils.autoLine(points);
            // The circle flag is only taken when autoLine returns exactly two points, and this
            // code never clears it.
            if (newPoints.size() == 2) {
                boolean iscircle = smartLineUtils.isCircle();
                if (iscircle) {
                    isCircle = true;
                }
            }
            superPath.setPoints(newPoints);
            drawPath(true);
        }
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        drawPath(true);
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
            superPath.setCircle(isCircle);
            data = superPath.toJson(contentPath);
        }
        return data;
    }

    @Override
    public void parseJson(JSONObject data, String contentPath, String version) throws Exception {
        superPath.parseJson(data, contentPath, version);
        isCircle = superPath.getCircle();
        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());
        setPaint();
        drawPath(true);
    }

    @Override
    public BaseAction copy() {
        SmartLine action = new SmartLine();
        action.setSuperPath(this.superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        // The params and circle flag are copied so the copy matches the original stroke.
        action.params = copyParams();
        action.isCircle = this.isCircle;
        action.setPaint();
        action.drawPath(true);
        action.drawBorder();
        return action;
    }

    /**
     * 1 sets the circle flag; any other value clears it.
     */
    public void isCircle(int is) {
        this.isCircle = is == 1;
    }

    private void drawPath(boolean smart) {

        // Joins points 0 through size−2 and closes back to point 0, leaving out the last point.
        // With five points it draws lines to points 1, 2 and 3, then closes. This branch returns
        // before setDirtyRect.
        if (isCircle) {
            path.reset();

            PointF pointF = superPath.get(0);
            path.moveTo(pointF.x, pointF.y);
            for (int index = 1; index < superPath.size() - 1; index++) {
                pointF = superPath.get(index);
                path.lineTo(pointF.x, pointF.y);
            }
            path.close();
            return;
        }
        //smart 为 true 时用全部点重建折线，否则在已画部分后用平滑曲线续画
        if(smart){
            path.reset();
            PointF pathF = superPath.get(0);
            path.moveTo(pathF.x, pathF.y);
            if (superPath.size() == 2) {
                path.lineTo(superPath.get(1).x, superPath.get(1).y);
            } else {
                for (int index = 1; index < superPath.size(); index++) {
                    pathF = superPath.get(index);
                    path.lineTo(pathF.x, pathF.y);
                }
            }
        }else{
            // Each new point adds a quadratic segment whose control point is the previous raw
            // point and whose end is the midpoint, so the curve runs through midpoints. For points
            // (0,0), (10,0) and (10,10) it draws quadTo((0,0),(5,0)), then quadTo((10,0),(10,5)),
            // leaving mark at 2.
            PointF pointF = superPath.get(mark);
            if(mark == 0){
                path.reset();
                path.moveTo(pointF.x, pointF.y);
            }
            float old_x = pointF.x;
            float old_y = pointF.y;
            for (int i = mark+1; i < superPath.size(); i++) {
                pointF = superPath.get(i);
                float adjust_x = (pointF.x + old_x) / 2;
                float adjust_y = (pointF.y + old_y) / 2;
                path.quadTo(old_x, old_y, adjust_x, adjust_y);
                old_x = pointF.x;
                old_y = pointF.y;
                mark ++;
            }
        }

        setDirtyRect();

    }
}
