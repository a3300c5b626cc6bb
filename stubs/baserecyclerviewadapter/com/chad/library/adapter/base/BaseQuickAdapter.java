/*
 * Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library.adapter.base) BaseQuickAdapter: a
 * RecyclerView adapter over a list, one layout per row, rows filled by convert(); items that are
 * IExpandable can be expanded into their sub items and collapsed again.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> data) {
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        return onCreateDefViewHolder(parent, viewType);
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /** Makes a holder of the class the subclass names for K (BaseViewHolder when it names none). */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass();
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> constructor;
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    constructor = holderClass.getDeclaredConstructor(getClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, getItem(position));
    }

    /** Puts the sub items of the expandable item at position into the list below it. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        IExpandable expandable = getExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        if (!hasSubItems(expandable)) {
            expandable.setExpanded(true);
            notifyItemChanged(position);
            return 0;
        }
        int count = 0;
        if (!expandable.isExpanded()) {
            List<T> subItems = expandable.getSubItems();
            mData.addAll(position + 1, subItems);
            count = subItems.size();
            expandable.setExpanded(true);
        }
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeInserted(position + 1, count);
        }
        return count;
    }

    /** Takes the (expanded) sub items of the item at position out of the list again. */
    public int collapse(int position) {
        IExpandable expandable = getExpandableItem(position);
        if (expandable == null) {
            return 0;
        }
        int count = recursiveCollapse(position);
        expandable.setExpanded(false);
        notifyItemChanged(position);
        if (count > 0) {
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    private int recursiveCollapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable)) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        if (!expandable.isExpanded() || !hasSubItems(expandable)) {
            return 0;
        }
        int count = 0;
        List<?> subItems = expandable.getSubItems();
        for (int i = subItems.size() - 1; i >= 0; i--) {
            Object sub = subItems.get(i);
            int pos = mData.indexOf(sub);
            if (pos < 0) {
                continue;
            }
            if (sub instanceof IExpandable) {
                count += recursiveCollapse(pos);
                ((IExpandable) sub).setExpanded(false);
            }
            mData.remove(pos);
            count++;
        }
        return count;
    }

    private boolean hasSubItems(IExpandable item) {
        List<?> list = item.getSubItems();
        return list != null && list.size() > 0;
    }

    private IExpandable getExpandableItem(int position) {
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }
}
