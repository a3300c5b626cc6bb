/*
 * Base class for every item drawn on the whiteboard canvas: strokes, geometric shapes, solids,
 * images and text, with the kind chosen by the integer actionType that each switch dispatches on.
 * Shapes keep their control points in superPath and draw from path, paint or multiPath. Images and
 * text are hosted in child views whose placement is carried by the matrix in params. User gestures
 * (translate, corner-handle resize, two-finger rotate and zoom, page pan) edit those points or
 * matrices in place, then call the subclass hook pointsTranslate and redraw the selection Border
 * through drawBorder. rectF is the shared axis-aligned bounds used for hit testing, erasing and
 * handle math; rectPoints holds its four possibly rotated corners.
 */
package wkb.core2.canvas.action;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.ixrono.utils.KeyboardUtils;
import net.ixrono.utils.common.CustomAnimation;
import net.ixrono.utils.geometry.Geometry;
import net.ixrono.utils.geometry.Line;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.canvas.ActionTouchUtils;
import wkb.core2.canvas.CanvasUtils;
import wkb.core2.canvas.action.tools.MultiPath;
import wkb.core2.canvas.action.tools.SuperPath;
import wkb.core2.canvas.action.tools.Superpoint;
import wkb.core2.export.ActionType;
import wkb.core2.export.Config;
import wkb.core2.view.MovableFrameLayout;
import wkb.core2.view.TextareaView;

/**
 * actionType is never assigned in this class, so each subclass sets it; subclasses also supply
 * imageView or textareaView for IMAGE and TEXT and rebuild their drawing from superPath in
 * pointsTranslate.
 */
public abstract class BaseAction {

    /**
     * SINGLE is set by setSelected(true), MULTI by setMultiSelected(true) and NONE on either
     * deselect; the value is passed to Border.draw so the border can be drawn differently for a
     * group member.
     */
    public enum SelectModel {
        SINGLE,
        MULTI,
        NONE
    }

    /**
     * Read from the WkbCore singleton when the action is constructed; supplies per-type pen widths
     * for the border and the eraser size in isIntersect.
     */
    protected Config config = WkbCore.INSTANCE.getConfig();

    //选中时的边框的外偏移量
    private final int SELECT_RANGE = 20;

    /**
     * Read in this class only in IMAGE branches and in showImage and hideImage, which check for
     * IMAGE first.
     */
    protected ImageView imageView;
    /**
     * Read in TEXT branches and by the text accessors below, which use it without a type check.
     */
    protected TextareaView textareaView;
    /**
     * Iterated by draw and pageDrag for CUBE, RAINBOW, CYLINDER and CONE, each entry carrying its
     * own path and paint.
     */
    protected List<MultiPath> multiPath;

    protected int actionType;
    /**
     * Only returned by isDrawing; no code in this class writes it.
     */
    protected boolean drawing;

    /**
     * Keeps two-finger gesture state between ACTION_MOVE calls, and is reset through up() when the
     * gesture ends.
     */
    private ActionTouchUtils actionTouchUtils = new ActionTouchUtils();

    /**
     * A fresh random UUID for every instance, including those built by copy(), unless the subclass
     * overwrites it.
     */
    protected String actionId;
    protected ActionParams params;
    /**
     * Shapes use its PointF list from getPoints(); PEN_LINE uses its Superpoint list, where each
     * entry holds two endpoints, x1,y1 and x2,y2.
     */
    protected SuperPath superPath;
    /**
     * Carries a matrix to imageView through setAnimation, which is how image moves, scales and
     * rotations are shown.
     */
    protected CustomAnimation customAnimation;
    protected Path path;
    protected Paint paint;
    /**
     * Axis-aligned bounds of the action. Hit tests, handle dragging and the border all read it,
     * and updateRect() writes it in place, so the object handed in through setDirtyRect(RectF) is
     * shared.
     */
    protected RectF rectF;
    private Border border;
    /**
     * Stays null until setSelected or setMultiSelected runs.
     */
    private SelectModel selectModel;

    /**
     * Four corners as x,y pairs in top-left, top-right, bottom-right, bottom-left order. It is
     * null until updateRect(RectF) seeds it; after that, matrices rotate these corners while rectF
     * stays their axis-aligned bounds.
     */
    private float[] rectPoints;

    public BaseAction() {
        // A copy built through this constructor gets a new id as well.
        actionId = UUID.randomUUID().toString();
        params = new ActionParams();
        superPath = new SuperPath();
        customAnimation = new CustomAnimation();
        path = new Path();
        paint = new Paint();
        rectF = new RectF();
        border = new Border();
    }

    /**
     * First placement of an image or text view at page point (x, y). All work is guarded by the
     * rendered flag, and both handled branches set it, so later calls do nothing; other types are
     * never marked rendered here.
     */
    public void draw(MovableFrameLayout mft, float x, float y, float tx, float ty, Matrix currentPageMatrix) {
        if (!params.isRendered()) {
            // The view size is params width and height truncated to ints; margins start at zero so
            // an image is positioned only by its matrix.
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.leftMargin = 0;
            flp.topMargin = 0;
            flp.width = (int) params.getWidth();
            flp.height = (int) params.getHeight();

            switch (actionType) {
                case ActionType.IMAGE:
                    // The child index is the image count reported by CanvasUtils minus one, or the
                    // count itself in PDF model. For example, a count of 3 gives index 2 normally
                    // and 3 in PDF model.
                    int i = 1;
                    if (CanvasUtils.getInstance().isPdfModel()) {
                        i = 0;
                    }
                    mft.addView(imageView, CanvasUtils.getInstance().actionSize(ActionType.IMAGE) - i, flp);
                    // A pure translation to (x, y) becomes both the stored matrix and the
                    // animation matrix, which moves the view without touching its layout margins.
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(x, y);
                    params.setMatrix(matrix);
                    customAnimation.setMatrix(params.getMatrix());
                    imageView.setAnimation(customAnimation);
                    // Bounds are the view box at (x, y); setDirtyRect pads a zero or reversed box,
                    // and updateRect(rectF) then seeds the corner points from it.
                    setDirtyRect((int) x, (int) y, (int) x + params.getWidth(), (int) y + params.getHeight());
                    updateRect(rectF);
                    params().setRendered(true);
                    // When the canvas is in selection mode, the new image is selected at once
                    // through a point 10 px inside its top-left corner.
                    if (CanvasUtils.getInstance().getActionType() == ActionType.SELECTION) {
                        CanvasUtils.getInstance().selectObject((int) x + 10, (int) y + 10);
                    }
                    break;
                case ActionType.TEXT:
                    // Text is placed by margins instead of an animation, so the view sits at (x,
                    // y) directly while the matrix still records the same offset.
                    flp.leftMargin = (int) x;
                    flp.topMargin = (int) y;
                    mft.addView(textareaView, flp);
                    textareaView.getEditText().setFocusable(true);
                    textareaView.getEditText().requestFocus();
                    // This clears the matrix object params held so far before a new translation
                    // replaces it.
                    params.getMatrix().reset();
                    matrix = new Matrix();
                    matrix.postTranslate(x, y);
                    params.setMatrix(matrix);
                    // The soft keyboard is requested 100 ms later, after the view has been added
                    // and its edit field given focus.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            KeyboardUtils.showKeyboard(textareaView.getEditText());
                        }
                    }, 100);
                    setDirtyRect((int) x, (int) y, (int) x + params.getWidth(), (int) y + params.getHeight());
                    updateRect(rectF);
                    params().setRendered(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-adds an action whose matrix already sits in params, for example after parsing, at a given
     * child index. In PDF model the index moves one place later.
     */
    public void draw(MovableFrameLayout mft, int index) {
        if (!params.isRendered()) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.leftMargin = 0;
            flp.topMargin = 0;
            flp.width = (int) params.getWidth();
            flp.height = (int) params.getHeight();

            switch (actionType) {
                case ActionType.IMAGE:
                    int i = index;
                    if (CanvasUtils.getInstance().isPdfModel()) {
                        i = index + 1;
                    }
                    mft.addView(imageView, i, flp);
                    // The box is seeded at the origin in the image's own size; updateRect(rectF)
                    // turns it into corners, and updateRect(matrix) then maps those corners to the
                    // page. This order matters because updateRect(matrix) does nothing while
                    // rectPoints is still null.
                    setDirtyRect(0, 0, params.getWidth(), params.getHeight());
                    customAnimation.setMatrix(params.getMatrix());
                    imageView.setAnimation(customAnimation);
                    updateRect(rectF);
                    updateRect(params.getMatrix());
                    params.setRendered(true);
                    break;
                // TEXT only reseeds the corners from the current rectF; it adds no view and leaves
                // the rendered flag unchanged.
                case ActionType.TEXT:
                    updateRect(rectF);
                    break;
                default:
                    break;
            }
        }
    }

    //Tool rendering
    public void draw(Canvas canvas) {
        // Each type draws onto the shared canvas here, apart from image and text views, which
        // render themselves.
        switch (actionType) {
            // PEN_LINE and MARK draw nothing in this method.
            case ActionType.PEN_LINE:
            case ActionType.MARK:
                break;
            case ActionType.CUBE:
            case ActionType.RAINBOW:
            case ActionType.CYLINDER:
            case ActionType.CONE:
                for (MultiPath mp : multiPath) {
                    canvas.drawPath(mp.getPath(), mp.getPaint());
                }
                break;
            // The image view draws itself; reattaching the animation applies the latest matrix,
            // and the view is shown in case hideImage hid it.
            case ActionType.IMAGE:
                imageView.setAnimation(customAnimation);
                imageView.setVisibility(View.VISIBLE);
                break;
            // The text layout is painted into the canvas under the stored matrix. The canvas
            // matrix is then reset to identity so later actions draw untransformed, and the
            // keyboard is dismissed.
            case ActionType.TEXT:
                Matrix matrix = params.getMatrix();
                canvas.setMatrix(matrix);
                textareaView.getStaticLayout().draw(canvas);
                canvas.setMatrix(null);
                KeyboardUtils.hideKeyboard(textareaView.getEditText());
                break;
            default:
                canvas.drawPath(path, paint);
                break;
        }
        // The border is drawn last, so it sits on top of the action.
        if (params.isSelected()) {
            showBorder(canvas);
        }
    }

    /**
     * Multi-selection page drags take the same path as a single page drag.
     */
    public void pageMultiDrag(Matrix matrix) {
        pageDrag(matrix);
    }

    public void pageMultiDragUp(Matrix matrix) {
        pageDragUp(matrix);
    }

    /**
     * By default the stroke width does not follow the page scale.
     */
    public void pageDrag(Matrix matrix) {
        pageDrag(matrix, false);
    }

    /**
     * Applies a page pan or zoom matrix while the gesture runs. Paths, segment endpoints and rect
     * corners are mapped from their current coordinates, so each call compounds on the previous
     * ones. pageDragUp later copies the result into the control points.
     */
    public void pageDrag(Matrix matrix, boolean penWidthIgnoreScale) {
        customAnimation.setMatrix(matrix);

        switch (actionType) {
            case ActionType.PEN_LINE:
                // Freehand strokes store their geometry as segment endpoints, so those are mapped
                // directly.
                translateSuperpoints(matrix);
                break;
            case ActionType.MARK_LINE:
                // MARK_LINE always scales its stroke width with the page; the default branch does
                // so only when penWidthIgnoreScale is true.
                changePenWithByScale(matrix);
                path.transform(matrix);
                break;
            case ActionType.CUBE:
            case ActionType.RAINBOW:
            case ActionType.CYLINDER:
            case ActionType.CONE:
                for (MultiPath mp : multiPath) {
                    mp.getPath().transform(matrix);
                }
                break;
            case ActionType.IMAGE:
                // The stored matrix and the corners are updated even while the image is hidden;
                // only the on-screen refresh is skipped.
                if (imageView.getVisibility() == View.VISIBLE) {
                    imageView.setAnimation(customAnimation);
                    imageView.invalidate();
                }
                params.setMatrix(matrix);
                updateRect(matrix);
                break;
            case ActionType.TEXT:
                params.setMatrix(matrix);
                updateRect(matrix);
                break;
            default:
                if (penWidthIgnoreScale) {
                    changePenWithByScale(matrix);
                }
                path.transform(matrix);
                break;

        }
    }

    private void changePenWithByScale(Matrix matrix) {
        // Reads only the matrix's x-scale entry. A width of 4 with MSCALE_X 1.5 becomes 6, and
        // every later call multiplies again.
        float[] values = new float[9];
        matrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        float penWidth = paint.getStrokeWidth();
        penWidth *= scaleX;
        paint.setStrokeWidth(penWidth);
    }


    /**
     * Ends a page drag by mapping the control points through the same matrix, so they match the
     * path pageDrag already transformed, then lets the subclass rebuild with that matrix.
     * PEN_LINE, IMAGE and TEXT skip this step because pageDrag already updated their own state.
     */
    public void pageDragUp(Matrix matrix) {
        //同步更新点
        switch (actionType) {
            case ActionType.PEN_LINE:
            case ActionType.IMAGE:
            case ActionType.TEXT:
                break;
            default:
                List<PointF> points = superPath.getPoints();
                // The points are flattened to x,y pairs because Matrix.mapPoints works on float
                // arrays; the results are written back into the same PointF objects so other
                // references to them stay valid.
                float[] src = new float[points.size() * 2];
                float[] dst = new float[points.size() * 2];
                for (int i = 0; i < points.size(); i++) {
                    src[i * 2] = points.get(i).x;
                    src[i * 2 + 1] = points.get(i).y;
                }
                matrix.mapPoints(dst, src);
                for (int i = 0; i < points.size(); i++) {
                    points.get(i).x = dst[i * 2];
                    points.get(i).y = dst[i * 2 + 1];
                }
                pointsTranslate(matrix);
                break;
        }
    }


    /**
     * Drag on the rotate handle: the border turns the touch position into a matrix, which goes
     * through the same checks and updates as a two-finger rotate or zoom.
     */
    public void drag(float eventX, float eventY, float downX, float downY) {
        Matrix matrix = border.rotating(eventX, eventY);
        rotationAndZoom(matrix);
    }

    /**
     * Moves a selected, movable action by the delta (sx, sy) since the last event; anything else
     * leaves it unchanged.
     */
    public void drag(float sx, float sy) {
        /*---------------------Translation----------------------------*/
        if (params.isSelected() && params.isMovable()) {
            Matrix matrix = new Matrix();
            matrix.postTranslate(sx, sy);
            switch (actionType) {
                case ActionType.LINE:
                case ActionType.DOTTED_LINE:
                case ActionType.MARK_LINE:
                case ActionType.STRAIGHT:
                case ActionType.DOTTED_STRAIGHT:
                case ActionType.ELLIPSE:
                case ActionType.RECTANGLE:
                case ActionType.POLYGON:
                case ActionType.ARROW:
                case ActionType.STAR:
                case ActionType.BUBBLE:
                case ActionType.CURVE:
                case ActionType.AXIS:
                case ActionType.ISOSCELES_TRIANGLE:
                case ActionType.REGULAR_TRIANGLE:
                case ActionType.SQUARE:
                case ActionType.CIRCLE_:
                case ActionType.ANGLE:
                case ActionType.PARABOLA:
                case ActionType.CUBE:
                case ActionType.RHOMBUS:
                case ActionType.RIGHT_TRIANGLE:
                case ActionType.ISOSCELES_RIGHT_TRIANGLE:
                case ActionType.CYLINDER:
                case ActionType.CONE:
                case ActionType.SMART_PEN:
                case ActionType.PARALLELOGRAM:
                case ActionType.PURE_AXIS:
                case ActionType.MULTI_SELECTION:
                case ActionType.CROP:
                    // Each control point is replaced by a shifted copy, after which
                    // pointsTranslate(null) lets the subclass rebuild its path from the moved
                    // points.
                    for (int i = 0; i < superPath.size(); i++) {
                        PointF tempPoint = superPath.get(i);
                        superPath.set(i, new PointF(tempPoint.x + sx, tempPoint.y + sy));
                    }
                    pointsTranslate(null);
                    break;
                // Freehand strokes move both endpoints of every segment through the translation
                // matrix.
                case ActionType.PEN_LINE:
                    translateSuperpoints(matrix);
                    break;
                // The stored matrix becomes only this delta translation. The corners move by the
                // same delta, so rectF follows the view.
                case ActionType.IMAGE:
                    customAnimation.setMatrix(matrix);
                    imageView.setAnimation(customAnimation);
                    params.setMatrix(matrix);
                    updateRect(sx, sy);
                    break;
                case ActionType.TEXT:
                    params.setMatrix(matrix);
                    updateRect(sx, sy);
                    break;
                default:
                    break;
            }
            // The border is recomputed from the new points and bounds.
            drawBorder();
        }
    }

    /**
     * 点拖动
     *
     * @param sx
     * @param sy
     * @param pointIndex
     */
    public void drag(float sx, float sy, int pointIndex) {
        // Resizes a selected, scalable action from a corner handle. Index 0 is top-left, 1
        // top-right, 2 bottom-right and 3 bottom-left, matching the rectPoints order, and the
        // opposite corner stays fixed.
        if (params.isSelected() && params.isScalable()) {
            float cx = 0;
            float cy = 0;
            // Height over width of the current bounds, used to derive the image's vertical change
            // from sx alone. For example, 100 x 50 gives 0.5.
            float rectRatio = rectF.height() / rectF.width();
            switch (actionType) {
                case ActionType.LINE:
                case ActionType.DOTTED_LINE:
                case ActionType.MARK_LINE:
                case ActionType.STRAIGHT:
                case ActionType.DOTTED_STRAIGHT:
                case ActionType.ELLIPSE:
                case ActionType.RECTANGLE:
                case ActionType.POLYGON:
                case ActionType.ARROW:
                case ActionType.STAR:
                case ActionType.BUBBLE:
                case ActionType.CUBE:
                case ActionType.RHOMBUS:
                case ActionType.CYLINDER:
                case ActionType.CONE:
                case ActionType.SMART_PEN:
                case ActionType.CROP:
                    // These types scale uniformly: only sx is used and the vertical change is
                    // derived from the aspect ratio.
                    dragKeepProportion(sx, pointIndex);
                    pointsTranslate(null);
                    break;
                // A curve handle moves exactly the control point with the same index, so its
                // border corners map one-to-one onto its points.
                case ActionType.CURVE:
                    PointF tempPoint = superPath.get(pointIndex);
                    superPath.get(pointIndex).set(tempPoint.x + sx, tempPoint.y + sy);
                    pointsTranslate(null);
                    break;
                // Points 0 and 1 are opposite corners of the axis box. Handles 0 and 2 move one of
                // them fully; handle 1 moves point 0's y and point 1's x, and handle 3 the
                // reverse.
                case ActionType.AXIS:
                case ActionType.PURE_AXIS:
                    switch (pointIndex) {
                        case 0:
                            tempPoint = superPath.get(0);
                            superPath.get(0).set(tempPoint.x + sx, tempPoint.y + sy);
                            break;
                        case 1:
                            tempPoint = superPath.get(0);
                            superPath.get(0).set(tempPoint.x, tempPoint.y + sy);
                            tempPoint = superPath.get(1);
                            superPath.get(1).set(tempPoint.x + sx, tempPoint.y);
                            break;
                        case 2:
                            tempPoint = superPath.get(1);
                            superPath.get(1).set(tempPoint.x + sx, tempPoint.y + sy);
                            break;
                        case 3:
                            tempPoint = superPath.get(0);
                            superPath.get(0).set(tempPoint.x + sx, tempPoint.y);
                            tempPoint = superPath.get(1);
                            superPath.get(1).set(tempPoint.x, tempPoint.y + sy);
                            break;
                    }
                    pointsTranslate(null);
                    break;
                case ActionType.ISOSCELES_TRIANGLE:
                case ActionType.REGULAR_TRIANGLE:
                case ActionType.SQUARE:
                case ActionType.CIRCLE_:
                    dragKeepProportion(sx, pointIndex);
                    pointsTranslate(null);
                    break;
                case ActionType.ANGLE:
                    tempPoint = superPath.get(pointIndex);
                    superPath.get(pointIndex).set(tempPoint.x + sx, tempPoint.y + sy);
                    pointsTranslate(null);
                    break;
                // Whatever handle is dragged, only point 2 moves, and only horizontally.
                case ActionType.PARABOLA:
                    tempPoint = superPath.get(2);
                    superPath.get(2).set(tempPoint.x + sx, tempPoint.y);
                    pointsTranslate(null);
                    break;
                // The right triangle stretches freely on both axes instead of keeping its
                // proportions.
                case ActionType.RIGHT_TRIANGLE:
                    dragInCorner(sx, sy, pointIndex);
                    pointsTranslate(null);
                    break;
                case ActionType.ISOSCELES_RIGHT_TRIANGLE:
                    dragKeepProportion(sx, pointIndex);
                    pointsTranslate(null);
                    break;
                // dragParallelogram calls pointsTranslate itself for the handles it handles.
                case ActionType.PARALLELOGRAM:
                    dragParallelogram(sx, sy, pointIndex);
                    break;
                // Images scale uniformly about the opposite corner (cx, cy). For example, bounds
                // 0,0 to 100,50 with handle 0 and sx 10 give width 90, height 45 and anchor (100,
                // 50), so the scale is 0.9 about the bottom-right.
                case ActionType.IMAGE:
                    float width;
                    float height;
                    switch (pointIndex) {
                        case 0:
                            cx = rectF.left + sx;
                            cy = rectF.top + sx * rectRatio;
                            width = rectF.width() - sx;
                            height = rectF.height() - sx * rectRatio;
                            cx += width;
                            cy += height;
                            break;
                        case 1:
                            cx = rectF.left;
                            cy = rectF.top - sx * rectRatio;
                            width = rectF.width() + sx;
                            height = rectF.height() + sx * rectRatio;
                            cy += height;
                            break;
                        // Bottom-right handle, anchored at top-left. With bounds 100 x 50 and sx
                        // 20, the new size is 120 x 60, a scale of 1.2 on both axes.
                        case 2:
                            cx = rectF.left;
                            cy = rectF.top;
                            width = rectF.width() + sx;
                            height = rectF.height() + sx * rectRatio;
                            break;
                        case 3:
                            cx = rectF.left + sx;
                            cy = rectF.top;
                            width = rectF.width() - sx;
                            height = rectF.height() - sx * rectRatio;
                            cx += width;
                            break;
                        default:
                            width = rectF.width();
                            height = rectF.height();
                            break;
                    }
                    float scaleX = width / rectF.width();
                    float scaleY = height / rectF.height();
                    // A scale of zero or below would collapse or mirror the image, so that event
                    // is ignored.
                    if (scaleX <= 0 || scaleY <= 0) {
                        //缩放比小于0后会导致图片翻转，这里直接过滤
                    } else {
                        // Once the image is under 30 px wide or tall, shrinking steps are ignored
                        // while enlarging still works.
                        if (rectF.width() < 30 && scaleX <= 1) {
                            // 防止图片太小
                        } else {
                            if (rectF.height() < 30 && scaleY <= 1) {
                                //防止图片太小
                            } else {
                                // The stored and animated matrix is just this delta scale about
                                // the anchor; mapping the corners through it keeps rectF in step
                                // with the view.
                                Matrix matrix = new Matrix();
                                matrix.postScale(scaleX, scaleY, cx, cy);
                                customAnimation.setMatrix(matrix);
                                imageView.setAnimation(customAnimation);
                                params.setMatrix(matrix);
                                updateRect(matrix);
                            }
                        }
                    }
                    break;
                // A text handle moves the two edges that meet at its corner, using both sx and sy.
                case ActionType.TEXT:
                    float left = rectF.left;
                    float top = rectF.top;
                    float right = rectF.right;
                    float bottom = rectF.bottom;
                    switch (pointIndex) {
                        case 0:
                            left += sx;
                            top += sy;
                            break;
                        case 1:
                            right += sx;
                            top += sy;
                            break;
                        case 2:
                            right += sx;
                            bottom += sy;
                            break;
                        case 3:
                            left += sx;
                            bottom += sy;
                            break;
                    }
                    // Boxes narrower or shorter than 5 px are rejected before anything is changed.
                    if (right - left < 5 || bottom - top < 5) {
                        break;
                    }
                    // The view receives the full dragged box, but the action's own height is taken
                    // from the text layout's current height.
                    textareaView.setDirtyRect(left, top, right, bottom);
                    float textHeight = textareaView.getStaticLayout().getHeight();
                    float canvasTop = top;
                    float canvasBottom = bottom;
                    // Top handles keep the new top and hang the text below it; bottom handles keep
                    // the new bottom and place the text above it.
                    if (pointIndex == 0 || pointIndex == 1) {
                        canvasBottom = canvasTop + textHeight;
                    } else {
                        canvasTop = bottom - textHeight;
                    }
                    // The matrix is the shift from the old top-left corner to the new one. For
                    // example, moving the left edge from 100 to 90 gives an x translation of -10.
                    float tempX = left - rectF.left;
                    float tempY = canvasTop - rectF.top;
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(tempX, tempY);
                    params.setMatrix(matrix);
                    setDirtyRect(left, canvasTop, right, canvasBottom);
                    updateRect(rectF);
                    break;
                // A multi-selection box stretches freely on both axes, anchored at the opposite
                // corner of its own bounds.
                case ActionType.MULTI_SELECTION:
                    dragInCorner(sx, sy, pointIndex);
                    pointsTranslate(null);
                    break;
            }
            drawBorder(); //更新选项框的位置
        }
    }

    /**
     * Resizes a selected, movable and scalable action relative to a shared box baseRectf, such as
     * a group's bounds, instead of its own. Each point moves by the drag delta times its
     * fractional distance from the fixed corner. For example, with base left 0, right 100 and
     * handle 2, sx 10 moves x=0 by 0, x=50 to 55 and x=100 to 110; types not listed, including
     * IMAGE and TEXT, are left unchanged.
     */
    public void drag(RectF baseRectf, float sx, float sy, int pointIndex) {
        if (params.isSelected() && params.isMovable() && params.isScalable()) {
            switch (actionType) {
                case ActionType.LINE:
                case ActionType.DOTTED_LINE:
                case ActionType.MARK_LINE:
                case ActionType.STRAIGHT:
                case ActionType.DOTTED_STRAIGHT:
                case ActionType.ELLIPSE:
                case ActionType.RECTANGLE:
                case ActionType.POLYGON:
                case ActionType.ARROW:
                case ActionType.STAR:
                case ActionType.BUBBLE:
                case ActionType.CURVE:
                case ActionType.AXIS:
                case ActionType.ISOSCELES_TRIANGLE:
                case ActionType.REGULAR_TRIANGLE:
                case ActionType.SQUARE:
                case ActionType.CIRCLE_:
                case ActionType.ANGLE:
                case ActionType.PARABOLA:
                case ActionType.CUBE:
                case ActionType.RHOMBUS:
                case ActionType.RIGHT_TRIANGLE:
                case ActionType.ISOSCELES_RIGHT_TRIANGLE:
                case ActionType.CYLINDER:
                case ActionType.CONE:
                case ActionType.SMART_PEN:
                case ActionType.PURE_AXIS: {
                    float startX;
                    float startY;
                    switch (pointIndex) {
                        // Handle 0 (top-left) anchors at the base's bottom-right.
                        case 0:
                            startX = baseRectf.right;
                            startY = baseRectf.bottom;
                            float endX = baseRectf.left;
                            float endY = baseRectf.top;
                            for (PointF point : superPath.getPoints()) {
                                float offX = point.x + (point.x - startX) * sx / (endX - startX);
                                point.x = offX;
                                float offY = point.y + (point.y - startY) * sy / (endY - startY);
                                point.y = offY;
                            }
                            break;
                        case 1:
                            startX = baseRectf.left;
                            startY = baseRectf.bottom;
                            endX = baseRectf.right;
                            endY = baseRectf.top;
                            for (PointF point : superPath.getPoints()) {
                                float offX = point.x + (point.x - startX) * sx / (endX - startX);
                                point.x = offX;
                                float offY = point.y + (point.y - startY) * sy / (endY - startY);
                                point.y = offY;
                            }
                            break;
                        case 2:
                            startX = baseRectf.left;
                            startY = baseRectf.top;
                            endX = baseRectf.right;
                            endY = baseRectf.bottom;
                            for (PointF point : superPath.getPoints()) {
                                float offX = point.x + (point.x - startX) * sx / (endX - startX);
                                point.x = offX;
                                float offY = point.y + (point.y - startY) * sy / (endY - startY);
                                point.y = offY;
                            }
                            break;
                        case 3:
                            startX = baseRectf.right;
                            startY = baseRectf.top;
                            endX = baseRectf.left;
                            endY = baseRectf.bottom;
                            for (PointF point : superPath.getPoints()) {
                                float offX = point.x + (point.x - startX) * sx / (endX - startX);
                                point.x = offX;
                                float offY = point.y + (point.y - startY) * sy / (endY - startY);
                                point.y = offY;
                            }
                            break;
                        default:
                            break;
                    }
                    pointsTranslate(null);
                    drawBorder(); //更新选项框的位置
                    break;
                }
                // Freehand strokes apply the same stretch to both endpoints of every segment, with
                // the same corner anchors as above.
                case ActionType.PEN_LINE:
                    switch (pointIndex) {
                        case 0: {
                            float startX;
                            float startY;
                            startX = baseRectf.right;
                            startY = baseRectf.bottom;
                            float endX = baseRectf.left;
                            float endY = baseRectf.top;
                            for (Superpoint point : superPath.getSuperpoints()) {
                                float offX1 = point.x1 + (point.x1 - startX) * sx / (endX - startX);
                                point.x1 = offX1;
                                float offY1 = point.y1 + (point.y1 - startY) * sy / (endY - startY);
                                point.y1 = offY1;
                                float offX2 = point.x2 + (point.x2 - startX) * sx / (endX - startX);
                                point.x2 = offX2;
                                float offY2 = point.y2 + (point.y2 - startY) * sy / (endY - startY);
                                point.y2 = offY2;
                            }
                        }
                        break;
                        case 1: {
                            float startX;
                            float startY;
                            startX = baseRectf.left;
                            startY = baseRectf.bottom;
                            float endX = baseRectf.right;
                            float endY = baseRectf.top;
                            for (Superpoint point : superPath.getSuperpoints()) {
                                float offX1 = point.x1 + (point.x1 - startX) * sx / (endX - startX);
                                point.x1 = offX1;
                                float offY1 = point.y1 + (point.y1 - startY) * sy / (endY - startY);
                                point.y1 = offY1;
                                float offX2 = point.x2 + (point.x2 - startX) * sx / (endX - startX);
                                point.x2 = offX2;
                                float offY2 = point.y2 + (point.y2 - startY) * sy / (endY - startY);
                                point.y2 = offY2;
                            }
                        }
                        break;
                        case 2: {
                            float startX;
                            float startY;
                            startX = baseRectf.left;
                            startY = baseRectf.top;
                            float endX = baseRectf.right;
                            float endY = baseRectf.bottom;
                            for (Superpoint point : superPath.getSuperpoints()) {
                                float offX1 = point.x1 + (point.x1 - startX) * sx / (endX - startX);
                                point.x1 = offX1;
                                float offY1 = point.y1 + (point.y1 - startY) * sy / (endY - startY);
                                point.y1 = offY1;
                                float offX2 = point.x2 + (point.x2 - startX) * sx / (endX - startX);
                                point.x2 = offX2;
                                float offY2 = point.y2 + (point.y2 - startY) * sy / (endY - startY);
                                point.y2 = offY2;
                            }
                        }
                        break;
                        case 3: {
                            float startX;
                            float startY;
                            startX = baseRectf.right;
                            startY = baseRectf.top;
                            float endX = baseRectf.left;
                            float endY = baseRectf.bottom;
                            for (Superpoint point : superPath.getSuperpoints()) {
                                float offX1 = point.x1 + (point.x1 - startX) * sx / (endX - startX);
                                point.x1 = offX1;
                                float offY1 = point.y1 + (point.y1 - startY) * sy / (endY - startY);
                                point.y1 = offY1;
                                float offX2 = point.x2 + (point.x2 - startX) * sx / (endX - startX);
                                point.x2 = offX2;
                                float offY2 = point.y2 + (point.y2 - startY) * sy / (endY - startY);
                                point.y2 = offY2;
                            }
                        }
                        break;
                        default:
                            break;
                    }
                    pointsTranslate(null);
                    drawBorder(); //更新选项框的位置
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param sx         当前移动的距离
     * @param pointIndex 拖动参照点
     */
    private void dragInCorner(float sx, float sy, int pointIndex) {
        // Stretches the control points in place with the fixed corner taken from this action's own
        // bounds; x and y are scaled independently, so proportions can change. The caller must
        // call pointsTranslate afterwards.
        List<PointF> points = superPath.getPoints();
        switch (pointIndex) {
            case 0:
                float startX = rectF.right;
                float startY = rectF.bottom;
                float endX = rectF.left;
                float endY = rectF.top;
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            case 1:
                startX = rectF.left;
                startY = rectF.bottom;
                endX = rectF.right;
                endY = rectF.top;
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            case 2:
                startX = rectF.left;
                startY = rectF.top;
                endX = rectF.right;
                endY = rectF.bottom;
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            case 3:
                startX = rectF.right;
                startY = rectF.top;
                endX = rectF.left;
                endY = rectF.bottom;
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uniform version of dragInCorner: the vertical delta is derived from sx and the bounds'
     * aspect ratio, so the shape keeps its proportions, and the caller calls pointsTranslate
     * afterwards.
     */
    private void dragKeepProportion(float sx, int pointIndex) {
        List<PointF> points = superPath.getPoints();
        switch (pointIndex) {
            case 0:
                float startX = rectF.right;
                float startY = rectF.bottom;
                float endX = rectF.left;
                float endY = rectF.top;
                float sy = rectF.height() * sx / rectF.width();
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            case 1:
                startX = rectF.left;
                startY = rectF.bottom;
                endX = rectF.right;
                endY = rectF.top;
                // For top-right and bottom-left handles, a positive sx grows the box upward or
                // downward against the x sign, hence the negation. For example, with bounds 100 x
                // 50, handle 1 and sx 10, sy is -5: the right edge moves to 110 and the top to -5,
                // giving 110 x 55.
                sy = -(sx * rectF.height() / rectF.width());
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            case 2:
                startX = rectF.left;
                startY = rectF.top;
                endX = rectF.right;
                endY = rectF.bottom;
                sy = (rectF.height() * sx / rectF.width());
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            case 3:
                startX = rectF.right;
                startY = rectF.top;
                endX = rectF.left;
                endY = rectF.bottom;
                sy = -(sx * rectF.height() / rectF.width());
                for (PointF point : points) {
                    point.x = point.x + (point.x - startX) * sx / (endX - startX);
                    point.y = point.y + (point.y - startY) * sy / (endY - startY);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Needs at least four points. Handle 1 shifts points 1 and 2 horizontally, while handle 2
     * moves points 2 and 3 together on both axes; any other index changes nothing and calls no
     * rebuild.
     */
    private void dragParallelogram(float sx, float sy, int pointIndex) {
        PointF point0 = superPath.getPoints().get(0);
        PointF point1 = superPath.getPoints().get(1);
        PointF point2 = superPath.getPoints().get(2);
        PointF point3 = superPath.getPoints().get(3);
        switch (pointIndex) {
            case 1:
                point1.x += sx;
                point2.x += sx;
                pointsTranslate(null);
                break;
            case 2:
                point2.x += sx;
                point2.y += sy;
                point3.x += sx;
                point3.y += sy;
                pointsTranslate(null);
                break;
        }
    }

    // 以下为矩形框移动

    protected void updateRect(RectF r) {
        // Seeds the four corners from r in clockwise order from top-left, then recomputes rectF
        // from them; when r is rectF itself the bounds stay unchanged.
        rectPoints = new float[8];
        rectPoints[0] = r.left;
        rectPoints[1] = r.top;
        rectPoints[2] = r.right;
        rectPoints[3] = r.top;
        rectPoints[4] = r.right;
        rectPoints[5] = r.bottom;
        rectPoints[6] = r.left;
        rectPoints[7] = r.bottom;
        updateRect();
    }

    /**
     * Returns a copy, so callers cannot alter the stored corners.
     */
    public float[] getRectPoints() {
        float[] edgePos = new float[rectPoints.length];
        for (int i = 0; i < rectPoints.length; i++) {
            edgePos[i] = rectPoints[i];
        }
        return edgePos;
    }

    /**
     * 选框随页面移动
     *
     * @param dx 平移距离
     * @param dy 平移距离
     */
    private void updateRect(float dx, float dy) {
        // Has no effect until the corners have been seeded.
        if (rectPoints != null) {
            for (int i = 0; i < rectPoints.length; i += 2) {
                rectPoints[i] = rectPoints[i] + dx;
                rectPoints[i + 1] = rectPoints[i + 1] + dy;
            }
            updateRect();
        }
    }


    /**
     * 选框随页面进行转动或者缩放
     *
     * @param matrix Matrix
     */
    protected void updateRect(Matrix matrix) {
        // Maps the corners in place. After a rotation, rectF becomes the bounds of the rotated
        // square: for example, a 0..100 square turned 45 degrees about its centre spans about
        // -20.7 to 120.7 on both axes.
        if (rectPoints != null) {
            matrix.mapPoints(rectPoints);
            updateRect();
        }
    }

    /**
     * 更新矩形边框
     */
    private void updateRect() {
        // A closed path through the corners gives their exact bounds, which are written into the
        // current rectF object.
        Path rectPath = new Path();
        rectPath.moveTo(rectPoints[0], rectPoints[1]);
        rectPath.lineTo(rectPoints[2], rectPoints[3]);
        rectPath.lineTo(rectPoints[4], rectPoints[5]);
        rectPath.lineTo(rectPoints[6], rectPoints[7]);
        rectPath.close();
        rectPath.computeBounds(rectF, true);
    }

    /**
     * Maps both endpoints of every freehand segment in place: four floats per segment, read by
     * mapPoints as two points.
     */
    private void translateSuperpoints(Matrix matrix) {
        List<Superpoint> points = superPath.getSuperpoints();
        float[] src = new float[points.size() * 4];
        float[] dst = new float[points.size() * 4];
        //向数组中填入数据
        for (int i = 0; i < points.size(); i++) {
            src[i * 4] = points.get(i).x1;
            src[i * 4 + 1] = points.get(i).y1;
            src[i * 4 + 2] = points.get(i).x2;
            src[i * 4 + 3] = points.get(i).y2;
        }
        matrix.mapPoints(dst, src);
        for (int i = 0; i < points.size(); i++) {
            points.get(i).x1 = dst[i * 4];
            points.get(i).y1 = dst[i * 4 + 1];
            points.get(i).x2 = dst[i * 4 + 2];
            points.get(i).y2 = dst[i * 4 + 3];
        }
    }

    /**
     * tx and ty hold one x and one y per pointer. Only a two-pointer ACTION_MOVE produces a rotate
     * or zoom matrix relative to the current bounds; any other call ends the gesture through up().
     */
    public void rotationAndZoom(int mode, float[] tx, float[] ty) {
        if (mode == MotionEvent.ACTION_MOVE && tx.length == 2) {
            // 两指移动时计算旋转缩放矩阵
            Matrix matrix = actionTouchUtils.move(tx, ty, rectF);
            if (matrix != null) {
                rotationAndZoom(matrix);
            }
        } else {
            actionTouchUtils.up();
        }
    }

    /**
     * Applies a rotate or zoom matrix only when the action is selected, scalable and rotatable.
     * Types not listed, such as CURVE, AXIS, ANGLE, PARABOLA and PEN_LINE, keep their points, but
     * the border is still redrawn.
     */
    private void rotationAndZoom(Matrix matrix) {
        if (params.isSelected() && params.isScalable() && params.isRotatable()) {
            switch (actionType) {
                case ActionType.LINE:
                case ActionType.DOTTED_LINE:
                case ActionType.MARK_LINE:
                case ActionType.STRAIGHT:
                case ActionType.DOTTED_STRAIGHT:
                case ActionType.ELLIPSE:
                case ActionType.RECTANGLE:
                case ActionType.POLYGON:
                case ActionType.ARROW:
                case ActionType.STAR:
                case ActionType.BUBBLE:
                case ActionType.ISOSCELES_TRIANGLE:
                case ActionType.REGULAR_TRIANGLE:
                case ActionType.SQUARE:
                case ActionType.CUBE:
                case ActionType.RHOMBUS:
                case ActionType.RIGHT_TRIANGLE:
                case ActionType.ISOSCELES_RIGHT_TRIANGLE:
                case ActionType.CYLINDER:
                case ActionType.CONE:
                case ActionType.SMART_PEN:
                case ActionType.PARALLELOGRAM: {
                    // Control points are mapped through the matrix in place, then the subclass
                    // rebuilds its path from them.
                    List<PointF> points = superPath.getPoints();
                    float[] src = new float[points.size() * 2];
                    float[] dst = new float[points.size() * 2];
                    //向数组中填入数据
                    for (int i = 0; i < points.size(); i++) {
                        src[i * 2] = points.get(i).x;
                        src[i * 2 + 1] = points.get(i).y;
                    }
                    matrix.mapPoints(dst, src);
                    for (int i = 0; i < points.size(); i++) {
                        points.get(i).x = dst[i * 2];
                        points.get(i).y = dst[i * 2 + 1];
                    }
                    pointsTranslate(null);
                }
                break;
                case ActionType.CIRCLE_: {
                    List<PointF> points = superPath.getPoints();
                    float[] src = new float[points.size() * 2];
                    float[] dst = new float[points.size() * 2];
                    //向数组中填入数据
                    for (int i = 0; i < points.size(); i++) {
                        src[i * 2] = points.get(i).x;
                        src[i * 2 + 1] = points.get(i).y;
                    }
                    matrix.mapPoints(dst, src);
                    for (int i = 0; i < points.size(); i++) {
                        points.get(i).x = dst[i * 2];
                        points.get(i).y = dst[i * 2 + 1];
                    }
                    pointsTranslate(null);
                }
                break;
                // The image matrix becomes this gesture matrix, and the corners are mapped by it
                // so the bounds follow the rotation.
                case ActionType.IMAGE:
                    customAnimation.setMatrix(matrix);
                    imageView.setAnimation(customAnimation);
                    params.setMatrix(matrix);
                    updateRect(matrix);
                    break;
                case ActionType.TEXT:
                    params.setMatrix(matrix);
                    updateRect(matrix);
                    break;
            }
            drawBorder();
        }
    }

    /******************************选择*****************************************/
    public boolean isCoincide(float touchX, float touchY, boolean accurate) {
        // Hit test for a touch. A selected action is hit within 20 px of its bounds or on one of
        // its four handles; the curve-like types check only the padded bounds. An unselected
        // action is checked against its actual shape when accurate is true, and against its padded
        // bounds otherwise.
        boolean result = false;
        if (params.isSelected()) {
            switch (actionType) {
                case ActionType.CURVE:
                case ActionType.ANGLE:
                case ActionType.PARABOLA:
                    if (inExternalRectangle(touchX, touchY, SELECT_RANGE)) {
                        result = true;
                    }
                    break;
                default:
                    // A border with fewer than four handle rectangles cannot be hit while
                    // selected.
                    if (border.getCorners().length < 4) {
                        result = false;
                    } else if (inExternalRectangle(touchX, touchY, SELECT_RANGE)
                            || border.getCorners()[0].contains(touchX, touchY)
                            || border.getCorners()[1].contains(touchX, touchY)
                            || border.getCorners()[2].contains(touchX, touchY)
                            || border.getCorners()[3].contains(touchX, touchY)) {
                        result = true;
                    }
                    break;
            }
        } else if (accurate) {
            Path tempPath = new Path();
            List<PointF> pfs;
            Region tempRegion = new Region();
            RectF tempRectF = new RectF();
            switch (actionType) {
                case ActionType.STRAIGHT:
                case ActionType.DOTTED_STRAIGHT:
                case ActionType.ARROW:
                    // The touch must first fall inside the exact bounds; then a quadrilateral
                    // around the segment is tested.
                    if (inExternalRectangle(touchX, touchY, 0)) {
                        pfs = superPath.getPoints();
                        if (pfs != null && pfs.size() > 0) {
                            PointF point0 = pfs.get(0);
                            PointF point1 = pfs.get(1);
                            // When the segment is steep enough on both axes (more than 20 px each
                            // way), the quadrilateral joins point 0 offset by (-20, -20) and (-20,
                            // +20) with point 1 offset by (+20, -20) and (+20, +20). Otherwise it
                            // is just the box spanned by the two points.
                            if (Math.abs(point0.x - point1.x) > SELECT_RANGE && Math.abs(point0.y - point1.y) > SELECT_RANGE) {
                                tempPath.moveTo(point0.x - SELECT_RANGE, point0.y - SELECT_RANGE);
                                tempPath.lineTo(point1.x + SELECT_RANGE, point1.y - SELECT_RANGE);
                                tempPath.lineTo(point1.x + SELECT_RANGE, point1.y + SELECT_RANGE);
                                tempPath.lineTo(point0.x - SELECT_RANGE, point0.y + SELECT_RANGE);
                            } else {
                                float minX = Math.min(point0.x, point1.x);
                                float maxX = Math.max(point0.x, point1.x);
                                float minY = Math.min(point0.y, point1.y);
                                float maxY = Math.max(point0.y, point1.y);
                                tempPath.moveTo(minX, minY);
                                tempPath.lineTo(maxX, minY);
                                tempPath.lineTo(maxX, maxY);
                                tempPath.lineTo(minX, maxY);
                            }
                            tempPath.close();
                            tempPath.computeBounds(tempRectF, true);
                            // Region.setPath needs a clip region, so the path's own bounds are
                            // used; the touch is truncated to int pixels for contains.
                            tempRegion.setPath(tempPath, new Region((int) tempRectF.left, (int) tempRectF.top, (int) tempRectF.right, (int) tempRectF.bottom));
                            result = tempRegion.contains((int) touchX, (int) touchY);
                        }
                    }
                    break;
                case ActionType.CURVE:
                case ActionType.AXIS:
                case ActionType.ANGLE:
                case ActionType.PARABOLA:
                case ActionType.CUBE:
                case ActionType.CYLINDER:
                case ActionType.CONE:
                case ActionType.SMART_PEN:
                case ActionType.PURE_AXIS:
                    // For these types any touch within 20 px of the bounds counts as a hit.
                    result = inExternalRectangle(touchX, touchY, SELECT_RANGE);
                    break;
                case ActionType.IMAGE:
                case ActionType.TEXT:
                    result = inExternalRectangle(touchX, touchY, 0);
                    break;
                default:
                    // Other shapes are hit when the touch lies inside the filled polygon through
                    // their points, not merely near its outline.
                    pfs = superPath.getPoints();
                    if (inExternalRectangle(touchX, touchY, 0) && pfs != null && pfs.size() > 0) {
                        tempPath.moveTo(pfs.get(0).x, pfs.get(0).y);
                        for (PointF pointF : pfs) {
                            tempPath.lineTo(pointF.x, pointF.y);
                        }
                        tempPath.computeBounds(tempRectF, true);
                        tempRegion.setPath(tempPath, new Region((int) tempRectF.left, (int) tempRectF.top, (int) tempRectF.right, (int) tempRectF.bottom));
                        result = tempRegion.contains((int) touchX, (int) touchY);
                    }
                    break;
            }
        } else {
            result = inExternalRectangle(touchX, touchY, SELECT_RANGE);
        }
        return result;
    }

    /**
     * 触摸点 是否在外切矩形内
     *
     * @param offX
     * @param offY
     * @return
     */
    private boolean inExternalRectangle(float offX, float offY, int offRang) {
        // The bounds are grown by offRang on every side, and the comparisons are strict. For
        // example, with left at 100, a touch at x 85 with range 20 passes because 100 < 105.
        return rectF.left < (offRang + offX) && rectF.right > (offX - offRang)
                && rectF.top < (offRang + offY)
                && rectF.bottom > (offY - offRang);
    }

    public boolean isIntersect(float x, float y) {
        // The eraser is a square of half-size seven times the configured eraser width. For
        // example, a width of 3 gives 21, a 42 x 42 box around the touch.
        float width = config.getPenWidth(ActionType.ERASER);
        float eraserWidth = (width * 7);
        RectF eraserRectF = new RectF(x - eraserWidth, y - eraserWidth, x + eraserWidth, y + eraserWidth);
        boolean result = true;
        // For these types, each pair of consecutive points is treated as a segment whose bounds
        // are padded by the eraser half-size; the first box that contains the touch point returns
        // true.
        if (actionType == ActionType.LINE || actionType == ActionType.DOTTED_LINE || actionType == ActionType.MARK_LINE || actionType == ActionType.ELLIPSE
                || actionType == ActionType.CIRCLE_ || actionType == ActionType.BUBBLE || actionType == ActionType.CYLINDER || actionType == ActionType.CONE) {
            Path tempPath = new Path();
            // This local rectF hides the field, so the action's bounds are not changed here.
            RectF rectF = new RectF();
            for (int i = 0; i < superPath.size() - 1; i++) {
                tempPath.reset();
                tempPath.moveTo(superPath.get(i).x, superPath.get(i).y);
                tempPath.lineTo(superPath.get(i + 1).x, superPath.get(i + 1).y);
                tempPath.computeBounds(rectF, true);
                rectF.set(rectF.left - eraserWidth, rectF.top - eraserWidth, rectF.right + eraserWidth, rectF.bottom + eraserWidth);
                if (rectF.contains(x, y)) {
                    return true;
                }
            }
            return false;
        } else if (actionType == ActionType.STRAIGHT || actionType == ActionType.DOTTED_STRAIGHT || actionType == ActionType.ARROW || actionType == ActionType.RECTANGLE
                || actionType == ActionType.SQUARE || actionType == ActionType.PARALLELOGRAM || actionType == ActionType.POLYGON || actionType == ActionType.RHOMBUS
                || actionType == ActionType.STAR || actionType == ActionType.ISOSCELES_TRIANGLE || actionType == ActionType.REGULAR_TRIANGLE || actionType == ActionType.RIGHT_TRIANGLE
                || actionType == ActionType.ISOSCELES_RIGHT_TRIANGLE || actionType == ActionType.SMART_PEN) {
            // The first point is appended again so the polygon's closing edge is tested as well.
            PointF[] points = new PointF[superPath.size() + 1];
            for (int i = 0; i < superPath.size(); i++) {
                points[i] = superPath.get(i);
            }
            points[superPath.size()] = superPath.get(0);
            result = Geometry.intersectionOf(points, eraserRectF);
        } else if (actionType == ActionType.CUBE) {
            // A cube has twelve edges: face 0-3, face 4-7 and four connectors joining point i to
            // point i+4.
            Line[] lines = new Line[12];
            lines[0] = new Line(new PointF(superPath.get(0).x, superPath.get(0).y), new PointF(superPath.get(1).x, superPath.get(1).y));
            lines[1] = new Line(new PointF(superPath.get(1).x, superPath.get(1).y), new PointF(superPath.get(2).x, superPath.get(2).y));
            lines[2] = new Line(new PointF(superPath.get(2).x, superPath.get(2).y), new PointF(superPath.get(3).x, superPath.get(3).y));
            lines[3] = new Line(new PointF(superPath.get(3).x, superPath.get(3).y), new PointF(superPath.get(0).x, superPath.get(0).y));

            lines[4] = new Line(new PointF(superPath.get(4).x, superPath.get(4).y), new PointF(superPath.get(5).x, superPath.get(5).y));
            lines[5] = new Line(new PointF(superPath.get(5).x, superPath.get(5).y), new PointF(superPath.get(6).x, superPath.get(6).y));
            lines[6] = new Line(new PointF(superPath.get(6).x, superPath.get(6).y), new PointF(superPath.get(7).x, superPath.get(7).y));
            lines[7] = new Line(new PointF(superPath.get(7).x, superPath.get(7).y), new PointF(superPath.get(4).x, superPath.get(4).y));

            lines[8] = new Line(new PointF(superPath.get(0).x, superPath.get(0).y), new PointF(superPath.get(4).x, superPath.get(4).y));
            lines[9] = new Line(new PointF(superPath.get(1).x, superPath.get(1).y), new PointF(superPath.get(5).x, superPath.get(5).y));

            lines[11] = new Line(new PointF(superPath.get(2).x, superPath.get(2).y), new PointF(superPath.get(6).x, superPath.get(6).y));
            lines[10] = new Line(new PointF(superPath.get(3).x, superPath.get(3).y), new PointF(superPath.get(7).x, superPath.get(7).y));
            result = Geometry.intersectionOf(lines, eraserRectF);
        } else if (actionType == ActionType.ANGLE) {
            Line[] lines = {
                    new Line(new PointF(superPath.get(0).x, superPath.get(0).y), new PointF(superPath.get(1).x, superPath.get(1).y)),
                    new Line(new PointF(superPath.get(1).x, superPath.get(1).y), new PointF(superPath.get(2).x, superPath.get(2).y))};
            result = Geometry.intersectionOf(lines, eraserRectF);
        } else if (actionType == ActionType.AXIS || actionType == ActionType.PURE_AXIS) {
            // The axes form a cross through the centre of the box spanned by points 0 and 1. For
            // example, (0,0) and (100,60) give a horizontal line at y 30 from x 0 to 100 and a
            // vertical line at x 50 from y 0 to 60.
            Line[] lines = new Line[2];
            PointF pf0 = superPath.get(0);
            PointF pf1 = superPath.get(1);
            lines[0] = new Line(new PointF((pf0.x > pf1.x ? pf1.x : pf0.x), (pf0.y > pf1.y ? pf1.y : pf0.y) + Math.abs(pf1.y - pf0.y) / 2)
                    , new PointF((pf0.x > pf1.x ? pf0.x : pf1.x), (pf0.y > pf1.y ? pf1.y : pf0.y) + Math.abs(pf1.y - pf0.y) / 2));
            lines[1] = new Line(new PointF((pf0.x > pf1.x ? pf1.x : pf0.x) + Math.abs(pf0.x - pf1.x) / 2, (pf0.y > pf1.y ? pf1.y : pf0.y))
                    , new PointF((pf0.x > pf1.x ? pf1.x : pf0.x) + Math.abs(pf0.x - pf1.x) / 2, (pf0.y > pf1.y ? pf0.y : pf1.y)));
            result = Geometry.intersectionOf(lines, eraserRectF);
        }
        // Any type not matched above, such as images, text or freehand strokes, reports an
        // intersection on every call.
        return result;
    }

    private void isIntersects(PointF pf0, PointF pf1, RectF eraserRectF) {
    }

    /**
     * True only when this action's whole bounds lie inside the given rect; the parameter hides the
     * field, hence this.rectF.
     */
    public boolean isInRect(RectF rectF) {
        return rectF.contains(this.rectF);
    }

    /**
     * 记录选中的点
     *
     * @return 点在 border 中的位置
     */
    public int inCorner(float x, float y) {
        // Returns the handle under the touch: 0 to 3 for the corners, -2 for the rotate handle, or
        // -1 for none.
        int pointIndex = -1; //拖动参照点
        RectF[] corners = border.getCorners();
        switch (actionType) {
            case ActionType.CURVE:
            case ActionType.ANGLE:
            case ActionType.PARABOLA: {
                // Curve-like types may have more handles than four, and the first match wins.
                for (int i = 0; i < corners.length; i++) {
                    if (corners[i].contains(x, y)) {
                        pointIndex = i;
                        break;
                    }
                }
            }
            break;
            default: {
                // The checks run in order without stopping, so overlapping handles resolve to the
                // higher index, and the rotate handle beats all of them.
                if (corners[0].contains(x, y)) {
                    pointIndex = 0;
                }
                if (corners[1].contains(x, y)) {
                    pointIndex = 1;
                }
                if (corners[2].contains(x, y)) {
                    pointIndex = 2;
                }
                if (corners[3].contains(x, y)) {
                    pointIndex = 3;
                }
                if (corners.length >= 5 && corners[4] != null && corners[4].contains(x, y)) {
                    // The border records the current bounds at touch-down, and rotating() later
                    // works from that start.
                    pointIndex = -2;
                    border.touchDown(rectF);
                }
            }
            break;
        }
        return pointIndex;
    }

    /*************************Select Method**********************************/

    public BaseAction setSelected(boolean selected) {
        // Selecting requires a selectable action, while deselecting is always allowed; returns
        // this so calls can be chained.
        if (params.isSelectable() || !selected) {/*可以选中判断*/
            params.setSelected(selected);
            if (selected) {
                selectModel = SelectModel.SINGLE;
                drawBorder();
            } else {
                selectModel = SelectModel.NONE;
                destroyBorder();
            }
        }
        return this;
    }

    /**
     * Unlike setSelected, this ignores the selectable flag.
     */
    public BaseAction setMultiSelected(boolean selected) {
        params().setSelected(selected);
        if (selected) {
            selectModel = SelectModel.MULTI;
            drawBorder();
        } else {
            selectModel = SelectModel.NONE;
            destroyBorder();
        }
        return this;
    }

/*******************************Other Methods********************************/

    public ActionParams params() {
        return this.params;
    }

    public int pointSize() {
        return superPath.size();
    }


    /**
     * Returns the live bounds object, not a copy.
     */
    public RectF getDirtyRect() {
        return this.rectF;
    }

    public void setDirtyRect() {
        // Bounds of the default drawing path, used by types that draw through path.
        path.computeBounds(rectF, true);
    }

    public void setDirtyRect(RectF r) {
        // Replaces the reference, so later updateRect calls write into the object passed in.
        this.rectF = r;
    }

    /**
     * Normalises a box before storing it: a zero width or height is padded by 3 on each side, and
     * a reversed pair is swapped and padded. For example, left 50 and right 10 become 7 and 53,
     * and top and bottom both 40 become 37 and 43.
     */
    public void setDirtyRect(float left, float top, float right, float bottom) {
        float offSet = 3;
        if (left == right) {
            left -= offSet;
            right += offSet;
        }
        if (left > right) {
            float temp = left;
            left = right - offSet;
            right = temp + offSet;
        }
        if (top == bottom) {
            top -= offSet;
            bottom += offSet;
        }
        if (top > bottom) {
            float temp = top;
            top = bottom - offSet;
            bottom = temp + offSet;
        }
        this.rectF.set(left, top, right, bottom);
    }

    public String getActionId() {
        return actionId;
    }

    public RectF getRectF() {
        return rectF;
    }

    public int getActionType() {
        return this.actionType;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setSuperPath(SuperPath superPath) {
        // Only swaps the reference; bounds and border are not recomputed here.
        this.superPath = superPath;
    }

    public void showImage() {
        if (actionType == ActionType.IMAGE) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void hideImage() {
        if (actionType == ActionType.IMAGE) {
            // The animation is cleared so no transform applies while the image is hidden;
            // INVISIBLE keeps the view's layout space.
            imageView.setAnimation(null);
            imageView.setVisibility(View.INVISIBLE);
            imageView.invalidate();
        }
    }

    public String getTextValue() {
        return textareaView.getValue();
    }

    public void setTextValue(String value) {
        textareaView.getEditText().setText(value);
    }

    public float getTextSize() {
        return textareaView.getEditText().getTextSize();
    }

    public void setTextPxSize(float mPxSize) {
        textareaView.setTextPxSize(mPxSize);
    }

    public TextareaView getTextareaView() {
        return textareaView;
    }

    public void setTextareaView(TextareaView mTextareaView) {
        this.textareaView = mTextareaView;
    }

    public boolean isDrawing() {
        return this.drawing;
    }

    public void setPaintColor(int penColor) {
        // Keeps the stored colour and the live paint in step.
        params.setPenColor(penColor);
        this.paint.setColor(penColor);
    }

    /*************************边框区域**********************************/
    /**
     * 绘制边框（本身数据驱动边框数据）
     */
    protected void drawBorder() {
        // Recomputes the border's handles from this type's pen width, the selection mode, the
        // points, the bounds and whether rotation is allowed. It must run after any change to
        // geometry, which is why every gesture ends with it.
        border.draw(config.getPenWidth(actionType), actionType, selectModel, superPath, rectF, this.params.isRotatable());
    }

    /**
     * 显示边框（本身只管控制显示）
     */
    private void showBorder(Canvas canvas) {
        // Only paints what the last drawBorder computed.
        border.show(canvas, actionType, superPath, params.isRotatable());
    }

    private void destroyBorder() {
        border.destroy();
    }
    /*************************边框区域**********************************/

    /*************************Paint Show******************************/
    protected void setPaint() {
        this.paint.setColor(params.getPenColor());
        // The stored pen width is converted through WkbCore.applyDimension before use.
        this.paint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(params.getPenWidth()));
        this.paint.setStyle(params.getPenStyle());
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);

        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        // Set after setColor, so any alpha in the pen colour is overridden with full opacity.
        this.paint.setAlpha(255);
    }

    /*************************Paint Show Over******************************/


    /*===========================Operation Methods=============================*/


    /**
     * 复制公共参数
     */
    protected ActionParams copyParams() {
        // The matrix is copied into a new Matrix, so later transforms of either action do not
        // affect the other; the selected and rendered flags are copied as well.
        ActionParams actionParams = new ActionParams();
        actionParams.setMatrix(new Matrix(this.params.getMatrix()));
        actionParams.setWidth(this.params.getWidth());
        actionParams.setHeight(this.params.getHeight());
        actionParams.setMovable(this.params.isMovable());
        actionParams.setScalable(this.params.isScalable());
        actionParams.setRotatable(this.params.isRotatable());
        actionParams.setVisible(this.params.isVisible());
        actionParams.setHiddable(this.params.isHiddable());
        actionParams.setSelectable(this.params.isSelectable());
        actionParams.setErasable(this.params.isErasable());
        actionParams.setDeletable(this.params.isDeletable());
        actionParams.setTemp(this.params.isTemp());
        actionParams.setTopend(this.params.isTopend());
        actionParams.setRendered(this.params.isRendered());
        actionParams.setSelected(this.params.isSelected());
        actionParams.setPenColor(this.params.getPenColor());
        actionParams.setPenWidth(this.params.getPenWidth());
        actionParams.setPenStyle(this.params.getPenStyle());
        return actionParams;
    }

    /**
     * 创建对像副本
     */
    public abstract BaseAction copy();


    /*******************PenPath Methods***********************/

    public abstract boolean isAvailable();

    public abstract void moveTo(float x, float y);

    public abstract void lineTo(float x, float y);

    public abstract void lineEnd(float x, float y);

    /**
     * Called with null after control points are edited here, and with the page matrix from
     * pageDragUp; the subclass rebuilds its drawing from superPath.
     */
    public abstract void pointsTranslate(Matrix assignMatrix);

    public abstract void restitute(Matrix cMatrix);

    /*===========================Operation Methods=============================*/

    /*===========================Update Methods=============================*/

    /**
     * 生成json对象
     */
    public abstract JSONObject toJson(String type) throws Exception;


    public abstract void parseJson(JSONObject textObject, String sc, String pageHash) throws Exception;


    /*===========================Update Methods=============================*/
}
