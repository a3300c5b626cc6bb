/*
 * Backs a RecyclerView grid of chosen media, each tile a fixed square, followed by an add tile
 * while the list is below maxCount. getItemCount and getItemViewType share the isMax test,
 * onCreateViewHolder inflates one layout per view type, and onBindViewHolder fills it. Cover,
 * delete and add taps all go to the single optional OnItemClickListener. The list is held by
 * reference, so the caller changes it and then notifies the adapter.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;

public class AnswerMediaChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADD = 1;
    private List<IMedia> mediaList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Limit at which the add tile disappears. With 0 or less, isMax always holds, so no add tile
     * ever shows.
     */
    private int maxCount;
    private int type;//为1时空列表显示相册、拍照提示
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public AnswerMediaChooseAdapter(List<IMedia> list, Context context, int maxCount,int type) {
        this.mediaList = list;
        this.context = context;
        this.maxCount = maxCount;
        this.type=type;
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
                // INVISIBLE rather than GONE keeps the play icon's space in the layout. The icon's
                // visibility is set in both cases because a recycled holder keeps whatever the
                // previous item left.
                itemViewHolder.iv_play.setVisibility(BaseUtils.isPic(mediaList.get(position))?View.INVISIBLE :View.VISIBLE);
                caculateItem(itemViewHolder.fl_item);

                IMedia media = mediaList.get(position);
                ImageLoaderUtils.display(context,itemViewHolder.iv_media_cover,media.getCoverUrl());
                // The listener receives the position captured when this row was bound.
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
                // The hint shows only when the list is empty and type is 1. Every branch sets
                // visibility because holders are reused.
                if (mediaList.size()>0){
                    addViewHolder.tv_hint.setVisibility(View.GONE);
                }else {
                    if (type==1){
                        addViewHolder.tv_hint.setVisibility(View.VISIBLE);
                        addViewHolder.tv_hint.setText("(相册、拍照)");
                    }else {
                        addViewHolder.tv_hint.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Forces the tile to a square whose side is the px131 dimension resource, whatever the screen
     * width. It edits the view's existing layout params, so the view must already have them.
     */
    private void caculateItem(View fl_item) {

        ViewGroup.LayoutParams layoutParams = fl_item.getLayoutParams();
        layoutParams.width=context.getResources().getDimensionPixelSize(R.dimen.px131);
        layoutParams.height=context.getResources().getDimensionPixelSize(R.dimen.px131);
        fl_item.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile until the list reaches maxCount. With maxCount 3, sizes
        // 0, 1, 2 and 3 give counts 1, 2, 3 and 3.
        return isMax()?mediaList.size():mediaList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: only the last position is TYPE_ADD, and only while isMax
        // is false.
        return isMax()?TYPE_ITEM:(position==getItemCount()-1? TYPE_ADD :TYPE_ITEM);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv_media_cover)
        ImageView iv_media_cover;
        @Bind(R.id.iv_delete)
        ImageView iv_delete;
        @Bind(R.id.fl_item)
        FrameLayout fl_item;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.ll_add)
        FrameLayout ll_add;
        @Bind(R.id.tv_hint)
        TextView tv_hint;
        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Both callbacks get the tapped view and its position. onItemDelete comes only from a cover's
     * delete icon; onItemClick comes from a cover or the add tile.
     */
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
