/*
 * Builds a draggable pointer from an inflated layout inside the board's container and moves it by
 * changing its frame margins. Touches feed both the drag and an OnLongPressListener, whose
 * long-press callback builds a popup of colour choices and a close item. The chosen colour is
 * stored in Config and read back whenever show brings the pointer back, so it outlasts hiding.
 * show toggles visibility, resetting position and image only when the pointer returns.
 */
package wkb.core2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.calritix.listener.OnLongPressListener;

import wkb.core2.R;
import wkb.core2.WkbCore;
import wkb.core2.export.Config;

/**
 * The teacher's pointer: a mark that is dragged over the board. A long press opens a menu to
 * change its colour or put it away.
 */
public class PointerView extends FrameLayout {

    private PopupWindow popupWindow;
    private View mBaseView;
    private ImageView mImageView;
    private OnLongPressListener onLongPressListener;

    /**
     * Last raw screen position of the finger; each move applies the difference since the previous
     * event.
     */
    private float mLastTouchX;
    private float mLastTouchY;

    public PointerView(Context context) {
        this(context, null);
    }

    public PointerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's views become children of this frame and
        // the returned view is this frame itself.
        mBaseView = LayoutInflater.from(context).inflate(R.layout.view_pointer_, this, true);
        mImageView = (ImageView) findViewById(R.id.pointer_image);
        onLongPressListener = new OnLongPressListener() {
            @Override
            public void onLongPress(float x, float y) {
                showPopupMenu();
            }
        };
    }

    private Config config() {
        return WkbCore.INSTANCE.getConfig();
    }

    private void initUI() {
        setColorImage(config().getPointerColor());
        // Measures with unspecified specs to get the natural size, which becomes the fixed size
        // that moveBy clamps with.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getMeasuredWidth(), getMeasuredHeight());
        // Starts in the middle of the canvas.
        lp.leftMargin = config().getCanvasContainerWidth() / 2;
        // It is the pointer's top-left corner that lands on the middle.
        lp.topMargin = config().getCanvasContainerHeight() / 2;
        setLayoutParams(lp);
    }

    private void setColorImage(int color) {
        // Any colour other than black or white, red included, shows the red image.
        switch (color) {
            case Color.BLACK:
                mImageView.setImageResource(R.drawable.cursor_black);
                break;
            case Color.WHITE:
                mImageView.setImageResource(R.drawable.cursor_white);
                break;
            default:
                mImageView.setImageResource(R.drawable.cursor_red);
                break;
        }
    }

    private void moveBy(float dX, float dY) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        float maxX = config().getCanvasContainerWidth() - lp.width;
        float maxY = config().getCanvasContainerHeight() - lp.height;
        // Clamped so the pointer stays wholly inside: with a width of 1000 and a pointer 80 wide,
        // maxX is 920, so a leftMargin of 900 plus 50 gives 920 and minus 950 gives 0.
        float x = Math.max(0, Math.min(maxX, lp.leftMargin + dX));
        float y = Math.max(0, Math.min(maxY, lp.topMargin + dY));
        lp.leftMargin = (int) x;
        lp.topMargin = (int) y;
        setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates do not shift when the view itself moves, whereas view-local ones
        // would change with every margin update and skew the delta.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = x;
                mLastTouchY = y;
                onLongPressListener.onTouchDown(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(x - mLastTouchX, y - mLastTouchY);
                mLastTouchX = x;
                mLastTouchY = y;
                onLongPressListener.onTouchMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
                onLongPressListener.onTouchUp(x, y);
                break;
        }
        // Always consuming the event keeps the whole gesture, its later moves and the up, coming
        // to this view.
        return true;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Shows the pointer in the middle of the canvas; showing it again while it is up puts it away.
     */
    public void show() {
        // INVISIBLE and GONE both count as not shown, so coming back from either re-runs initUI.
        if (getVisibility() != View.VISIBLE) {
            initUI();
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void showPopupMenu() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_pointer_editbar, null);
        bindColor(view.findViewById(R.id.pointer_editbar_black), Color.BLACK);
        bindColor(view.findViewById(R.id.pointer_editbar_white), Color.WHITE);
        bindColor(view.findViewById(R.id.pointer_editbar_red), Color.RED);
        ((TextView) view.findViewById(R.id.pointer_editbar_delete)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                hide();
            }
        });

        int[] location = new int[2];
        // Screen position of the pointer; the popup opens up and to the left of it by the
        // pointer's measured size.
        getLocationOnScreen(location);
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A transparent background, so only the inflated menu is seen.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.showAtLocation(mBaseView, Gravity.NO_GRAVITY,
                location[0] - getMeasuredWidth(), location[1] - getMeasuredHeight());
    }

    private void bindColor(View item, final int color) {
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popupWindow field is read at click time, after showPopupMenu has assigned
                // it, even though the items are bound before the window is created.
                popupWindow.dismiss();
                setColorImage(color);
                config().setPointerColor(color);
            }
        });
    }
}
