/*
 * Feeds a two-level expandable list of course videos to the advrecyclerview library. Two fixed
 * header rows sit at group positions 0 and 1, and every later group position maps to provider
 * index position minus HEADER_NUM. View types steer the whole flow: getGroupItemViewType returns 4
 * and 5 for the headers and the provider's type otherwise, onCreateGroupViewHolder picks a layout
 * by that type, the holder looks up only the views that layout carries, and onBindGroupViewHolder
 * fills exactly those views. Clicks go to an optional OnItemClickListener with provider indices,
 * so listeners never deal with the header offset.
 */
package net.ixrito.wkzjapp.ui.course.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetailChild;
import net.ixrito.wkzjapp.bean.CourseDetailGroup;
import net.ixrito.wkzjapp.ui.course.provider.interf.AbstractExpandableDataProvider;

public class CourseDetailVideoListAdapter
        extends AbstractExpandableItemAdapter<CourseDetailVideoListAdapter.GroupViewHolder, CourseDetailVideoListAdapter.ChildViewHolder> {

    /**
     * Number of fixed header groups ahead of the provider's groups; every adapter group position
     * is shifted down by this before it reaches the provider.
     */
    private static final int HEADER_NUM = 2;
    private AbstractExpandableDataProvider mProvider;
    /**
     * Used only to resolve the highlighted and normal title colours.
     */
    private Context context;

    /**
     * Optional; every click handler checks it for null, so clicks do nothing until one is set.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public CourseDetailVideoListAdapter(AbstractExpandableDataProvider dataProvider, Context mContext) {
        mProvider = dataProvider;
        this.context=mContext;
        // ExpandableItemAdapter requires stable IDs
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        // Example: a provider with 3 groups gives 5 groups here, positions 0 and 1 being the
        // headers.
        return mProvider.getGroupCount() + HEADER_NUM;
    }

    @Override
    public int getChildCount(int groupPosition) {
        int res = 0;
        // Headers at positions 0 and 1 never have children; other positions ask the provider for
        // index groupPosition - 2.
        switch (groupPosition) {
            case 0: {
                res = 0;
                break;
            }
            case 1: {
                res = 0;
                break;
            }
            default: {
                res = mProvider.getChildCount(groupPosition - 2);
                break;
            }

        }
        return res;
    }

    @Override
    public long getGroupId(int groupPosition) {
        long res = 0;
        // Headers get the fixed ids -1 and -2 so their stable ids stay the same across binds;
        // other positions take the provider group's own id.
        switch (groupPosition) {
            case 0: {
                res = -1;
                break;
            }
            case 1: {
                res = -2;
                break;
            }
            default: {
                res = mProvider.getGroupItem(groupPosition - 2).getGroupId();
                break;
            }

        }
        return res;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Subtracts the header offset without checks; headers report zero children, so child
        // lookups only happen for positions 2 and up.
        return mProvider.getChildItem(groupPosition - 2, childPosition).getChildId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        int res = 0;
        switch (groupPosition) {
            case 0: {
                // resource header
                res = 4;
                break;
            }
            case 1: {
                // course header
                res = 5;
                break;
            }
            default: {
                // Provider items choose the type: 2 inflates the group layout with arrow and child
                // count, 3 the no-child layout, and any other value falls to the default group
                // layout.
                res = mProvider.getGroupItem(groupPosition - 2).getItemType();
                break;
            }

        }
        return res;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return mProvider.getChildItem(groupPosition - 2, childPosition).getItemType();
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 2 and any unknown value share the group layout; 3 uses the no-child variant, 4 and
        // 5 the two header layouts.
        switch (viewType) {
            case 2: {
                v = inflater.inflate(R.layout.item_course_detail_group, parent, false);
                break;
            }
            case 5: {
                v = inflater.inflate(R.layout.item_course_detail_course_header, parent, false);
                break;
            }
            case 4: {
                v = inflater.inflate(R.layout.item_course_detail_res_header, parent, false);
                break;
            }
            case 3: {
                v = inflater.inflate(R.layout.item_course_detail_group_no_child, parent, false);
                break;
            }
            default: {
                v = inflater.inflate(R.layout.item_course_detail_group, parent, false);
                break;
            }
        }
        // The type is also passed to the holder so it looks up only the views this layout has.
        return new GroupViewHolder(v, viewType);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every child uses one layout whatever its type.
        final View v = inflater.inflate(R.layout.item_course_detail_child, parent, false);
        return new ChildViewHolder(v, viewType);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        // Provider index, which is -2 or -1 for the headers, so the header cases never use it.
        // Example: group position 3 binds provider group 1 and shows index label 2.
        int position = groupPosition - HEADER_NUM;

        switch (viewType) {
            case 2: {
                // The count label is the provider's child count followed by the 课 suffix.
                holder.tv_child_num.setText(mProvider.getChildCount(position) + "课");
                holder.tv_title.setText(mProvider.getGroupItem(position).getTitle());
                holder.tv_index.setText((position + 1) + "");
                itemGroup(holder, position, viewType);
                break;
            }
            case 5: {
                break;
            }
            case 4: {
                // A new listener is set on each bind, replacing whatever a recycled holder
                // carried.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onResHeaderClick(v);
                        }
                    }
                });
                break;
            }
            default: {
                // Covers type 3 and any other provider type; the cast expects such groups to be
                // CourseDetailGroup, and the holder's default lookup has found tv_duration and
                // tv_see for them.
                final CourseDetailGroup group = (CourseDetailGroup) mProvider.getGroupItem(position);
                holder.tv_index.setText((position + 1) + "");
                holder.tv_title.setText(mProvider.getGroupItem(position).getTitle());
                holder.tv_duration.setText(TimeUtil.converSecond(group.getDuration()));
                //是否显示试看标签
                if ("1".equals(group.getPreviewflag())) {
                    holder.tv_see.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the tag's space in the layout; both branches set visibility
                    // because a recycled holder keeps its previous state.
                    holder.tv_see.setVisibility(View.INVISIBLE);
                }
                // A playing group's title is tinted with basecolor; the else branch resets the
                // colour a recycled holder may still have.
                if (((CourseDetailGroup) mProvider.getGroupItem(position)).isPlay()) {
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.basecolor));
                } else {
                    holder.tv_title.setTextColor(context.getResources().getColor(R.color.common_black));
                }
                itemGroup(holder, position, viewType);
                break;
            }
        }

    }

    /**
     * Shared tail of group binding: installs the click listener and, for type 2, syncs the arrow
     * with the expand flags the library stored on the holder.
     */
    private void itemGroup(GroupViewHolder holder, int position, final int viewType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reports the provider index, not the adapter position, together with the view
                    // type so the listener can tell expandable groups from the rest.
                    onItemClickListener.onGroupClick(view, position, viewType);
                }

            }
        });

        // only groups with children have an open/close indicator
        if (viewType == 2) {
            // set open/close indicator state
            final int expandState = holder.getExpandStateFlags();
            // Only type 2 holders have iv_arrow looked up; the bit test reads the expanded flag
            // last written through setExpandStateFlags.
            boolean isExpand = ((expandState & Expandable.STATE_FLAG_IS_EXPANDED) != 0);
            if (isExpand) {
                holder.iv_arrow.setImageResource(R.drawable.course_arrow_up);
            } else {
                holder.iv_arrow.setImageResource(R.drawable.course_arrow_down);
            }

        }
    }


    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, final int childPosition, int viewType) {

        // Provider group index; children exist only under positions 2 and up, so this is not
        // negative.
        final int finalGroupPosition = groupPosition - HEADER_NUM;

        CourseDetailChild child = (CourseDetailChild) mProvider.getChildItem(finalGroupPosition, childPosition);
        holder.tv_title.setText(child.getTitle());
        holder.tv_duration.setText(TimeUtil.converSecond(child.getDuration()));
        //是否显示试看标签
        if ("1".equals(child.getPreviewflag())) {
            holder.tv_see.setVisibility(View.VISIBLE);
        } else {
            holder.tv_see.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {

                    // Passes the provider group index and child position, plus the child view type
                    // captured at bind time.
                    onItemClickListener.onChilClick(view, finalGroupPosition, childPosition, viewType);
                }

            }
        });
        // Same play highlight as groups, with the colour reset on both branches for recycled
        // holders.
        if (((CourseDetailChild) mProvider.getChildItem(finalGroupPosition, childPosition)).isPlay()) {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.basecolor));
        } else {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.common_black));
        }

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Lets every group, headers included, toggle expansion; headers have zero children, so
        // toggling them shows nothing.
        return true;
    }

    /**
     * Holds the view references the group's layout provides; fields not looked up for a view type
     * stay null, so binding may read only the fields its type's case fills.
     */
    public static class GroupViewHolder extends BaseViewHolder {

        //list_index
        private AppCompatTextView tv_index;
        //list_title
        private AppCompatTextView tv_title;
        //tag
        private AppCompatTextView tv_see;
        //时长
        private AppCompatTextView tv_duration;

        private ImageView iv_video;

        private ImageView iv_arrow;

        //资源数量
        private AppCompatTextView tv_child_num;

        public GroupViewHolder(View v, int viewType) {
            super(v);
            // Types 4 and 5 need no references; type 2 lacks the duration and tag views, while the
            // default case lacks the count and arrow.
            switch (viewType) {
                case 5: {
                    break;
                }
                case 4: {
                    break;
                }
                case 2: {
                    tv_child_num = (AppCompatTextView) v.findViewById(R.id.tv_child_num);
                    iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
                    tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);
                    tv_index = (AppCompatTextView) v.findViewById(R.id.tv_index);
                    break;
                }
                default: {
                    iv_video = (ImageView) v.findViewById(R.id.iv_video);
                    tv_duration = (AppCompatTextView) v.findViewById(R.id.tv_duration);
                    tv_see = (AppCompatTextView) v.findViewById(R.id.tv_see);
                    tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);
                    tv_index = (AppCompatTextView) v.findViewById(R.id.tv_index);
                    break;
                }
            }
        }

    }

    /**
     * Child rows always share one layout, so every field is looked up regardless of viewType.
     */
    public static class ChildViewHolder extends BaseViewHolder {

        //list_title
        private AppCompatTextView tv_title;

        //tag
        private AppCompatTextView tv_see;

        //时长
        private AppCompatTextView tv_duration;

        private ImageView iv_video;

        public ChildViewHolder(View v, int viewType) {
            super(v);

            tv_title = (AppCompatTextView) v.findViewById(R.id.tv_title);
            iv_video = (ImageView) v.findViewById(R.id.iv_video);
            tv_duration = (AppCompatTextView) v.findViewById(R.id.tv_duration);
            tv_see = (AppCompatTextView) v.findViewById(R.id.tv_see);


        }


    }

    /**
     * Stores the expand state flags the expandable library writes through setExpandStateFlags and
     * itemGroup reads back.
     */
    public static abstract class BaseViewHolder extends AbstractDraggableItemViewHolder implements ExpandableItemViewHolder {
        private int mExpandStateFlags;
        public ViewGroup mContainer;

        public BaseViewHolder(View v) {
            super(v);
            mContainer = (ViewGroup) v.findViewById(R.id.container);

        }

        @Override
        public int getExpandStateFlags() {
            return mExpandStateFlags;
        }

        @Override
        public void setExpandStateFlags(int flags) {
            mExpandStateFlags = flags;
        }
    }

    private interface Draggable extends DraggableItemConstants {
    }

    /**
     * Lets the adapter refer to the library's expand flag constants by the short name Expandable.
     */
    private interface Expandable extends ExpandableItemConstants {
    }

    /**
     * Receives clicks with header-free provider indices.
     */
    public interface OnItemClickListener {
        void onResHeaderClick(View view);

        void onGroupClick(View view, int position, int vType);

        /**
         * 点击事件
         *
         * @param view          View
         * @param groupPosition 组下标
         * @param childPosition 子下标
         * @param vType         类型
         */
        void onChilClick(View view, int groupPosition, int childPosition, int vType);
    }
}
