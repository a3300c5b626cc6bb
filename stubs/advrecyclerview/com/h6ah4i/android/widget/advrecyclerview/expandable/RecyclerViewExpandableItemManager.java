/*
 * Stand-in for h6ah4i's advancedrecyclerview (com.h6ah4i.android.widget.advrecyclerview)
 * RecyclerViewExpandableItemManager: wraps an AbstractExpandableItemAdapter into a flat adapter
 * that lists each group followed by its children when expanded; a tap on a group expands or
 * collapses it (when the adapter agrees), and the listeners hear of each change.
 */
package com.h6ah4i.android.widget.advrecyclerview.expandable;

import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecyclerViewExpandableItemManager implements ExpandableItemConstants {

    public interface OnGroupExpandListener {
        void onGroupExpand(int groupPosition, boolean fromUser, Object payload);
    }

    public interface OnGroupCollapseListener {
        void onGroupCollapse(int groupPosition, boolean fromUser, Object payload);
    }

    private final Set<Integer> expanded = new HashSet<Integer>();
    private OnGroupExpandListener expandListener;
    private OnGroupCollapseListener collapseListener;
    private WrapperAdapter wrapper;
    private RecyclerView recyclerView;

    /** savedState: a state from an earlier manager, or null to start with all groups collapsed. */
    public RecyclerViewExpandableItemManager(Parcelable savedState) {
    }

    public void setOnGroupExpandListener(OnGroupExpandListener listener) {
        this.expandListener = listener;
    }

    public void setOnGroupCollapseListener(OnGroupCollapseListener listener) {
        this.collapseListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        if (!(adapter instanceof AbstractExpandableItemAdapter)) {
            throw new IllegalArgumentException("adapter must be an AbstractExpandableItemAdapter");
        }
        // The constructor's savedState is never applied, so the wrapped list always starts with
        // every group collapsed; the library restores the groups that state recorded as expanded.
        wrapper = new WrapperAdapter((AbstractExpandableItemAdapter) adapter);
        return wrapper;
    }

    public void attachRecyclerView(RecyclerView rv) {
        this.recyclerView = rv;
        final GestureDetector detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (detector.onTouchEvent(e)) {
                    handleTap(rv, e);
                }
                return false;
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void handleTap(RecyclerView rv, MotionEvent e) {
        if (wrapper == null) {
            return;
        }
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        long packed = wrapper.rows.get(position);
        if (childOf(packed) != -1) {
            return;
        }
        int group = groupOf(packed);
        boolean expand = !expanded.contains(group);
        int x = (int) (e.getX() - child.getLeft());
        int y = (int) (e.getY() - child.getTop());
        if (wrapper.adapter.onCheckCanExpandOrCollapseGroup(holder, group, x, y, expand)) {
            if (expand) {
                expandGroup(group, true);
            } else {
                collapseGroup(group, true);
            }
        }
    }

    public boolean expandGroup(int groupPosition) {
        return expandGroup(groupPosition, false);
    }

    public boolean collapseGroup(int groupPosition) {
        return collapseGroup(groupPosition, false);
    }

    private boolean expandGroup(int group, boolean fromUser) {
        if (!expanded.add(group)) {
            return false;
        }
        if (wrapper != null) {
            wrapper.rebuild();
        }
        if (expandListener != null) {
            expandListener.onGroupExpand(group, fromUser, null);
        }
        return true;
    }

    private boolean collapseGroup(int group, boolean fromUser) {
        if (!expanded.remove(group)) {
            return false;
        }
        if (wrapper != null) {
            wrapper.rebuild();
        }
        if (collapseListener != null) {
            collapseListener.onGroupCollapse(group, fromUser, null);
        }
        return true;
    }

    public void expandAll() {
        if (wrapper == null) {
            return;
        }
        int count = wrapper.adapter.getGroupCount();
        for (int i = 0; i < count; i++) {
            expandGroup(i, false);
        }
    }

    private static long pack(int group, int child) {
        return ((long) group << 32) | (child & 0xFFFFFFFFL);
    }

    private static int groupOf(long packed) {
        return (int) (packed >> 32);
    }

    private static int childOf(long packed) {
        return (int) packed;
    }

    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> adapter;
        final List<Long> rows = new ArrayList<Long>();

        WrapperAdapter(AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder> adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    rebuild();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    rebuild();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    rebuild();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    rebuild();
                }
            });
            buildRows();
        }

        private void buildRows() {
            rows.clear();
            int groups = adapter.getGroupCount();
            Set<Integer> stale = new HashSet<Integer>();
            for (Integer g : expanded) {
                if (g >= groups) {
                    stale.add(g);
                }
            }
            expanded.removeAll(stale);
            for (int g = 0; g < groups; g++) {
                rows.add(pack(g, -1));
                if (expanded.contains(g)) {
                    int children = adapter.getChildCount(g);
                    for (int c = 0; c < children; c++) {
                        rows.add(pack(g, c));
                    }
                }
            }
        }

        void rebuild() {
            buildRows();
            // Each expand or collapse rebuilds every row and reports a whole-data change, so no
            // insert or remove animation runs. The library instead notifies only the range of
            // child rows added or removed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        // Even view types are groups, odd ones children.
        @Override
        public int getItemViewType(int position) {
            long packed = rows.get(position);
            int child = childOf(packed);
            if (child == -1) {
                return adapter.getGroupItemViewType(groupOf(packed)) * 2;
            }
            return adapter.getChildItemViewType(groupOf(packed), child) * 2 + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if ((viewType & 1) == 0) {
                return adapter.onCreateGroupViewHolder(parent, viewType >> 1);
            }
            return adapter.onCreateChildViewHolder(parent, viewType >> 1);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            long packed = rows.get(position);
            int group = groupOf(packed);
            int child = childOf(packed);
            int viewType = getItemViewType(position) >> 1;
            if (child == -1) {
                if (holder instanceof ExpandableItemViewHolder) {
                    int flags = STATE_FLAG_IS_GROUP | STATE_FLAG_IS_UPDATED;
                    if (expanded.contains(group)) {
                        flags |= STATE_FLAG_IS_EXPANDED;
                    }
                    ((ExpandableItemViewHolder) holder).setExpandStateFlags(flags);
                }
                adapter.onBindGroupViewHolder(holder, group, viewType);
            } else {
                if (holder instanceof ExpandableItemViewHolder) {
                    ((ExpandableItemViewHolder) holder).setExpandStateFlags(STATE_FLAG_IS_CHILD | STATE_FLAG_IS_UPDATED);
                }
                adapter.onBindChildViewHolder(holder, group, child, viewType);
            }
        }
    }
}
