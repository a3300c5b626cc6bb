// Stand-in for com.vlonjatg.progressactivity.ProgressLinearLayout (vlonjatg's progress-activity, not served by the
// registry): a LinearLayout that shows its own children, or a loading, empty or error view in their place.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ProgressLinearLayout extends LinearLayout implements ProgressLayout {

    private final ProgressStates mStates = new ProgressStates(this, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    /**
     * Only this constructor, unlike the library.
     */
    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ProgressStates states() {
        return mStates;
    }
}
