// Stand-in for the app's IRecyclerView universal adapter MultiItemAblistViewAdapter: a ListView adapter
// whose row layout and view type come from a MultiItemTypeSupport per item.
package com.aspsine.irecyclerview.universaladapter.abslistview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;

public abstract class MultiItemAblistViewAdapter<T> extends CommonAblistViewAdapter<T> {

    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemAblistViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getViewTypeCount() {
        return mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getViewTypeCount() : super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport != null
                ? mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position))
                : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mMultiItemTypeSupport == null) {
            return super.getView(position, convertView, parent);
        }
        int layoutId = mMultiItemTypeSupport.getLayoutId(position, getItem(position));
        ViewHolderHelper holder = ViewHolderHelper.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
