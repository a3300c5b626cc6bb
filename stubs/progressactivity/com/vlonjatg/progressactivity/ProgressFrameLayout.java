// Stand-in for com.vlonjatg.progressactivity.ProgressFrameLayout (vlonjatg's progress-activity, not served by the
// registry): a FrameLayout that shows its own children, or a loading, empty or error view in their place.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ProgressFrameLayout extends FrameLayout implements ProgressLayout {

    private final ProgressStates mStates = new ProgressStates(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ProgressStates states() {
        return mStates;
    }
}
