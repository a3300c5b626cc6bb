/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * ExpandableItemViewHolder: a holder that keeps the expand state flags the manager gives it.
 */
package com.h6ah4i.android.widget.advrecyclerview.expandable;

public interface ExpandableItemViewHolder {
    void setExpandStateFlags(int flags);

    int getExpandStateFlags();
}
