/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base.entity) IExpandable:
 * an item with sub items that the adapter can expand into the list below it and collapse again.
 */
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth in the tree, 0 for the top level. */
    int getLevel();
}
