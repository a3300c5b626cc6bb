/*
 * Draws a cone from a drag: moveTo stores the press point, and each lineTo rebuilds superPath as
 * three triangle points followed by sampled points of a flat base ellipse. drawPath splits those
 * points into a solid outline and a faded, dashed rear arc, hands both out as multiPath entries,
 * and keeps path as one polyline through every point. setPaint creates both paints and also
 * recreates solidPath and dottedPath, so it must run before drawPath; the constructor, parseJson
 * and copy all keep that order. toJson and parseJson move pen color, width and style between
 * params and superPath.
 */
package wkb.core2.canvas.action;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.canvas.action.tools.MultiPath;
import wkb.core2.export.ActionType;

/**
 * 圆锥（图形）
 */
public class Cone extends BaseShape {

    /**
     * solidPaint strokes the triangle sides and the front half of the base; dottedPaint strokes
     * the rear half with a dash effect and reduced alpha.
     */
    private Paint solidPaint, dottedPaint;
    private Path solidPath, dottedPath;

    private float startTouchX, startTouchY;

    /**
     * Alpha, out of 255, that fade gives the dashed stroke; 100 leaves it roughly 40 percent
     * opaque.
     */
    private int dottedPaintAlpha = 100;

    public Cone() {
        actionType = ActionType.CONE;
        superPath.setActionType(actionType);
        multiPath = new ArrayList<>();
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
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
        // All three points start as the same (0,0) object; if x or y equals the press coordinate,
        // no branch matches and every point stays at the origin, giving a zero-size cone.
        PointF topPoint = new PointF(0, 0), leftPoint = topPoint, rightPoint = topPoint;

        // One branch per drag direction. In each, topPoint and rightPoint are the two base ends on
        // one horizontal edge of the drag box, and leftPoint is the apex at the horizontal
        // midpoint of the other edge; press (100,100) dragged to (200,300) gives base ends
        // (100,300) and (200,300) and apex (150,100).
        if (x > startTouchX && y > startTouchY) {
            topPoint = new PointF(startTouchX, y);
            leftPoint = new PointF(startTouchX + (x - startTouchX) / 2, startTouchY);
            rightPoint = new PointF(x, y);
        }
        if (x < startTouchX && y < startTouchY) {
            topPoint = new PointF(x, startTouchY);
            leftPoint = new PointF(x + (startTouchX - x) / 2, y);
            rightPoint = new PointF(startTouchX, startTouchY);
        }
        if (x > startTouchX && y < startTouchY) {
            topPoint = new PointF(startTouchX, startTouchY);
            leftPoint = new PointF(startTouchX + (x - startTouchX) / 2, y);
            rightPoint = new PointF(x, startTouchY);
        }
        if (x < startTouchX && y > startTouchY) {
            topPoint = new PointF(x, y);
            leftPoint = new PointF(x + (startTouchX - x) / 2, startTouchY);
            rightPoint = new PointF(startTouchX, y);
        }

        superPath.clear();
        superPath.add(new PointF(topPoint.x, topPoint.y));
        superPath.add(new PointF(leftPoint.x, leftPoint.y));
        superPath.add(new PointF(rightPoint.x, rightPoint.y));
        // The base ellipse is centered between the base ends, with a half the base width and b a
        // third of a, sampled every 0.1 radians; each half-loop yields 32 points (angles 0 to
        // 3.1), so superPath ends with 3 + 32 + 32 = 67 points; a base width of 100 gives a = 50
        // and b ≈ 16.7.
        float precision = 0.1F;
        float centerX = topPoint.x + (rightPoint.x - topPoint.x) / 2;
        float centerY = topPoint.y;
        float a = (rightPoint.x - topPoint.x) / 2;
        float b = (rightPoint.x - topPoint.x) / 6;
        // Angles 0 to π add a positive sine, which moves down in screen coordinates, so this is
        // the lower (front) arc that drawPath strokes solid.
        for (float i = 0; i < Math.PI; i += precision) {
            superPath.add(new PointF((float) (centerX + a * Math.cos(i)), (float) (centerY + b * Math.sin(i))));
        }

        // The upper arc is traced with a shrunk by 2, so the dashed rear arc sits slightly inside
        // the base ends.
        a = a - 2;
        for (float i = (float) Math.PI; i < Math.PI * 2; i += precision) {
            superPath.add(new PointF((float) (centerX + a * Math.cos(i)), (float) (centerY + b * Math.sin(i))));
        }

        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        // The matrix is not used; only the paths are rebuilt from superPath's current points.
        drawPath();
    }

    @Override
    public void restitute(Matrix matrix) {
    }

    @Override
    public boolean isAvailable() {
        // An invisible shape or one with fewer than two points is unavailable, and toJson then
        // returns null.
        return params.isVisible() && superPath.size() >= 2;
    }

    @Override
    public JSONObject toJson(String dir) throws Exception {
        if (!isAvailable()) {
            return null;
        }
        // Pen settings are written into superPath so the serialized points carry the current
        // color, width and style.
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
        // Paints are rebuilt from the restored params before drawPath, so the restored color and
        // width take effect.
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        // Points come from superPath.copy() and params from copyParams(); paints, paths and border
        // are then rebuilt for the new instance.
        Cone action = new Cone();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    private void drawPath() {
        // 3 triangle points plus the two ellipse halves
        if (superPath.size() != 67) {
            // Any other count, such as an empty superPath before the first lineTo, leaves the
            // previous paths and multiPath unchanged.
            return;
        }

        List<MultiPath> mps = new ArrayList<>();

        solidPath.reset();
        // Solid stroke runs from index 0 to the apex at 1, to the base end at 2, then through
        // points 3 to 34. The front arc starts exactly at that base end, so the outline is one
        // continuous line.
        PointF p = superPath.get(0);
        solidPath.moveTo(p.x, p.y);
        for (int i = 1; i < 35; i++) {
            p = superPath.get(i);
            solidPath.lineTo(p.x, p.y);
        }
        mps.add(new MultiPath(solidPath, solidPaint));

        dottedPath.reset();
        // Dashed stroke covers indices 35 to 66, the upper rear arc.
        p = superPath.get(35);
        dottedPath.moveTo(p.x, p.y);
        for (int i = 36; i < superPath.size(); i++) {
            p = superPath.get(i);
            dottedPath.lineTo(p.x, p.y);
        }
        mps.add(new MultiPath(dottedPath, dottedPaint));

        path.reset();
        // The first point gets both a moveTo and a zero-length lineTo; the remaining points are
        // joined in order.
        for (int i = 0; i < superPath.size(); i++) {
            if (i == 0) {
                path.moveTo(superPath.get(i).x, superPath.get(i).y);
            }
            path.lineTo(superPath.get(i).x, superPath.get(i).y);
        }

        multiPath = mps;
        setDirtyRect();
    }

    private int fade(int c) {
        // Keeps the RGB bytes of the pen color and replaces its alpha; 0xFFFF0000 becomes
        // Color.argb(100, 255, 0, 0), that is 0x64FF0000.
        int r = (c & 0x00ff0000) >> 16;
        int g = (c & 0x0000ff00) >> 8;
        int b = (c & 0x000000ff);
        return Color.argb(dottedPaintAlpha, r, g, b);
    }

    @Override
    protected void setPaint() {
        float width = params.getPenWidth();
        solidPaint = new Paint();
        solidPaint.setColor(params.getPenColor());
        // The solid stroke width is passed through WkbCore.INSTANCE.applyDimension.
        solidPaint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(width));
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeJoin(Paint.Join.ROUND);
        solidPaint.setStrokeCap(Paint.Cap.ROUND);
        solidPaint.setAntiAlias(true);
        solidPaint.setDither(true);
        // Set after setColor, this overrides any alpha in the pen color, so the solid outline is
        // always opaque.
        solidPaint.setAlpha(255);
        // New Path objects are created on every call, which is why drawPath must come after
        // setPaint.
        solidPath = new Path();

        dottedPaint = new Paint();
        dottedPaint.setColor(fade(params.getPenColor()));
        dottedPaint.setStrokeWidth(width);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setStrokeJoin(Paint.Join.ROUND);
        dottedPaint.setStrokeCap(Paint.Cap.ROUND);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setDither(true);
        // Dash and gap are both pen width + 5, with phase 1; a pen width of 4 gives 9 on, 9 off.
        PathEffect effects = new DashPathEffect(new float[]{width + 5, width + 5, width + 5, width + 5}, 1);
        dottedPaint.setPathEffect(effects);
        dottedPath = new Path();
    }

}
