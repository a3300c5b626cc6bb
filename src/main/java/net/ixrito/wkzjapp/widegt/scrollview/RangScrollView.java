/*
 * Passes ScrollView's own onScrollChanged callback on to one optional listener, after the
 * superclass has handled it, with the new and old scroll offsets.
 */
package net.ixrito.wkzjapp.widegt.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each change of its scroll position to a listener.
 */
public class RangScrollView extends ScrollView {
    /**
     * Only one listener is held at a time: setting another replaces it, and null removes it.
     */
    private OnScrollChangeListener onScrollChangeListener;

    public RangScrollView(Context context) {
        super(context);
    }

    public RangScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RangScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // Super runs first so the view's own handling is done before the listener sees the change.
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, x, y, oldX, oldY);
        }
    }

    public interface OnScrollChangeListener {
        /**
         * x and y are the new scroll offsets in pixels, and oldX and oldY are the previous ones.
         */
        void onScrollChange(ScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
