// Stand-in for the app's IRecyclerView universal adapter MultiItemRecycleViewAdapter: like
// CommonRecycleViewAdapter, with the row layout chosen per item through a MultiItemTypeSupport.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;

import java.util.List;

public abstract class MultiItemRecycleViewAdapter<T> extends CommonRecycleViewAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemRecycleViewAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport) {
        this(context, null, multiItemTypeSupport);
    }

    public MultiItemRecycleViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport == null) {
            return super.getItemViewType(position);
        }
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    protected int layoutIdForType(int viewType) {
        if (mMultiItemTypeSupport == null) {
            return mLayoutId;
        }
        return mMultiItemTypeSupport.getLayoutId(viewType);
    }
}
