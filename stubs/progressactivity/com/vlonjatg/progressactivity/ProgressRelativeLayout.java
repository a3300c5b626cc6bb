// Stand-in for com.vlonjatg.progressactivity.ProgressRelativeLayout (vlonjatg's progress-activity, not served by the
// registry): a RelativeLayout that shows its own children, or a loading, empty or error view in their place.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ProgressRelativeLayout extends RelativeLayout implements ProgressLayout {

    private final ProgressStates mStates = new ProgressStates(this, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    /**
     * Only this constructor, unlike the library.
     */
    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ProgressStates states() {
        return mStates;
    }
}
