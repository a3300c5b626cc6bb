/*
 * Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout): gives TagFlowLayout one view per
 * data item; notifyDataChanged() makes the layout rebuild its views.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {
    private List<T> datas;
    private OnDataChangedListener listener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this.datas = new ArrayList<T>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * This stub has no selection support, unlike the library's TagAdapter, which also keeps a
     * preselected set and has onSelected and unSelected callbacks.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
