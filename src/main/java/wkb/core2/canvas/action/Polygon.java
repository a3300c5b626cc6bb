/*
 * Builds a polygon over several gestures. The first press after the last close clears the outline
 * and starts it at the touch. Each later press adds a vertex, and dragging moves the newest
 * vertex. The drawing flag stays true between gestures, which is what makes later presses add
 * vertices. Releasing near the start point with more than two vertices snaps the last vertex onto
 * the start, applies the configured fill or stroke style, and ends the polygon. drawPath rebuilds
 * path as straight lines through the vertices in order.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import net.ixrono.utils.AxisUtils;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;

/**
 * 多边形
 */
public class Polygon extends BaseShape {

    /**
     * True when the last vertex in superPath was added by the current gesture and should follow
     * the finger, instead of a new vertex being added.
     */
    private boolean isMoving = false;
    /**
     * First vertex of the polygon, used by lineEnd to detect closing.
     */
    private float startTouchX, startTouchY;

    public Polygon() {
        actionType = ActionType.POLYGON;
        superPath.setActionType(actionType);

        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();
    }

    @Override
    public void moveTo(float x, float y) {
        if (!drawing) {
            drawing = true;
            superPath.clear();
            isMoving = false;
            superPath.add(new PointF(x, y));
            startTouchX = x;
            startTouchY = y;
        } else {
            // A later press adds a vertex at the touch point; setting isMoving makes the following
            // lineTo drag that vertex.
            superPath.add(new PointF(x, y));
            isMoving = true;
            if (superPath.size() >= 2) {
                drawPath();
            }
        }
    }

    @Override
    public void lineTo(float x, float y) {
        if (!isMoving) {
            superPath.add(new PointF(x, y));
            isMoving = true;
        } else {
            // The drag replaces the newest vertex, so a gesture adds at most one vertex.
            superPath.set(superPath.size() - 1, new PointF(x, y));
        }
        if (superPath.size() >= 2) {
            drawPath();
        }

        setDirtyRect();
    }

    @Override
    public void lineEnd(float x, float y) {
        /** 判断是否闭合多边形 **/
        double dis = AxisUtils.distance(x, y, startTouchX, startTouchY);
        // The polygon closes only when the release is under 30 (passed through applyDimension)
        // from the start and there are at least three vertices; with two vertices it stays open
        // even when released on the start.
        if (dis < WkbCore.INSTANCE.applyDimension(30) && superPath.size() > 2) {
            boolean shapeFill = config.getShapeFill(actionType);
            if (shapeFill) {
                paint.setStyle(Paint.Style.FILL);
                params.setPenStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
                params.setPenStyle(Paint.Style.STROKE);
            }
            // Closing is done by putting the last vertex on the start point, not by path.close, so
            // the stored points already describe the closed outline.
            superPath.set(superPath.size() - 1, new PointF(startTouchX, startTouchY));
            drawPath();
            // With drawing false, the next moveTo clears superPath and starts a new polygon.
            drawing = false;
        }

        setDirtyRect();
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
        Polygon action = new Polygon();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    /**
     * Requires at least one vertex; connects the vertices with straight lines and refreshes the
     * dirty rect.
     */
    private void drawPath() {
        path.reset();
        PointF point = superPath.get(0);
        path.moveTo(point.x, point.y);
        for (int i = 1; i < superPath.size(); i++) {
            point = superPath.get(i);
            path.lineTo(point.x, point.y);
        }

        setDirtyRect();
    }

}
