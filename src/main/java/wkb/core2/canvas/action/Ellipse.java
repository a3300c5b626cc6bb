/*
 * Draws an ellipse inscribed in the rectangle spanned by a drag. Each lineTo regenerates superPath
 * as sampled points around that rectangle's centre, and drawPath traces them into a closed path.
 * Whether the ellipse is filled or outlined comes from config at construction and travels through
 * JSON as the pen style.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Ellipse extends BaseShape {
    private float startTouchX;
    private float startTouchY;

    public Ellipse() {
        actionType = ActionType.ELLIPSE;
        superPath.setActionType(actionType);

        // Fill or outline is chosen once, from config for this action type.
        Paint.Style style = config.getShapeFill(actionType) ? Paint.Style.FILL : Paint.Style.STROKE;
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(style);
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
        float l = startTouchX;
        float t = startTouchY;
        float r = x;
        float b = y;
        float dx = x - startTouchX;
        float dy = y - startTouchY;
        // Normalises so that l<=r and t<=b whatever the drag direction. For example, start
        // (200,150) to (100,50) gives l=100, t=50, r=200, b=150, radii 50 and 50, and centre
        // (150,100).
        if (dx < 0) {
            l = x;
            r = startTouchX;
        }
        if (dy < 0) {
            t = y;
            b = startTouchY;
        }
        superPath.clear();
        float a = (r - l) / 2;
        float b2 = (b - t) / 2;
        float cx = (l + r) / 2;
        float cy = (t + b) / 2;
        float step = 0.05f;
        // The list is bracketed by the angle-0 point at both ends; with step 0.05 the loop adds
        // 126 samples (0 to 6.25), for 128 points in all.
        superPath.add(new PointF(cx + a, cy));
        for (float i = 0; i <= 2 * Math.PI; i += step) {

            superPath.add(new PointF((float) (cx + a * Math.cos(i)), (float) (cy + b2 * Math.sin(i))));
        }
        superPath.add(new PointF(cx + a, cy));
        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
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
        return params.isVisible() && (superPath.size() >= 2);
    }

    @Override
    public JSONObject toJson(String dir) throws Exception {
        if (!isAvailable()) {
            return null;
        } else {
            superPath.setPenColor(params.getPenColor());
            superPath.setPenWidth(params.getPenWidth());
            superPath.setPenStyle(params.getPenStyle());
            // Current pen settings are written into superPath so the JSON carries the fill or
            // stroke style.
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
        Ellipse action = new Ellipse();
        action.setSuperPath(superPath.copy());
        // Points and params come from this action; setPaint then replaces the constructor's
        // config-based paint.
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        //重新设置paint属性
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    private void drawPath() {
        path.reset();
        PointF p = superPath.get(0);
        path.moveTo(p.x, p.y);
        // The last point is skipped, and close() joins back to point 0, which sits at the same
        // place.
        for (int i = 1; i < superPath.size() - 1; i++) {
            p = superPath.get(i);
            path.lineTo(p.x, p.y);
        }
        path.close();
        setDirtyRect();
    }

}
