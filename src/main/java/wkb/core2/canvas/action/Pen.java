/*
 * Records a freehand stroke as ink whose width changes with drawing speed. Each touch point
 * becomes an InkPoint taken from a reuse pool. Its speed from the previous point sets a target
 * width, so faster strokes give thinner ink. When three points are queued, control points for the
 * middle one are found, and the cubic curve between the first two points is cut into short line
 * pieces with blended widths, which are appended to superPath. lineEnd finishes the last queued
 * segment. draw(Canvas) paints only the pieces added since its last call and rebuilds path for the
 * dirty bounds. moveTo must come before lineTo, because lineTo reads the last queued point.
 */
package wkb.core2.canvas.action;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.canvas.action.tools.Common;
import wkb.core2.canvas.action.tools.InkPoint;
import wkb.core2.canvas.action.tools.Superpoint;
import wkb.core2.export.ActionType;

/**
 * 画笔
 */
public class Pen extends BaseShape {

    /**
     * The minimum and maximum width factors multiply the configured pen width after
     * applyDimension; for example, a 10 px width gives strokes between 4 and 16 px.
     */
    private static final float DEFAULT_MIN_STROKE_WIDTH = 0.4f;                 // 最细笔迹宽度
    private static final float DEFAULT_MAX_STROKE_WIDTH = 1.6f;                 // 最粗笔迹宽度
    /**
     * Divides the measured acceleration in draw(InkPoint, InkPoint), so an acceleration of 1.7
     * raises the width filter ratio by exactly 0.1.
     */
    private static final float THRESHOLD_ACCELERATION = 1.7f;                   // 加速度阈值
    /**
     * At this speed or faster, computeStrokeWidth returns the minimum width.
     */
    private static final float THRESHOLD_VELOCITY = 4.2f;                       // 速度阈值
    private static final float FILTER_RATIO_MIN = 0.22f;                        // 笔宽过渡系数
    private static final float FILTER_RATIO_ACCELERATION_MODIFIER = 0.1f;
    private static final float DEFAULT_SMOOTHING_RATIO = 0.9f;

    /**
     * Width reached at the end of the last emitted piece; the next segment's widths are blended
     * starting from it.
     */
    private float lastWidth;
    private float maxStrokeWidth, minStrokeWidth;

    private int index;
    /**
     * Number of superPath pieces already painted; draw(Canvas) resumes from here, so repeated
     * calls only paint new pieces.
     */
    private int drawIndex = 0;

    /**
     * Points of the stroke in progress; addPoint keeps at most two between calls by moving the
     * oldest to pointRecycle once a third arrives.
     */
    private ArrayList<InkPoint> pointQueue;
    private ArrayList<InkPoint> pointRecycle;

    public Pen() {
        actionType = ActionType.PEN_LINE;
        superPath.setActionType(actionType);

        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(Paint.Style.STROKE);
        setPaint();

        float dimension = WkbCore.INSTANCE.applyDimension(config.getPenWidth(actionType));
        maxStrokeWidth = dimension * DEFAULT_MAX_STROKE_WIDTH;
        minStrokeWidth = dimension * DEFAULT_MIN_STROKE_WIDTH;
        lastWidth = dimension;
        // 设置屏幕像素密度
        Resources resources = WkbCore.INSTANCE.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The screen density is the mean of the horizontal and vertical dpi, passed to Common
        // through a static setter.
        float density = (displayMetrics.xdpi + displayMetrics.ydpi) / 2.0f;
        Common.setDensity(density);
        // 平滑系数限定在 0~1 之间
        Common.setSmoothingRatio(Math.max(Math.min(DEFAULT_SMOOTHING_RATIO, 1.0f), 0.0f));

        pointQueue = new ArrayList<InkPoint>();
        pointRecycle = new ArrayList<InkPoint>();
    }

    @Override
    public void moveTo(float x, float y) {
        drawing = true;
        // Millisecond timestamp; draw divides speed differences by time differences to get
        // acceleration.
        long time = System.nanoTime() / 1000000;
        InkPoint recycledPoint = getRecycledPoint(x, y, time);
        addPoint(recycledPoint);
    }

    @Override
    public void lineTo(float x, float y) {
        // A repeated coordinate is ignored, so no zero-length point enters the speed and width
        // calculation.
        InkPoint point = pointQueue.get(pointQueue.size() - 1);
        if (!point.equals(x, y)) {
            long time = System.nanoTime() / 1000000;
            InkPoint recycledPoint = getRecycledPoint(x, y, time);
            addPoint(recycledPoint);
        }
    }

    /**
     * Any segment still buffered is finished first; the queued points then move to the recycle
     * list and are reused by later strokes.
     */
    @Override
    public void lineEnd(float x, float y) {
        // addPoint draws a segment only when a third point arrives, so a two-point stroke has its
        // only segment drawn here with no following point. A single tap instead stores one
        // zero-length piece at lastWidth so the dot is kept.
        if (pointQueue.size() == 2) {
            InkPoint point0 = pointQueue.get(0);
            InkPoint point1 = pointQueue.get(1);
            point1.findControlPoints(point0, null);
            draw(point0, point1);
        } else if (pointQueue.size() == 1) {
            InkPoint point0 = pointQueue.get(0);
            superPath.add(point0.x, point0.y, point0.x, point0.y, lastWidth);
        }
        // The queued points go to the pool, and the next stroke's getRecycledPoint reuses them.
        pointRecycle.addAll(pointQueue);
        pointQueue.clear();

        drawing = false;
    }

    @Override
    public void pointsTranslate(Matrix matrix) {

    }

    /**
     * Resetting drawIndex makes draw repaint every piece onto the given canvas and rebuild path
     * from the start.
     */
    public void pointsTranslate(Canvas canvas) {
        drawIndex = 0;
        draw(canvas);
    }

    @Override
    public void restitute(Matrix matrix) {

    }

    @Override
    public boolean isAvailable() {
        return params.isVisible() && superPath.superPointSize() >= 2;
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
    }

    @Override
    public BaseAction copy() {
        // The copy gets a fresh constructor paint and only its color is updated from the copied
        // params; its drawIndex starts at 0, so its first draw paints everything.
        Pen action = new Pen();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        action.paint.setColor(action.params.getPenColor());
        return action;
    }

    @Override
    public void draw(Canvas canvas) {
        draw(false, canvas, 1);
    }

    /**
     * When isDownload is true, the DST_ATOP transfer mode from setPaint is removed from this paint
     * and stays removed. Also, path is not extended, although its bounds are still computed.
     */
    public void draw(boolean isDownload, Canvas canvas, float scaleDensity) {
        if (isDownload) {
            paint.setXfermode(null);
        }

        List<Superpoint> superpoints = superPath.getSuperpoints();
        for (int i = drawIndex; i < superpoints.size(); i++) {
            Superpoint sp = superpoints.get(i);

            // Only the width is scaled by scaleDensity; the piece coordinates are drawn as stored.
            float width = sp.getWidth() * scaleDensity;
            paint.setStrokeWidth(width);
            // Alpha rises with width: a piece at full maxStrokeWidth gets 127 + 127 = 254, and one
            // at half of it gets 63 + 127 = 190.
            int alpha = (int) (255 * sp.getWidth() / maxStrokeWidth * 0.5f) + 127;
            paint.setAlpha(alpha);
            canvas.drawLine(sp.getX1(), sp.getY1(), sp.getX2(), sp.getY2(), paint);

            if (!isDownload) {
                // The first piece painted after a reset starts path at its start point; later
                // pieces add only their end points, and the bounds go into rectF.
                if (drawIndex == 0) {
                    path.reset();
                    path.moveTo(sp.getX1(), sp.getY1());
                } else {
                    path.lineTo(sp.getX2(), sp.getY2());
                }
            }
            drawIndex++;
        }

        path.computeBounds(rectF, true);
    }

    /**
     * Paints the whole stroke as a single path at the configured pen width scaled by scaleDensity,
     * ignoring the per-piece widths, with no transfer mode.
     */
    public void coverDraw(Canvas canvas, float scaleDensity) {
        paint.setXfermode(null);
        List<Superpoint> superpoints = superPath.getSuperpoints();
        for (int i = 0; i < superpoints.size(); i++) {
            Superpoint superpoint = superpoints.get(i);
            if (i == 0) {
                path.reset();
                path.moveTo(superpoint.getX1(), superpoint.getY1());
            } else {
                path.lineTo(superpoint.getX2(), superpoint.getY2());
            }
        }
        paint.setStrokeWidth(config.getPenWidth(actionType) * scaleDensity);
        canvas.drawPath(path, paint);
    }

    private void addPoint(InkPoint point) {
        pointQueue.add(point);

        int size = pointQueue.size();
        // With one point, the speed is half its speed from the newest pooled point (0 if the pool
        // is empty), and this sets the starting width.
        if (size == 1) {
            int size2 = pointRecycle.size();
            point.velocity = size2 > 0 ?
                    pointRecycle.get(size2 - 1).velocityTo(point) / 2:0f;
            lastWidth = computeStrokeWidth(point.velocity);
        } else if (size == 2) {
            InkPoint point0 = pointQueue.get(0);
            point.velocity = point0.velocityTo(point);
            point0.velocity += point.velocity / 2;
            point0.findControlPoints(null, point);
            lastWidth = computeStrokeWidth(point0.velocity);

        } else if (size == 3) {
            InkPoint point0 = pointQueue.get(0);
            InkPoint point1 = pointQueue.get(1);

            point1.findControlPoints(point0, point);

            point.velocity = point1.velocityTo(point);
            draw(point0, point1);

            // 循环利用分配内存
            pointRecycle.add(pointQueue.remove(0));
        }
    }

    /**
     * Reuses the oldest pooled point through reset, so a new InkPoint is allocated only when the
     * pool is empty.
     */
    private InkPoint getRecycledPoint(float x, float y, long time) {
        if (pointRecycle.size() == 0) {
            // 创建新对象
            return new InkPoint(x, y, time);
        } else {
            // 获取回收点
            InkPoint point = pointRecycle.remove(0);
            return point.reset(x, y, time);
        }
    }

    /**
     * Width falls linearly from the maximum at speed 0 to the minimum at THRESHOLD_VELOCITY and
     * above; with a max of 16 and a min of 4, a speed of 2.1 gives 16 - 12 * 0.5 = 10.
     */
    private float computeStrokeWidth(float velocity) {
        return maxStrokeWidth - (maxStrokeWidth - minStrokeWidth)
                * Math.min(velocity / THRESHOLD_VELOCITY, 1);
    }

    private void draw(InkPoint point1, InkPoint point2) {
        // The filter ratio grows with acceleration and is capped at 1; an acceleration of 1.7
        // gives 0.22 + 0.1 = 0.32, so newWidth = 0.32 * target + 0.68 * lastWidth.
        float acceleration = Math.abs((point2.velocity - point1.velocity) / (point2.time - point1.time));
        float filterRatio = Math.min(FILTER_RATIO_MIN + FILTER_RATIO_ACCELERATION_MODIFIER
                * acceleration / THRESHOLD_ACCELERATION, 1);

        float targetWidth = computeStrokeWidth(point2.velocity);

        float oldWidth = lastWidth;
        float newWidth = filterRatio * targetWidth + (1.0f - filterRatio) * lastWidth;

        float diffWidth = newWidth - oldWidth;

        // approx. calc. the curve length
        float a = point1.x;
        float b = point1.y;
        float c = point1.c2x;
        float d = point1.c2y;
        float e = point2.c1x;
        float f = point2.c1y;
        float g = point2.x;
        float h = point2.y;

        // One piece is planned per 5 units of straight-line distance; at a distance of 23, 4
        // pieces are emitted in the loop with step 0.2, plus a final piece. Below 5, the loop is
        // skipped and one straight piece is added.
        int estimatedSegments = (int) (Math.sqrt(Math.pow(g - a, 2) + Math.pow(h - b, 2)) / 5.0);
        float step = 1 / (estimatedSegments + 1.0f);
        float step2 = step * step;
        float step3 = step * step * step;
        float step_2 = 3 * step;
        float step2_2 = 3 * step2;
        float step2_6 = 6 * step2;
        float step3_6 = 6 * step3;

        float x2 = a;
        float y2 = b;
        // These are the t^2 and t^3 coefficients of the Bézier polynomial a + 3(c-a)t + 3Lt^2 +
        // Tt^3, with the first control point c, d from point1 and the second e, f from point2.
        float lcoefficienta = a - 2 * c + e;
        float lcoefficientb = b - 2 * d + f;
        float tcoefficienta = (c - e) * 3 - a + g;
        float tcoefficientb = (d - f) * 3 - b + h;

        // The first forward difference at t = 0; in the loop, the second difference (dx2ond3) is
        // added to it, and the constant third difference (dddx) is added to the second.
        float dx = step_2 * (c - a) + step2_2 * lcoefficienta + step3 * tcoefficienta;
        float dy = step_2 * (d - b) + step2_2 * lcoefficientb + step3 * tcoefficientb;

        // forward differences of the cubic Bezier curve
        float dddx = step3_6 * tcoefficienta;
        float dddy = step3_6 * tcoefficientb;
        float dx2ond3 = step2_6 * lcoefficienta + dddx;
        float dy2ond3 = step2_6 * lcoefficientb + dddy;

        for (int i = 0; i < estimatedSegments; i++) {
            float x1 = x2;
            float y1 = y2;

            x2 += dx;
            y2 += dy;

            // Widths step linearly from oldWidth; the last loop piece (i = estimatedSegments - 1)
            // reaches newWidth.
            float width = oldWidth + (i + 1) * diffWidth / estimatedSegments;
            lastWidth = width;

            dx += dx2ond3;
            dy += dy2ond3;
            dx2ond3 += dddx;
            dy2ond3 += dddy;

            superPath.add(x1, y1, x2, y2, width);
        }

        // The final piece ends exactly at point2, so drift from the repeated float additions
        // leaves no gap before the next segment.
        lastWidth = newWidth;
        superPath.add(x2, y2, g, h, newWidth);
    }

    @Override
    protected void setPaint() {
        // A new Paint is built each time, and the DST_ATOP mode is set on it; draw later overrides
        // alpha per piece.
        paint = new Paint();
        paint.setColor(params.getPenColor());
        paint.setStrokeWidth(params.getPenWidth());
        paint.setStyle(params.getPenStyle());
        paint.setStrokeJoin(Paint.Join.ROUND); //使用ROUND的拐角连接样式
        paint.setStrokeCap(Paint.Cap.ROUND);   //设置圆形定点
        paint.setAntiAlias(true);              //设置抗锯齿
        paint.setDither(true);                 //设置抖动处理
        paint.setAlpha(255);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }

}
