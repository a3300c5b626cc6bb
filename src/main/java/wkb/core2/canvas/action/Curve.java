/*
 * Draws a smooth curve through points added one touch at a time: each touch contributes one point
 * that follows the finger until lineEnd. drawPath has BezierSpline compute control points and
 * joins neighbours with cubic segments. drawing stays true across touches, so later touches extend
 * the same curve until isDrawing(false) is called. Serialization and copying move pen settings
 * between params and superPath, as the other shapes do.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

import org.json.JSONObject;

import wkb.core2.canvas.action.tools.BezierSpline;
import wkb.core2.export.ActionType;

/**
 * 曲线（绘制）
 */
public class Curve extends BaseShape {

    /* Tag：移动中 */
    private boolean isMoving = false;
    /**
     * Refilled by BezierSpline on each drawPath; entry i-1 of each list shapes the segment that
     * ends at point i.
     */
    private ArrayList<PointF> firstControlPoints, secondControlPoints;

    public Curve() {
        actionType = ActionType.CURVE;
        superPath.setActionType(actionType);
        firstControlPoints = new ArrayList<>();
        secondControlPoints = new ArrayList<>();
        Paint.Style style = Paint.Style.STROKE;
        // Marks the curve as not rotatable in its params.
        params.setRotatable(false);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(style);
        setPaint();
    }

    @Override
    public void moveTo(float x, float y) {
        // The first touch only starts the curve with one point; nothing is drawn, since a segment
        // needs two points.
        if (!drawing) {
            drawing = true;
            superPath.add(new PointF(x, y));
        } else {
            // Later touches append a point and set isMoving, so the following lineTo moves this
            // point instead of adding another.
            superPath.add(new PointF(x, y));
            isMoving = true;
            if (superPath.size() >= 2) {
                drawPath();
            }
        }
    }

    @Override
    public void lineTo(float x, float y) {
        // Within one touch, only the first lineTo appends; the rest replace the last point. For
        // example, moveTo(a), lineTo(b), lineTo(c), lineEnd leaves [a, c].
        if (!isMoving) {
            superPath.add(new PointF(x, y));
            isMoving = true;
        } else {
            superPath.set(superPath.size() - 1, new PointF(x, y));
        }
        if (superPath.size() >= 2) {
            drawPath();
        }
    }

    @Override
    public void lineEnd(float x, float y) {
        // Clearing isMoving makes the next lineTo or touch add a new point.
        isMoving = false;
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
        if (!isAvailable()) {
            return null;
        }
        superPath.setPenColor(params.getPenColor());
        superPath.setPenWidth(params.getPenWidth());
        superPath.setPenStyle(params.getPenStyle());
        return superPath.toJson(dir);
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
        Curve action = new Curve();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    public void isDrawing(boolean b) {
        drawing = b;
    }

    private void drawPath() {
        path.reset();
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        // The loop reads entry i-1 for each segment, so each list must hold at least size-1
        // control points.
        BezierSpline.getCurveControlPoints(superPath.getPoints(), firstControlPoints, secondControlPoints);
        for (int i = 1; i < superPath.size(); i++) {
            path.cubicTo(
                    firstControlPoints.get(i - 1).x, firstControlPoints.get(i - 1).y,
                    secondControlPoints.get(i - 1).x, secondControlPoints.get(i - 1).y,
                    superPath.get(i).x, superPath.get(i).y
            );
            // Moving to each segment's end point makes every segment its own contour.
            path.moveTo(superPath.get(i).x, superPath.get(i).y);
        }

        setDirtyRect();
    }

}
