/*
 * Small image marker placed with its centre on a canvas point; show picks its drawable from the
 * current canvas mode before making it visible, and hide uses INVISIBLE so the marker keeps its
 * space in layout.
 */
package wkb.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import wkb.core.R;
import wkb.core.CoreHolder;
import wkb.core.canvas.CanvasHelper;
import wkb.core.export.ActionType;

/**
 * @description 画布内选中的文字游标
 * */
public class CursorView extends ImageView {

    public CursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.cursor));
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    public void moveTo(int x, int y) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Offsets by half the current size so that (x, y) is the marker's centre, e.g. a 40 px
        // wide cursor at x 200 gets left margin 180. Before the first layout the size is 0, so the
        // top-left corner lands on the point.
        layoutParams.leftMargin = x - getWidth() / 2;
        layoutParams.topMargin = y - getHeight() / 2;
        this.setLayoutParams(layoutParams);
    }

    public void show() {
        // Both dotted modes share the second cursor drawable, the mark line uses the third, and
        // any other mode falls back to the default drawable also set in the constructor.
        switch (CanvasHelper.getMode()) {
            case ActionType.DOTTED_LINE:
                setBackground(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.cursor_2));
                break;
            case ActionType.DOTTED_STRAIGHT:
                setBackground(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.cursor_2));
                break;
            case ActionType.MARK_LINE:
                setBackground(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.cursor_3));
                break;
            default:
                setBackground(CoreHolder.INSTANCE.getResources().getDrawable(R.drawable.cursor));
                break;
        }
        setVisibility(VISIBLE);
    }
}
