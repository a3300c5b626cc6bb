// Stand-in for the app's IRecyclerView universal adapter CommonRecycleViewAdapter: a RecyclerView adapter
// over a list, one row layout, rows filled by the caller's convert(), with list edits and a PageBean.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.PageBean;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper>
        implements IRecyclerView.PositionOffsetAware {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected OnItemClickListener mOnItemClickListener;

    private final PageBean pageBean = new PageBean();
    private int mPositionOffset;

    public CommonRecycleViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolderHelper holder = ViewHolderHelper.get(mContext, null, parent, layoutIdForType(viewType), -1);
        setListener(parent, holder);
        return holder;
    }

    protected int layoutIdForType(int viewType) {
        return mLayoutId;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The holder's position in this adapter's own rows (the rows an IRecyclerView puts in front are
     * not counted).
     */
    protected int getPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition() - mPositionOffset;
    }

    @Override
    public void setPositionOffset(int offset) {
        mPositionOffset = offset;
    }

    protected boolean isEnabled(int viewType) {
        return true;
    }

    protected void setListener(final ViewGroup parent, final ViewHolderHelper viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getPosition(viewHolder);
                    if (position >= 0 && position < mDatas.size()) {
                        mOnItemClickListener.onItemClick(parent, v, mDatas.get(position), position);
                    }
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = getPosition(viewHolder);
                    if (position >= 0 && position < mDatas.size()) {
                        return mOnItemClickListener.onItemLongClick(parent, v, mDatas.get(position), position);
                    }
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public List<T> getAll() {
        return mDatas;
    }

    public T get(int position) {
        return mDatas.get(position);
    }

    public int getCount() {
        return mDatas.size();
    }

    public void add(T t) {
        mDatas.add(t);
        notifyDataSetChanged();
    }

    public void addAt(int position, T t) {
        mDatas.add(position, t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAllAt(int position, List<T> list) {
        if (list != null) {
            mDatas.addAll(position, list);
        }
        notifyDataSetChanged();
    }

    public void remove(T t) {
        mDatas.remove(t);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> list) {
        if (list != null) {
            mDatas.removeAll(list);
        }
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> list) {
        if (list != mDatas) {
            List<T> copy = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
            mDatas.clear();
            mDatas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
