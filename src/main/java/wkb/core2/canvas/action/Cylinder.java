/*
 * Draws a cylinder outline from a drag gesture. moveTo records the anchor corner. Each lineTo
 * rebuilds superPath from sampled points of a top ellipse, the front half of a bottom ellipse, and
 * the back half of that bottom ellipse. drawPath then splits those points by fixed index into a
 * solid piece and a faded dashed piece, stores both in multiPath, and also traces every point into
 * path. setPaint must run before drawPath because it creates both paints and the two Path objects
 * that drawPath resets; the constructor, parseJson and copy call them in that order.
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

public class Cylinder extends BaseShape {
    private float startTouchX;
    private float startTouchY;
    /**
     * The solid and dashed pieces each have their own paint and path, and setPaint replaces all
     * four objects every time it runs.
     */
    private Paint solidPaint;
    private Path solidPath;
    private Paint dottedPaint;
    private Path dottedPath;
    /**
     * Alpha, out of 255, that fade applies to the dashed back edge.
     */
    private int dottedPaintAlpha = 100;

    /**
     * The shape is always stroked, with colour and width taken from config for this action type;
     * multiPath starts empty until the first full drawPath.
     */
    public Cylinder() {
        actionType = ActionType.CYLINDER;
        superPath.setActionType(actionType);

        multiPath = new ArrayList<>();
        Paint.Style style = Paint.Style.STROKE;
        params.setPenColor(config.getPenColor(actionType));
        params.setPenWidth(config.getPenWidth(actionType));
        params.setPenStyle(style);
        setPaint();
    }

    @Override
    public void moveTo(float x, float y) {
        // Only the anchor corner is stored here; nothing is drawn until lineTo.
        drawing = true;
        startTouchX = x;
        startTouchY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        // p1..p4 become the top-left, top-right, bottom-left and bottom-right corners of the drag
        // rectangle (screen y grows downward), whichever way the drag went. If x or y equals the
        // start coordinate, no branch matches, all four corners stay at (0,0), and every sampled
        // point falls on the origin.
        PointF p1 = new PointF(0, 0);
        PointF p2 = p1;
        PointF p3 = p2;
        PointF p4 = p3;
        if (x > startTouchX && y > startTouchY) {
            p1 = new PointF(startTouchX, startTouchY);
            p2 = new PointF(x, startTouchY);
            p3 = new PointF(startTouchX, y);
            p4 = new PointF(x, y);
        }
        if (x < startTouchX && y < startTouchY) {
            p1 = new PointF(x, y);
            p2 = new PointF(startTouchX, y);
            p3 = new PointF(x, startTouchY);
            p4 = new PointF(startTouchX, startTouchY);
        }
        if (x > startTouchX && y < startTouchY) {
            p1 = new PointF(startTouchX, y);
            p2 = new PointF(x, y);
            p3 = new PointF(startTouchX, startTouchY);
            p4 = new PointF(x, startTouchY);
        }
        if (x < startTouchX && y > startTouchY) {
            p1 = new PointF(x, startTouchY);
            p2 = new PointF(startTouchX, startTouchY);
            p3 = new PointF(x, y);
            p4 = new PointF(startTouchX, y);
        }
        // Both ellipses have a horizontal radius of half the width and a vertical radius of a
        // sixth of it, centred on the top and bottom edges. For example, start (100,100) dragged
        // to (160,200) gives a1=a2=30, b1=b2=10, and centres (130,100) and (130,200).
        float a1 = (p2.x - p1.x) / 2;
        float b1 = (p2.x - p1.x) / 6;
        float cx1 = p1.x + (p2.x - p1.x) / 2;
        float cy1 = p1.y;
        float a2 = (p4.x - p3.x) / 2;
        float b2 = (p2.x - p1.x) / 6;
        float cx2 = p3.x + (p4.x - p3.x) / 2;
        float cy2 = p3.y;

        float step = 0.1f;
        superPath.clear();
        float i;
        // The full top ellipse: angles 0 to 6.2 in 0.1 steps give 63 points.
        for (i = 0; i < 2 * Math.PI; i += step) {
            superPath.add(new PointF((float) (cx1 + a1 * Math.cos(i)), (float) (cy1 + b1 * Math.sin(i))));
        }
        // Angles 0 to 3.1 give 32 points on the lower half of the bottom ellipse, since a positive
        // sine moves down. The jump from the last top point to the first of these draws the right
        // side edge.
        for (i = 0; i < Math.PI; i += step) {
            superPath.add(new PointF((float) (cx2 + a2 * Math.cos(i)), (float) (cy2 + b2 * Math.sin(i))));
        }
        // This goes back up to the top ellipse's left end, drawing the left side edge; it is point
        // 95, the last solid point.
        superPath.add(new PointF(cx1 - a1, cy1));
        // Angles from pi up to 2*pi add 32 points on the upper, hidden half of the bottom ellipse,
        // bringing the total to the 128 that drawPath requires.
        for (i = (float) Math.PI; i < 2 * Math.PI; i += step) {
            superPath.add(new PointF((float) (cx2 + a2 * Math.cos(i)), (float) (cy2 + b2 * Math.sin(i))));
        }

        drawPath();
    }

    @Override
    public void lineEnd(float x, float y) {
        drawing = false;
    }

    /**
     * The matrix is not used; the shape is redrawn from superPath's current points.
     */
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
        // Returns null for a hidden shape or one with fewer than two points. Otherwise the current
        // pen colour, width and style are copied into superPath first so the JSON carries them.
        if (!isAvailable()) {
            return null;
        } else {
            superPath.setPenColor(params.getPenColor());
            superPath.setPenWidth(params.getPenWidth());
            superPath.setPenStyle(params.getPenStyle());
            return superPath.toJson(dir);
        }
    }


    @Override
    public void parseJson(JSONObject pathObject, String dir, String version) throws Exception {
        // Pen settings read from the JSON replace params before setPaint rebuilds the paints;
        // drawPath then restores the two-piece rendering.
        superPath.parseJson(pathObject, dir, version);
        params.setPenColor(superPath.getPenColor());
        params.setPenWidth(superPath.getPenWidth());
        params.setPenStyle(superPath.getPenStyle());
        setPaint();
        drawPath();
    }

    @Override
    public BaseAction copy() {
        // The new instance starts with config defaults from its constructor, so setPaint must run
        // again after its points and params are replaced.
        Cylinder action = new Cylinder();
        action.setSuperPath(superPath.copy());
        action.setDirtyRect(new RectF(rectF));
        action.params = copyParams();
        //重新设置paint属性
        action.setPaint();

        action.drawPath();
        action.drawBorder();
        return action;

    }

    private void drawPath() {
        // Only the full 128-point layout built by lineTo is drawn; any other count leaves path and
        // multiPath unchanged.
        if (superPath.size() == 128) {
            List<MultiPath> mps = new ArrayList<>();
            solidPath.reset();
            PointF p = superPath.get(0);
            solidPath.moveTo(p.x, p.y);
            // Indices 0 to 95 (top ellipse, right edge, front arc, left edge) form the solid
            // stroke.
            for (int i = 1; i < 96; i++) {
                p = superPath.get(i);
                solidPath.lineTo(p.x, p.y);
            }
            mps.add(new MultiPath(solidPath, solidPaint));

            dottedPath.reset();
            // Indices 96 to 127, the back arc, go to the faded dashed stroke.
            p = superPath.get(96);
            dottedPath.moveTo(p.x, p.y);
            for (int i = 97; i < superPath.size(); i++) {
                p = superPath.get(i);
                dottedPath.lineTo(p.x, p.y);

            }
            mps.add(new MultiPath(dottedPath, dottedPaint));

            // path gets one polyline through every point; at i == 0, moveTo and lineTo hit the
            // same point.
            path.reset();
            for (int i = 0; i < superPath.size(); i++) {
                if (i == 0) path.moveTo(superPath.get(i).x, superPath.get(i).y);
                path.lineTo(superPath.get(i).x, superPath.get(i).y);
            }
            // multiPath is replaced by a fresh list, so the pieces from the previous gesture step
            // are dropped.
            multiPath = mps;
            setDirtyRect();
        }
    }

    /**
     * Keeps the RGB of c and replaces its alpha with dottedPaintAlpha; for example, opaque red
     * 0xFFFF0000 becomes argb(100, 255, 0, 0).
     */
    private int fade(int c) {
        int r = (c & 0xff0000) >> 16;
        int g = (c & 0xff00) >> 8;
        int b = (c & 0xff);
        return Color.argb(dottedPaintAlpha, r, g, b);
    }

    @Override
    protected void setPaint() {
        float width = params.getPenWidth();
        solidPaint = new Paint();
        solidPaint.setColor(params.getPenColor());
        // The solid stroke width goes through applyDimension, while the dashed paint below uses
        // the raw pen width.
        solidPaint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(width));
        solidPaint.setStyle(Paint.Style.STROKE);
        solidPaint.setStrokeJoin(Paint.Join.ROUND);
        solidPaint.setStrokeCap(Paint.Cap.ROUND);
        solidPaint.setAntiAlias(true);
        solidPaint.setDither(true);
        solidPaint.setAlpha(255);
        solidPath = new Path();

        dottedPaint = new Paint();
        dottedPaint.setColor(fade(params.getPenColor()));
        dottedPaint.setStrokeWidth(width);
        dottedPaint.setStyle(Paint.Style.STROKE);
        dottedPaint.setStrokeJoin(Paint.Join.ROUND);
        dottedPaint.setStrokeCap(Paint.Cap.ROUND);
        dottedPaint.setAntiAlias(true);
        dottedPaint.setDither(true);
        // Dash and gap both span width + 5 with phase 1; for example, width 4 gives 9-unit dashes
        // separated by 9-unit gaps.
        PathEffect effects = new DashPathEffect(new float[]{width + 5, width + 5, width + 5, width + 5}, 1);
        dottedPaint.setPathEffect(effects);
        dottedPath = new Path();
    }

}
