/*
 * Stand-in for ExpandLayout, the ExpandableLayout of net.cachapa.expandablelayout that keeps a
 * start height while collapsed (e.g. the first lines of a text) instead of folding away whole.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;

public class ExpandLayout extends ExpandableLayout {
    private int startHeight;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartHeight(float startHeight) {
        this.startHeight = Math.round(startHeight);
        requestLayout();
    }

    @Override
    protected int getCollapsedHeight() {
        return startHeight;
    }
}
