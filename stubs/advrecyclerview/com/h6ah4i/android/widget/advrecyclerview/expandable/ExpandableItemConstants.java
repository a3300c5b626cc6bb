/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * ExpandableItemConstants: the flags the manager sets on an ExpandableItemViewHolder.
 */
package com.h6ah4i.android.widget.advrecyclerview.expandable;

public interface ExpandableItemConstants {
    int STATE_FLAG_IS_GROUP = (1 << 0);
    int STATE_FLAG_IS_CHILD = (1 << 1);
    int STATE_FLAG_IS_EXPANDED = (1 << 2);
    int STATE_FLAG_HAS_EXPANDED_STATE_CHANGED = (1 << 3);
    int STATE_FLAG_IS_UPDATED = (1 << 31);
}
