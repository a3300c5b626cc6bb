/*
 * Shows a crop rectangle while dragging: moveTo stores the press point, and each lineTo stores
 * four normalized corners in superPath and closes them into path under a thin dashed border. A
 * crop is not persisted or duplicated: toJson returns null, parseJson ignores its input, and copy
 * returns null.
 */
package wkb.core2.canvas.action;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

/**
 * 裁切（动作）
 */
public class Crop extends BaseShape {

    private int borderColor;
    private float startTouchX, startTouchY;

    public Crop() {
        actionType = ActionType.CROP;
        superPath.setActionType(actionType);
        // Red-tinted color with alpha 160; setPaint then forces alpha to 255, so only the RGB part
        // shows.
        borderColor = Color.argb(160, 255, 100, 100);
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
        // Ends are swapped on negative deltas so that left <= right and top <= bottom; press
        // (100,50) dragged to (40,80) gives left 40, right 100, top 50, bottom 80.
        float left = startTouchX, top = startTouchY, right = x, bottom = y;
        float differentX = x - startTouchX, differentY = y - startTouchY;

        if (differentX < 0) {
            left = x;
            right = startTouchX;
        }
        if (differentY < 0) {
            top = y;
            bottom = startTouchY;
        }

        superPath.clear();
        // Corners go in clockwise screen order: top-left, top-right, bottom-right, bottom-left.
        superPath.add(new PointF(left, top));
        superPath.add(new PointF(right, top));
        superPath.add(new PointF(right, bottom));
        superPath.add(new PointF(left, bottom));

        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {

    }

    @Override
    public void pointsTranslate(Matrix matrix) {

    }

    @Override
    public void restitute(Matrix matrix) {

    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public JSONObject toJson(String dir) throws Exception {
        return null;
    }

    @Override
    public void parseJson(JSONObject pathObject, String dir, String version) throws Exception {
    }

    @Override
    public BaseAction copy() {
        return null;
    }

    private void drawPath() {
        path.reset();
        // Reads indices 0 to 3, which lineTo fills before every call.
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.lineTo(superPath.get(3).x, superPath.get(3).y);
        path.close();

        setDirtyRect();
    }

    @Override
    protected void setPaint() {
        paint.setColor(borderColor);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(255);
        // 5 on, 5 off dashes with phase 1, on a stroke 1 wide.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
    }

}
