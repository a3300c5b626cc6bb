// Stand-in for the app's IRecyclerView universal adapter OnItemClickListener: a tap or long press on a row,
// with the row's item and its position in the caller's data.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
