package wkb.core2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import wkb.core2.R;
import wkb.core2.export.ActionType;
import wkb.core2.export.Constants;

/**
 * The cursor shown where the board is touched: an arrow or pen mark for the pointer tool, or the
 * current tool's own mark while writing.
 */
public class CursorView extends ImageView {

    private int imageResourceId;
    private boolean moveUp;

    public CursorView(Context context) {
        this(context, null);
    }

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImage(R.drawable.cursor);
        // INVISIBLE rather than GONE keeps it in layout, so it keeps a size for centring.
        setVisibility(INVISIBLE);
    }

    /**
     * When on, the cursor is drawn above the touch point so the finger does not cover it.
     */
    public void moveUp(boolean moveUp) {
        this.moveUp = moveUp;
    }

    /**
     * Cursor of the pointer tool, one of the Constants.CURSOR_* types.
     */
    public void setCursorType(int cursorType) {
        switch (cursorType) {
            case Constants.CURSOR_ARROW_WHITE:
                setImage(R.drawable.cursor_white);
                break;
            case Constants.CURSOR_ARROW_BLACK:
                setImage(R.drawable.cursor_black);
                break;
            case Constants.CURSOR_POINT_RED_LARGE:
                setImage(R.drawable.cursor_3);
                break;
            case Constants.CURSOR_POINT_RED:
            // These three types share one image.
            case Constants.CURSOR_HAND:
            case Constants.CURSOR_SPOT_LIGHT:
                setImage(R.drawable.cursor_2);
                break;
            case Constants.CURSOR_ARROW_RED:
            // Unknown types fall back to the red arrow, as for CURSOR_ARROW_RED.
            default:
                setImage(R.drawable.cursor_red);
                break;
        }
    }

    /**
     * Cursor of a drawing tool: dotted tools and the marker have their own marks.
     */
    public void setActionCursor(int actionType) {
        switch (actionType) {
            case ActionType.DOTTED_LINE:
            case ActionType.DOTTED_STRAIGHT:
                setImage(R.drawable.cursor_2);
                break;
            case ActionType.MARK_LINE:
                setImage(R.drawable.cursor_3);
                break;
            default:
                setImage(R.drawable.cursor);
                break;
        }
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /**
     * Shows the cursor at a finger's touch point, raised by its own height when moveUp is on.
     */
    public void show(int x, int y) {
        // With a 40 px cursor, a touch at y 300 centres the cursor at 260 when moveUp is on.
        place(x, moveUp ? y - getCursorHeight() : y);
    }

    /**
     * Shows the cursor at a point reported by an external writing board, where no finger covers
     * it.
     */
    public void extDeviceShow(int x, int y) {
        place(x, y);
    }

    private void place(int x, int y) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // (x, y) is the cursor's centre.
        layoutParams.leftMargin = x - getWidth() / 2;
        // Uses the size from the last layout. Before the first layout it is 0, so (x, y) becomes
        // the top-left corner.
        layoutParams.topMargin = y - getHeight() / 2;
        // New params each time, with the margins measured from the parent FrameLayout's corner.
        setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
    }

    private int getCursorHeight() {
        // Before the first layout the height is 0, so the drawable's own height is used, or 0 when
        // there is none.
        return getHeight() > 0 ? getHeight() : (getDrawable() != null ? getDrawable().getIntrinsicHeight() : 0);
    }

    private void setImage(int resId) {
        // Stored so that callers can ask which image is showing.
        imageResourceId = resId;
        setImageResource(resId);
    }
}
