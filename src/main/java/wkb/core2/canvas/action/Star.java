/*
 * Draws a five-pointed star inside the circle whose diameter is the drag from anchor to finger.
 * The constructor sets pen colour, width and fill style from config. Each lineTo calls drawStar to
 * fill superPath with ten alternating outer and inner vertices, then calls drawPath to rebuild the
 * closed path and the dirty rect. toJson and parseJson move pen settings between params and
 * superPath, and copy rebuilds path and border on the duplicate.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import net.ixrono.utils.AxisUtils;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

/**
 * 星形
 */
public class Star extends BaseShape {

    /**
     * The drag anchor; with the finger it gives the diameter and centre of the star's circle.
     */
    private float startTouchX;
    private float startTouchY;

    public Star() {
        actionType = ActionType.STAR;
        superPath.setActionType(actionType);
        boolean shapeFill = config.getShapeFill(actionType);
        Paint.Style penStyle = shapeFill ? Paint.Style.FILL : Paint.Style.STROKE;
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(penStyle);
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
        // drawPath resets path again, so the star is rebuilt from scratch on each move.
        path.reset();
        drawStar(x, y);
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
    public JSONObject toJson(String contentPath) throws Exception {
        JSONObject data = null;
        if (isAvailable()) {
            superPath.setPenColor(params.getPenColor());
            superPath.setPenWidth(params.getPenWidth());
            superPath.setPenStyle(params.getPenStyle());
            data = superPath.toJson(contentPath);
        }
        return data;
    }

    @Override
    public void parseJson(JSONObject data, String contentPath, String version) throws Exception {
        superPath.parseJson(data, contentPath, version);
        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        Star action = new Star();
        action.setSuperPath(this.superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();
        return action;
    }

    /**
     * 画五角星
     */
    private void drawStar(float mX, float mY) {

        double α = Math.PI / 180;
        // α converts degrees to radians, and R is half the drag length, so the drag is a diameter
        // of the outer circle.
        double R = AxisUtils.distance(mX, mY, startTouchX, startTouchY) / 2.0F;
        // The inner radius follows the pentagram ratio sin 18° / cos 36°. For R = 100 that gives
        // 0.309*100 / 0.809 ≈ 38.2.
        double r = Math.sin(α * 18) * R / Math.cos(α * 36);
        // 五角星外接圆心坐标为 (xPos, yPos)，外接圆半径为 R，内顶点半径为 r
        float xPos, yPos;
        xPos = startTouchX + (mX - startTouchX) / 2;
        yPos = startTouchY + (mY - startTouchY) / 2;

        // Clearing first means exactly ten points are stored for each drag position.
        superPath.clear();
        // 绘制 五角星
        for (int i = 0; i < 5; ++i) {
            // 注意xPos 与yPos 正负值
            float p1x = (float) (xPos + Math.cos(α * (i * 72 + 90)) * R);
            // y is subtracted because screen y grows downward, so the vertex at 90° is at the top.
            float p1y = (float) (yPos - Math.sin(α * (i * 72 + 90)) * R);
            // Inner vertices sit at 126° + 72°·i, halfway between outer vertices i and i+1, so the
            // outline alternates outer and inner.
            float p2x = (float) (xPos + Math.cos(α * ((i + 1) * 72 + 54)) * r);
            float p2y = (float) (yPos - Math.sin(α * ((i + 1) * 72 + 54)) * r);

            superPath.add(new PointF(p1x, p1y));
            superPath.add(new PointF(p2x, p2y));

        }
    }

    private void drawPath() {
        path.reset();

        path.moveTo(superPath.get(0).x, superPath.get(0).y);

        // Joins all ten vertices in stored order, and close completes the last
        // inner-to-first-outer edge.
        for (int i = 1; i < superPath.size(); i++) {
            path.lineTo(superPath.get(i).x, superPath.get(i).y);
        }

        path.close();

        setDirtyRect();

    }
}
