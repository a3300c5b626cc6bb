// Stand-in for the app's IRecyclerView universal adapter SectionAdapter: puts a title row (view type 0)
// in front of each run of items that share a title, and fills the item rows through convert().
package com.aspsine.irecyclerview.universaladapter.recyclerview.support;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionAdapter<T> extends MultiItemRecycleViewAdapter<T> {

    public static final int VIEW_TYPE_SECTION = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final SectionSupport<T> mSectionSupport;
    private final SectionMixSupport<T> mSectionMixSupport;
    /** Positions (in this adapter's rows) of the title rows, ascending. */
    private final List<Integer> mSectionPositions = new ArrayList<>();
    private final List<String> mSectionTitles = new ArrayList<>();
    private boolean mDirty = true;

    public SectionAdapter(Context context, int layoutId, List<T> datas, SectionSupport<T> sectionSupport) {
        this(context, layoutId, null, datas, sectionSupport, null);
    }

    public SectionAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> datas,
                          SectionSupport<T> sectionSupport) {
        this(context, -1, multiItemTypeSupport, datas, sectionSupport, null);
    }

    public SectionAdapter(Context context, int layoutId, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> datas,
                          SectionSupport<T> sectionSupport, SectionMixSupport<T> sectionMixSupport) {
        super(context, datas, multiItemTypeSupport);
        mLayoutId = layoutId;
        mSectionSupport = sectionSupport;
        mSectionMixSupport = sectionMixSupport;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDirty = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                mDirty = true;
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mDirty = true;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                mDirty = true;
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                mDirty = true;
            }
        });
    }

    private void findSections() {
        if (!mDirty) {
            return;
        }
        mDirty = false;
        mSectionPositions.clear();
        mSectionTitles.clear();
        String previous = null;
        for (int i = 0; i < mDatas.size(); i++) {
            String title = mSectionSupport.getTitle(mDatas.get(i));
            if (i == 0 || (title == null ? previous != null : !title.equals(previous))) {
                mSectionPositions.add(i + mSectionPositions.size());
                mSectionTitles.add(title);
            }
            previous = title;
        }
    }

    private int sectionIndexAt(int position) {
        findSections();
        return mSectionPositions.indexOf(position);
    }

    /** Index in the data of the item shown at this row. */
    private int getIndexForPosition(int position) {
        findSections();
        int before = 0;
        for (int p : mSectionPositions) {
            if (p < position) {
                before++;
            } else {
                break;
            }
        }
        return position - before;
    }

    @Override
    public int getItemCount() {
        findSections();
        return mDatas.size() + mSectionPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (sectionIndexAt(position) >= 0) {
            return VIEW_TYPE_SECTION;
        }
        if (mMultiItemTypeSupport != null) {
            int index = getIndexForPosition(position);
            return mMultiItemTypeSupport.getItemViewType(index, mDatas.get(index));
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    protected int layoutIdForType(int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            return mSectionSupport.sectionHeaderLayoutId();
        }
        return super.layoutIdForType(viewType);
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SECTION) {
            return ViewHolderHelper.get(mContext, null, parent, mSectionSupport.sectionHeaderLayoutId(), -1);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        int section = sectionIndexAt(position);
        if (section >= 0) {
            View titleView = holder.getView(mSectionSupport.sectionTitleTextViewId());
            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(mSectionTitles.get(section));
            }
            if (mSectionMixSupport != null && position + 1 < getItemCount()) {
                bindMix(holder, mDatas.get(getIndexForPosition(position + 1)));
            }
            return;
        }
        convert(holder, mDatas.get(getIndexForPosition(position)));
    }

    private void bindMix(ViewHolderHelper holder, T first) {
        int[] ids = mSectionMixSupport.sectionIdArray();
        int[] types = mSectionMixSupport.sectionTypeArray();
        String[] values = mSectionMixSupport.sectionReference(first);
        for (int i = 0; i < ids.length && values != null && i < values.length; i++) {
            View view = holder.getView(ids[i]);
            if (view == null || values[i] == null) {
                continue;
            }
            if (types != null && i < types.length && types[i] == 1 && view instanceof ImageView) {
                try {
                    ((ImageView) view).setImageResource(Integer.parseInt(values[i]));
                } catch (NumberFormatException ignored) {
                    // not a resource id: left as it is
                }
            } else if (view instanceof TextView) {
                ((TextView) view).setText(values[i]);
            }
        }
    }
}
