// Stand-in for the app's IRecyclerView universal adapter MultiItemTypeSupport (AbsListView side): the row
// layout, the number of view types and the view type of each item.
package com.aspsine.irecyclerview.universaladapter.abslistview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int position, T t);

    int getViewTypeCount();

    int getItemViewType(int position, T t);
}
