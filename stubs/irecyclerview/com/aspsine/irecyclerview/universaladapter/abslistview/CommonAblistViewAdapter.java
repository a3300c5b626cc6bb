// Stand-in for the app's IRecyclerView universal adapter CommonAblistViewAdapter: a ListView/GridView
// adapter over a list with one row layout, rows filled by the caller's convert().
package com.aspsine.irecyclerview.universaladapter.abslistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAblistViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int layoutId;

    public CommonAblistViewAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public CommonAblistViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHelper holder = ViewHolderHelper.get(mContext, convertView, parent, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public List<T> getAll() {
        return mDatas;
    }

    public void add(T t) {
        mDatas.add(t);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(T t) {
        mDatas.remove(t);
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
