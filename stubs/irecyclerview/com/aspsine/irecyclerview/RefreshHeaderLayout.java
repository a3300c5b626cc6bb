// Part of the stand-in for aspsine's IRecyclerView: the row that holds the refresh header. Its height
// follows the pull; the header inside keeps its own height and sits at the bottom edge.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class RefreshHeaderLayout extends ViewGroup {

    RefreshHeaderLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        int height = lp != null && lp.height > 0 ? lp.height : 0;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = child.getMeasuredHeight();
            child.layout(0, height - childHeight, child.getMeasuredWidth(), height);
        }
    }
}
