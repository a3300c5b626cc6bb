/*
 * Draws a pair of coordinate axes inside the box spanned by a drag. moveTo stores the start point;
 * the first lineTo adds a second point and later ones move it. drawPath uses only the first two
 * points. It places a horizontal and a vertical line through the box centre with arrowheads at the
 * right and top ends. If half the box width or height is smaller than step, that axis becomes a
 * short stub with no arrowhead.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;

/**
 * 坐标轴
 */
public class PureAxis extends BaseShape {
    public static final String TAG = "DrawPureAxis";

    /**
     * The half-extent threshold for showing a full axis; for example, an object seek of 20 gives a
     * step of 30. toJson saves it with the path.
     */
    private float step;
    private boolean isMoving = false;

    public PureAxis() {
        actionType = ActionType.PURE_AXIS;
        superPath.setActionType(actionType);
        step = config.getObjectSeek(actionType) + 10;

        // Rotation is turned off for this shape.
        params.setRotatable(false);
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();
    }

    @Override
    public void moveTo(float x, float y) {
        drawing = true;
        // The point is added without clearing, and drawPath reads only indexes 0 and 1.
        superPath.add(new PointF(x, y));
    }

    @Override
    public void lineTo(float x, float y) {
        if (!isMoving) {
            isMoving = true;
            superPath.add(new PointF(x, y));
        } else {
            superPath.set(superPath.size() - 1, new PointF(x, y));
        }
        if (superPath.size() >= 2) {
            drawPath();
        }
    }

    @Override
    public void lineEnd(float x, float y) {
        isMoving = false;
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
        if (!isAvailable()) {
            return null;
        }
        superPath.setPenColor(params.getPenColor());
        superPath.setPenWidth(params.getPenWidth());
        superPath.setPenStyle(params.getPenStyle());
        superPath.setStep(step);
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
        PureAxis action = new PureAxis();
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

        PointF point1 = superPath.get(0);
        PointF point2 = superPath.get(1);
        float left    = point1.x > point2.x ? point2.x : point1.x;
        float top     = point1.y > point2.y ? point2.y : point1.y;
        float right   = point1.x > point2.x ? point1.x : point2.x;
        float bottom  = point1.y > point2.y ? point1.y : point2.y;
        float centerX = (point1.x > point2.x ? point2.x : point1.x) + Math.abs(point1.x - point2.x) / 2;
        float centerY = top + Math.abs(point2.y - point1.y) / 2;
        // The pen width is truncated to an int before being multiplied by 3, then clamped to 4..7
        // and scaled: 2.5 gives 6, 1 gives 4 (from 3), and 3 gives 7 (from 9).
        int length = (int) params.getPenWidth() * 3;
        if (length < 4) length = 4;
        if (length > 7) length = 7;
        length = (int) WkbCore.INSTANCE.applyDimension(length);

        float verticalHeight   = (bottom - top) / 2;
        float horizontalHeight = (right - left) / 2;
        // A narrow box gets only a stub running length to the right from the centre instead of the
        // full horizontal axis.
        if (horizontalHeight < step) {
            path.moveTo((left + right) / 2, centerY);
            path.lineTo((left + right) / 2 + length, centerY);
        } else {
            // 水平线
            path.moveTo(left, centerY);
            path.lineTo(right, centerY);
        }
        // A short box gets only a stub running length upward from the centre instead of the full
        // vertical axis.
        if (verticalHeight < step) {
            // 垂直线
            path.moveTo(centerX, centerY - length);
            path.lineTo(centerX, centerY);
        } else {
            path.moveTo(centerX, top);
            path.lineTo(centerX, bottom);
        }

        // Each arrowhead has two strokes that run back 2 * length along the axis and length to
        // each side, drawn only for full-length axes.
        if (!(horizontalHeight < step)) {
            // 箭头
            path.moveTo(right, centerY);
            path.lineTo(right - length * 2, centerY - length);
            path.moveTo(right, centerY);
            path.lineTo(right - length * 2, centerY + length);
        }

        if (!(verticalHeight < step)) {
            // 箭头
            path.moveTo(centerX, top);
            path.lineTo(centerX - length, top + length * 2);
            path.moveTo(centerX, top);
            path.lineTo(centerX + length, top + length * 2);
        }

        setDirtyRect();
    }

}
