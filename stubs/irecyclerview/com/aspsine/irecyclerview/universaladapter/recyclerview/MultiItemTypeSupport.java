// Stand-in for the app's IRecyclerView universal adapter MultiItemTypeSupport (RecyclerView side): maps an
// item to its view type and a view type to its row layout.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
