/*
 * A vertical LinearLayout that inflates its spinner layout into itself and switches its own
 * visibility from a two-state status: visible while loading, gone once finished.
 */
package net.ixrito.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import net.ixrito.wkzjapp.R;

/**
 * Loading hint of a page: shows a spinner while loading, hidden when done.
 */
public class LoadingTip extends LinearLayout {

    public enum LoadStatus {
        loading, finish
    }

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        View.inflate(context, R.layout.common_loading_tip, this);
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        switch (loadStatus) {
            case loading:
                setVisibility(View.VISIBLE);
                break;
            // GONE rather than INVISIBLE, so the tip stops taking layout space once loading is
            // over.
            case finish:
                setVisibility(View.GONE);
                break;
        }
    }
}
