// Stand-in for com.aspsine.irecyclerview.XRecyclerView (a variant in the app's modified IRecyclerView
// copy, not served by the registry): an IRecyclerView whose load-more footer is the app's
// ClassicLoadMoreFooter, whose state the callers set themselves.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import net.ixrito.wkzjapp.R;

public class XRecyclerView extends IRecyclerView {

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View createLoadMoreFooterView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.irecyclerview_classic_load_more_footer, null, false);
    }
}
