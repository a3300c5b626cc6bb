/*
 * Draws the dashed selection rectangle. moveTo records the anchor, each lineTo rebuilds four
 * normalized corners, and drawPath renders them as a closed outline while dragging and as four
 * separate edges with corner gaps otherwise. The rectangle is never saved, loaded or copied:
 * toJson and copy return null, parseJson does nothing and isAvailable is always true.
 */
package wkb.core2.canvas.action;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;

public class MultiSelection extends BaseShape {

    private float startTouchX;
    private float startTouchY;


    /**
     * Size of the gap kept at each corner once drawing stops: 4 units converted by applyDimension
     * and truncated to an int.
     */
    private int AnchorR = (int)WkbCore.INSTANCE.applyDimension(4);


    public MultiSelection() {
        super();

        actionType = ActionType.MULTI_SELECTION;
        superPath.setActionType(actionType);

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
        // Corners are normalized to top-left, top-right, bottom-right, bottom-left whatever the
        // drag direction. Anchor (100,100) dragged to (40,160) gives left 40, right 100, top 100
        // and bottom 160.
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


        superPath.clear();
        superPath.add(new PointF(left, top));
        superPath.add(new PointF(right, top));
        superPath.add(new PointF(right, bottom));
        superPath.add(new PointF(left, bottom));


        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        // This does not redraw, so the gapped outline only appears at the next drawPath call, such
        // as from pointsTranslate.
        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        drawPath();
    }

    public void pointsTranslate(RectF rectF) {
        // Overwrites the four corners in place with rectF's edges, so superPath must already hold
        // four points from a lineTo.
        superPath.set(0, new PointF(rectF.left, rectF.top));
        superPath.set(1, new PointF(rectF.right, rectF.top));
        superPath.set(2, new PointF(rectF.right, rectF.bottom));
        superPath.set(3, new PointF(rectF.left, rectF.bottom));

        drawPath();
    }

    @Override
    public void restitute(Matrix matrix) {}

    @Override
    public boolean isAvailable() {
        return true;
    }


    /**
     * MultiSelection.class 不保存
     */
    @Override
    public JSONObject toJson(String questionDir) throws Exception {
        return null;
    }

    @Override
    public void parseJson(JSONObject json, String questionDir, String versionCode) throws Exception {

    }




    @Override
    public BaseAction copy() {
        return null;
    }







    private void drawPath() {
        path.reset();

        // Needs four corners present. While dragging, one closed rectangle is drawn; afterwards
        // each edge stops AnchorR short of both corners, so the top edge runs from left+AnchorR to
        // right-AnchorR.
        if(drawing) {
            path.moveTo(superPath.get(0).x, superPath.get(0).y);
            path.lineTo(superPath.get(1).x, superPath.get(1).y);
            path.lineTo(superPath.get(2).x, superPath.get(2).y);
            path.lineTo(superPath.get(3).x, superPath.get(3).y);
            path.close();
        } else {
            // 四条边，四角各留出 AnchorR 的空隙
            path.moveTo(superPath.get(0).x + AnchorR, superPath.get(0).y);
            path.lineTo(superPath.get(1).x - AnchorR, superPath.get(1).y);
            path.moveTo(superPath.get(1).x, superPath.get(1).y + AnchorR);
            path.lineTo(superPath.get(2).x, superPath.get(2).y - AnchorR);
            path.moveTo(superPath.get(2).x - AnchorR, superPath.get(2).y);
            path.lineTo(superPath.get(3).x + AnchorR, superPath.get(3).y);
            path.moveTo(superPath.get(3).x, superPath.get(3).y - AnchorR);
            path.lineTo(superPath.get(0).x, superPath.get(0).y + AnchorR);
        }

        setDirtyRect();
    }






    @Override
    public void setPaint() {
        paint.setColor(Color.rgb(0xFF, 0x40, 0x40));

        paint.setStrokeWidth(1f);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(0xFF);

        // Fixed red 1-pixel dashes, 5 on and 5 off with phase 1; nothing here comes from params or
        // config.
        PathEffect effects = new DashPathEffect(new float[]{5,5,5,5},1);
        paint.setPathEffect(effects);
    }

}
