package wkb.core.canvas.action;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import wkb.core.CoreHolder;
import wkb.core.canvas.action.record.ActionRecord;
import wkb.core.export.Config;
import wkb.core.view.TextareaView;

/**
 * An object placed on the board (an image or a text box) shown by its own view. It has bounds,
 * a size, a rotation, an alpha, a layer, and can be locked or hidden.
 */
public abstract class CanvasAction {

    protected int actionType;
    protected ImageView imageView;
    protected TextareaView textareaView;
    protected ActionRecord record;
    protected boolean ready;
    protected RectF bounds;
    protected float width;
    protected float height;
    protected Config penSettings = CoreHolder.INSTANCE.getConfig();

    private float rotation;
    private int alpha = 255;
    private int layer;
    private boolean locked;
    private boolean visible = true;

    public abstract void onDragStart(float x, float y);

    public abstract void onDrag(float x, float y);

    public abstract void onDragEnd(float x, float y);

    public abstract void onDeselect();

    public abstract CanvasAction copy();

    /**
     * The view that shows this action: its image or its text box.
     */
    public View getView() {
        return imageView != null ? imageView : textareaView;
    }

    public int getActionType() {
        return actionType;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * Resizes the action, keeping its top left corner.
     */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        if (bounds != null) {
            bounds.right = bounds.left + width;
            bounds.bottom = bounds.top + height;
        }
        applyToView();
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = new RectF(bounds);
        this.width = bounds.width();
        this.height = bounds.height();
        applyToView();
    }

    public void moveBy(float dx, float dy) {
        if (locked || bounds == null) {
            return;
        }
        bounds.offset(dx, dy);
        applyToView();
    }

    public boolean contains(float x, float y) {
        return visible && bounds != null && bounds.contains(x, y);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        applyToView();
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        applyToView();
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        applyToView();
    }

    /**
     * Puts the view where the bounds say, turned and faded as set.
     */
    protected void applyToView() {
        View view = getView();
        if (view == null) {
            return;
        }
        if (bounds != null) {
            view.setTranslationX(bounds.left);
            view.setTranslationY(bounds.top);
        }
        view.setRotation(rotation);
        view.setAlpha(alpha / 255f);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (view.getLayoutParams() != null && width > 0 && height > 0) {
            view.getLayoutParams().width = (int) width;
            view.getLayoutParams().height = (int) height;
            view.requestLayout();
        }
    }
}
