/*
 * Feeds a RecyclerView a grid of chosen media, three square tiles per row, followed by an add tile
 * while fewer than maxCount items are chosen. getItemCount and getItemViewType share the isMax
 * test on the list size, and onCreateViewHolder inflates one layout per type for onBindViewHolder
 * to size and fill. Cover, delete and add taps all go to the single optional OnItemClickListener.
 * The list is held by reference and never copied, so the caller changes it and then notifies the
 * adapter.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;

public class MediaChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADD = 1;
    private List<IMedia> mediaList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Limit at which the add tile is dropped. With 0 or less, isMax always holds and no add tile
     * shows.
     */
    private int maxCount;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public MediaChooseAdapter(List<IMedia> list, Context context, int maxCount) {
        this.mediaList = list;
        this.context = context;
        this.maxCount = maxCount;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_ITEM:
                itemView = View.inflate(context, R.layout.base_item_media, null);
                viewHolder = new ItemViewHolder(itemView);
                break;
            case TYPE_ADD:
                itemView = View.inflate(context, R.layout.base_item_add, null);
                viewHolder= new AddViewHolder(itemView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)){
            case TYPE_ITEM:
                final ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
                // Cover and add tiles get the same screen-derived square size, so the add tile
                // lines up with the grid.
                caculateItem(itemViewHolder.fl_item);

                IMedia media = mediaList.get(position);
                ImageLoaderUtils.display(context,itemViewHolder.iv_media_cover,media.getCoverUrl());
                itemViewHolder.iv_media_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                            onItemClickListener.onItemClick(itemViewHolder.iv_media_cover,position);
                    }
                });

                itemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null)
                            onItemClickListener.onItemDelete(itemViewHolder.iv_delete,position);
                    }
                });
                break;
            case TYPE_ADD:
                final AddViewHolder addViewHolder= (AddViewHolder) holder;
                caculateItem(addViewHolder.ll_add);
                //add
                addViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener==null) {
                            return;
                        }
                        if (onItemClickListener!=null)
                            onItemClickListener.onItemClick(addViewHolder.itemView,position);
                    }
                });
                break;
        }
    }

    /**
     * Each side is (screen width minus the px120 dimension) / 3, using integer division. For
     * example, if the width is 720 px and px120 gives 120 px, each tile is 600 / 3 = 200 px
     * square. The view must already have layout params.
     */
    private void caculateItem(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int edge = screenWidth-context.getResources().getDimensionPixelSize(R.dimen.px120);
        params.width = edge/3;
        params.height= edge/3;
        view.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Adds a slot for the add tile until the list reaches maxCount. With maxCount 3, sizes 2
        // and 3 both give a count of 3.
        return isMax()?mediaList.size():mediaList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the last position is TYPE_ADD only while isMax is false.
        return isMax()?TYPE_ITEM:(position==getItemCount()-1? TYPE_ADD :TYPE_ITEM);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_media_cover)
        ImageView iv_media_cover;
        @Bind(R.id.iv_delete)
        ImageView iv_delete;
        @Bind(R.id.fl_item)
        FrameLayout fl_item;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.ll_add)
        FrameLayout ll_add;
        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int posiotn);
        void onItemDelete(View view, int posiotn);
    }

    private boolean isMax(){ return mediaList.size()>=maxCount;}

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<IMedia> getAll(){
        return mediaList;
    }
}
