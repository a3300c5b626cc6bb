/*
 * Lays out a fixed set of media as square tiles, three per row, with no add tile, for a
 * RecyclerView. Each bind chooses the cover source, sets the delete icon from deleteHide, and sets
 * the two marker icons from the media's audit status and the adapter-wide status string. It then
 * wires cover and delete taps to the optional OnItemClickListener. The list is kept by reference,
 * so changes to it must be followed by a notify call from the caller.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.ixrito.common.commonutils.ImageLoaderUtils;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;

public class CreateMediaWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IMedia> mediaList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Defaults to false, so the two-argument constructor always shows the delete icon.
     */
    private boolean deleteHide;
    /**
     * Stays null with the first two constructors. No media then matches the "06" checks, so
     * iv_do_correct stays hidden and iv_correct follows the audit status alone.
     */
    private String status;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public CreateMediaWorkAdapter(List<IMedia> list, Context context) {
        this.mediaList = list;
        this.context = context;
    }
    public CreateMediaWorkAdapter(List<IMedia> list, Context context,boolean deleteHide) {
        this.mediaList = list;
        this.context = context;
        this.deleteHide=deleteHide;
    }

    public CreateMediaWorkAdapter(List<IMedia> list, Context context, boolean deleteHide,String status) {
        this.mediaList = list;
        this.context = context;
        this.deleteHide = deleteHide;
        this.status = status;
    }

    /**
     * Only stores the flag. Tiles already on screen keep their delete visibility until they are
     * bound again.
     */
    public void setDeleteHide(boolean deleteHide) {
        this.deleteHide = deleteHide;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        itemView = View.inflate(context, R.layout.base_item_media, null);
        viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
        caculateItem(itemViewHolder.fl_item);

        IMedia media = mediaList.get(position);
        // Shows the local path when it is non-empty and falls back to the URI otherwise, so a path
        // of null or "" selects getUri.
        ImageLoaderUtils.display(context,itemViewHolder.iv_media_cover, TextUtils.isEmpty(media.getPath())?media.getUri():media.getPath());

        // Visibility is set in both branches because a recycled holder keeps whatever the previous
        // item left.
        if (deleteHide) {
            itemViewHolder.iv_delete.setVisibility(View.GONE);
        }else {
            itemViewHolder.iv_delete.setVisibility(View.VISIBLE);
        }

        //审核状态为10且status不为06时显示iv_correct，status为06时改为显示iv_do_correct
        if (!TextUtils.isEmpty(media.getAuditstatus())&&"10".equals(media.getAuditstatus())&&!"06".equals(status)) {
            itemViewHolder.iv_correct.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.iv_correct.setVisibility(View.GONE);
        }
        if ("06".equals(status)&&"10".equals(media.getAuditstatus())) {
            itemViewHolder.iv_do_correct.setVisibility(View.VISIBLE);
        }else {
            itemViewHolder.iv_do_correct.setVisibility(View.GONE);
        }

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
    }

    public List<IMedia> getAll(){
        return mediaList;
    }


    /**
     * Gives three tiles per row: the screen width minus the px120 dimension, divided by 3 with
     * integer division. If the screen were 1080 px and px120 resolved to 120 px, each side would
     * be 960 / 3 = 320 px.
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
        // One tile per media entry, so an empty list shows nothing.
        return mediaList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_media_cover)
        ImageView iv_media_cover;
        @Bind(R.id.iv_delete)
        ImageView iv_delete;
        @Bind(R.id.fl_item)
        FrameLayout fl_item;
        @Bind(R.id.iv_correct)
        ImageView iv_correct;
        @Bind(R.id.iv_do_correct)
        ImageView iv_do_correct;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }



    public interface OnItemClickListener{
        void onItemClick(View view, int posiotn);
        void onItemDelete(View view, int posiotn);
    }
}
