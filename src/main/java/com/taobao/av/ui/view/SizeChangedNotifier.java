/*
 * Passes every size change of this FrameLayout to at most one listener, together with the view
 * itself and its new and old sizes in pixels. Setting a listener replaces the previous one, and
 * null stops the calls.
 */
package com.taobao.av.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells a listener when its size changes.
 */
public class SizeChangedNotifier extends FrameLayout {

    public interface Listener {
        void onSizeChanged(View view, int w, int h, int oldw, int oldh);
    }

    private Listener mListener;

    public SizeChangedNotifier(Context context) {
        super(context);
    }

    public SizeChangedNotifier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass handles the change first, before the listener sees it.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.onSizeChanged(this, w, h, oldw, oldh);
        }
    }
}
