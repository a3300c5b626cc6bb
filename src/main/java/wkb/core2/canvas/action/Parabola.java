/*
 * Draws a parabola opening to the right from a vertical drag. lineTo derives three points from the
 * drag's vertical extent only, and drawPath renders from them a vertical line, a one-pixel mark
 * and a curve sampled point by point. Pen settings come from config and pass through superPath
 * when saving, loading and copying.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Parabola extends BaseShape {

    private float startTouchX;
    private float startTouchY;


    public Parabola() {
        super();

        actionType = ActionType.PARABOLA;
        superPath.setActionType(actionType);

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
        superPath.clear();
        // The drag's x is ignored. For a vertical extent h, point 0 is the upper end and point 1
        // the lower end at the start x, and point 2 sits h/3 to the right at mid-height. For
        // example, start (0,0) dragged to (50,60) gives (0,0), (0,60) and (20,30).
        superPath.add(new PointF(startTouchX, startTouchY < y? startTouchY : y));
        superPath.add(new PointF(startTouchX, startTouchY < y? y : startTouchY));
        superPath.add(new PointF(startTouchX + Math.abs(y - startTouchY) / 3, (startTouchY < y? startTouchY : y) + Math.abs(y - startTouchY) / 2));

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




    /**
     * 判断当前 actionType 是否可见、有效；
     */
    @Override
    public boolean isAvailable() {
        return params.isVisible() && superPath.size() >= 2;
    }



    @Override
    public JSONObject toJson(String questionDir) throws Exception{
        if(!isAvailable()) {
            return null;
        }

        superPath.setPenColor(params.getPenColor());
        superPath.setPenWidth(params.getPenWidth());
        superPath.setPenStyle(params.getPenStyle());

        return superPath.toJson(questionDir);
    }

    @Override
    public void parseJson(JSONObject json, String questionDir, String versionCode) throws Exception {
        superPath.parseJson(json, questionDir, versionCode);

        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());

        setPaint();
        drawPath();
    }




    @Override
    public BaseAction copy() {
        Parabola action = new Parabola();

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


        // 子路径：竖直直线
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);

        // 子路径：水平直线
        path.moveTo(superPath.get(2).x, superPath.get(2).y);
        path.lineTo(superPath.get(2).x + 1, superPath.get(2).y);


        // 子路径：抛物线
        // 抛物线的系数
        float fixedX = superPath.get(2).x - superPath.get(0).x;

        // 抛物线纵坐标最大值(最高点变化范围)
        float fixedY = superPath.get(1).y - superPath.get(0).y;


        // X 轴起始点
        float moveX = superPath.get(0).x + (superPath.get(2).x - superPath.get(0).x) / 2;
        // Y 轴起始点
        float moveY = superPath.get(2).y;

        // Samples every 5 pixels down the height. The last sample lies below fixedY, so the curve
        // can stop up to 5 pixels short of the lower end. When h is 0 the loop does not run, so
        // the zero fixedX is never divided by.
        int perPixel = 5;
        // 抛物线生成
        for(int currentFixedY = 0; currentFixedY < fixedY; currentFixedY += perPixel) {
            // Each sample gives x = moveX + d²/(2·fixedX), where d is the offset from mid-height,
            // so the focal length is fixedX/2. With h = 60, fixedX is 20 and the vertex is at x
            // 10. The focus then falls on point 2 (x 20) and the vertical line at x 0 is the
            // directrix; the top sample, d = -30, lands at x 32.5.
            float currentFixedX = currentFixedY + superPath.get(0).y - moveY;
            currentFixedX = currentFixedX * currentFixedX / (2 * fixedX);
            if(currentFixedY == 0) {
                path.moveTo(currentFixedX + moveX, currentFixedY + superPath.get(0).y);
            } else {
                path.lineTo(currentFixedX + moveX, currentFixedY + superPath.get(0).y);
            }
        }


        setDirtyRect();
    }

}
