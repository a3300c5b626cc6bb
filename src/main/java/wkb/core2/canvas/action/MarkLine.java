/*
 * Draws a semi-transparent freehand stroke: moveTo, lineTo and lineEnd each append a point to
 * superPath, and drawPath extends the smoothed path from the saved index instead of rebuilding it.
 * The stroke width comes from the configured pen width and the current canvas zoom. When the
 * configured temporary timeout is positive, lineEnd marks the stroke temporary and gives it to a
 * listener that later deletes it from its page.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.export.ActionType;
import wkb.core2.export.Constants;
import wkb.core2.listener.OnDrawingListener;

public class MarkLine extends BaseLine {

    /**
     * Position of the last point already turned into path segments. drawPath continues from here,
     * and 0 forces a full rebuild, so it must stay within superPath's bounds.
     */
    private int index;

    // 临时 action 自动删除前的等待时间；持久存在的 action 为 0；
    private int hideTimeout;



    public MarkLine() {
        super();

        actionType = ActionType.MARK_LINE;
        superPath.setActionType(actionType);

        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);

        setPaint();

        // The configured value is a key into Constants.tempActionTimeout; a key with no entry
        // yields null, which leaves the stroke permanent with a timeout of 0.
        Integer timeout = Constants.tempActionTimeout.get(config.getTempActionTiomeout(actionType));
        hideTimeout = timeout == null? 0 : timeout;
    }


    @Override
    public void moveTo(float x, float y) {
        drawing = true;
        superPath.add(new PointF(x, y));
        drawPath();
    }

    @Override
    public void lineTo(float x, float y) {
        superPath.add(new PointF(x, y));
        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        superPath.add(new PointF(x, y));
        drawPath();

        drawing = false;

        if(hideTimeout > 0) {
            params.setTemp(true);

            // The page is captured now, so the delayed delete removes the stroke from the page it
            // was drawn on even if the current page changes before the timeout.
            final int pageIndex = CanvasUtils.getInstance().pageIndex();

            OnDrawingListener onDrawingListener = new OnDrawingListener(hideTimeout) {
                @Override
                public void onAutoStop() {
                    CanvasUtils.getInstance().deleteAction(pageIndex, MarkLine.this.actionId);
                }
            };
            onDrawingListener.onTouchUp();
        }
    }

    @Override
    public void pointsTranslate(Matrix matrix) {
        // The matrix is not applied here; resetting index makes drawPath rebuild the whole path
        // from the first point.
        index = 0;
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
        // The new instance starts with config defaults and index 0. Its points, dirty rect and
        // params are then replaced, and setPaint runs again so the stroke follows the copied
        // params.
        MarkLine action = new MarkLine();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.setPaint();
        action.drawPath();
        action.drawBorder();

        return action;
    }







    // 从 index 开始增量追加二次贝塞尔曲线段；index 为 0 时重建整条路径
    private void drawPath() {
        if(index == 0) {
            path.reset();

            path.moveTo(superPath.get(0).x, superPath.get(0).y);
        }

        float lastX = superPath.get(index).x;
        float lastY = superPath.get(index).y;

        for(int i = index + 1; i < superPath.size(); i++) {
            PointF point = superPath.get(i);
            float x = point.x;
            float y = point.y;

            // Each new point becomes a quadratic whose control is the previous point and whose end
            // is the midpoint of the two. Points (0,0),(10,0),(10,10) give quadTo((0,0),(5,0)),
            // then quadTo((10,0),(10,5)), and index ends at 2. The stroke therefore ends at the
            // midpoint of the last two points, not at the last point itself.
            float cx = (x + lastX) / 2;
            float cy = (y + lastY) / 2;

            path.quadTo(lastX, lastY, cx, cy);

            lastX = x;
            lastY = y;
            index++;
        }

        setDirtyRect();
    }




    @Override
    protected void setPaint() {
        paint.setStyle(params.getPenStyle());
        paint.setColor(params.getPenColor());

        paint.setStrokeWidth(params.getPenWidth());
        // Width grows as pen width to the power 1.5 before unit conversion: a pen width of 4 gives
        // sqrt(4)*4 = 8, which is then passed to applyDimension.
        paint.setStrokeWidth(WkbCore.INSTANCE.applyDimension((float)Math.sqrt(paint.getStrokeWidth()) * paint.getStrokeWidth()));

        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);

        paint.setAntiAlias(true);
        paint.setDither(true);
        // Alpha 100 of 255 overrides the pen color's own alpha, and with DARKEN each pixel keeps
        // the darker of stroke and background.
        paint.setAlpha(100);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

        {
            Matrix matrix = CanvasUtils.getInstance().getMatrix();
            float q[] = new float[9];
            matrix.getValues(q);
            // q[0] is the matrix's horizontal scale entry; at 2x zoom an 8-pixel stroke becomes
            // 16.
            float scale = q[0];
            paint.setStrokeWidth(paint.getStrokeWidth() * scale);
        }
    }

    /**
     * Multiplies the current width by the matrix's horizontal scale, so repeated calls compound; a
     * null matrix leaves the width unchanged.
     */
    public void setPaint(Matrix matrix) {
        if(matrix != null) {
            float q[] = new float[9];
            matrix.getValues(q);
            float scale = q[0];
            paint.setStrokeWidth(paint.getStrokeWidth() * scale);
        }
    }

}
