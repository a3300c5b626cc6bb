/*
 * Draws a parallelogram that cannot be rotated. lineTo turns the drag rectangle into four corners
 * whose bottom edge is shifted sideways, and drawPath joins them into one closed path. Config
 * decides between fill and outline, and pen settings pass through superPath when saving, loading
 * and copying.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Parallelogram extends BaseShape {

    private float startTouchX;
    private float startTouchY;



    public Parallelogram() {
        super();

        actionType = ActionType.PARALLELOGRAM;
        superPath.setActionType(actionType);

        {
            boolean shapeFill = config.getShapeFill(actionType);
            Paint.Style penStyle = shapeFill? Paint.Style.FILL : Paint.Style.STROKE;

            params.setRotatable(false);
            params.setPenColor(config.getPenColor(actionType));
            params.setPenWidth(config.getPenWidth(actionType));
            params.setPenStyle(penStyle);
        }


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
        float left = startTouchX;
        float top = startTouchY;
        float right = x;
        float bottom = y;

        float dx = x - startTouchX;
        float dy = y - startTouchY;
        if(dx < 0) {
            left = x;
            right = startTouchX;
        }
        if(dy < 0) {
            top = y;
            bottom = startTouchY;
        }


 // 依次为 左上、右上、右下、左下
        superPath.clear();
        superPath.add(new PointF(left, top));
        superPath.add(new PointF(right, top));
        // The bottom edge shifts by a third of the width in the drag direction, so the shape
        // extends past the touch point. Dragging (0,0) to (90,60) gives (0,0), (90,0), (120,60),
        // (30,60); dragging (90,0) to (0,60) gives (0,0), (90,0), (60,60), (-30,60).
        if(x < startTouchX) {
            superPath.add(new PointF(right - (right - left) / 3, bottom));
            superPath.add(new PointF(left - (right - left) / 3, bottom));
        } else {
            superPath.add(new PointF(right + (right - left) / 3, bottom));
            superPath.add(new PointF(left + (right - left) / 3, bottom));
        }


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
        // superPath holds either no points or four, since lineTo clears it and then adds all four
        // together.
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
        // Pen settings stored in the JSON replace the config defaults set by the constructor, and
        // the paint is rebuilt before redrawing.
        superPath.parseJson(json, questionDir, versionCode);

        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());

        setPaint();
        drawPath();
    }




    @Override
    public BaseAction copy() {
        // The new instance starts from config defaults. Its points, dirty rect and params are then
        // replaced, and the paint is rebuilt from the copied params before the path is drawn.
        Parallelogram action = new Parallelogram();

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

// 依次为 左上、右上、右下、左下
        path.moveTo(superPath.get(0).x, superPath.get(0).y);
        path.lineTo(superPath.get(1).x, superPath.get(1).y);
        path.lineTo(superPath.get(2).x, superPath.get(2).y);
        path.lineTo(superPath.get(3).x, superPath.get(3).y);


        // Closing adds the edge from bottom-left back to top-left, so a fill covers the whole
        // shape.
        path.close();

        setDirtyRect();
    }

}
