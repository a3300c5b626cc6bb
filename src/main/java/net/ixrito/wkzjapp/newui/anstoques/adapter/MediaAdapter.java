/*
 * Binds a list of IMedia items into grid cells, choosing per item between a thumbnail image and an
 * inline audio player. The type code on each item picks the branch in onBindViewHolder: "01" shows
 * the item's URI as a plain image, "02", "03" and "05" show the small thumbnail with the rimg
 * overlay, and "07" hides the image cell and sets up a NiceVideoPlayer with a per-position
 * ListAudioRecordController from getController. Tapping a cell of any type but "07" opens
 * QuestionVideoDetailActivity with the whole list and the tapped position. The list is filled
 * through replaceAll, add and addAll, each of which redraws every row.
 */
package net.ixrito.wkzjapp.newui.anstoques.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.AndroidLifecycleUtils;
import net.ixrito.wkzjapp.widegt.SquareItemLayout;
import net.ixrito.wkzjapp.widegt.media.ListAudioRecordController;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared by binding, click handling and the mutators; it is created as an
     * ArrayList, which is what lets clickToDetail cast it when passing it to the detail screen.
     */
    private List<IMedia> photoPaths = new ArrayList<>();
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Audio controllers cached by adapter position, so a rebound "07" row reuses the same
     * controller instead of building a new one on each bind.
     */
    private SparseArray<ListAudioRecordController> controllerSparseArray=new SparseArray<>();

    public MediaAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_media_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final PhotoViewHolder PhotoViewHolder = (PhotoViewHolder) viewHolder;
        String url = "";
        // All per-type view setup below runs only when canLoadImage returns true for the photo
        // view's context; the play icon and click listener further down are set either way.
        boolean isOnDestroy = AndroidLifecycleUtils.canLoadImage(PhotoViewHolder.iv_photo.getContext());
        if (isOnDestroy) {
            IMedia iMedia = photoPaths.get(position);
            // Rows are recycled, so each bind first resets the cell to the image layout with the
            // player hidden; the "07" branch switches this back.
            PhotoViewHolder.sl_item.setVisibility(View.VISIBLE);
            PhotoViewHolder.player.setVisibility(View.GONE);

            Log.i("fengL","type="+iMedia.getType()+"url="+iMedia.getPath());
            switch (iMedia.getType()) {
                case "01":
                    PhotoViewHolder.rimg.setVisibility(View.GONE);
                    url = iMedia.getUri();
                    ImageLoaderUtils.display(mContext, PhotoViewHolder.iv_photo,url);
                    break;
                case "02":
                case "05": {
                    url = iMedia.getThumbsmall();
                    PhotoViewHolder.rimg.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.display(mContext, PhotoViewHolder.iv_photo,url);
                    break;
                }
                case "03":
                    url = iMedia.getThumbsmall();
                    PhotoViewHolder.rimg.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.display(mContext, PhotoViewHolder.iv_photo,url);
                    break;
                case "07":
                    // Only a concrete Media carries getLength, so an IMedia of type "07" that is
                    // not a Media keeps the reset image layout with nothing loaded.
                    if(iMedia instanceof Media){
                        Media media= (Media) iMedia;
                        PhotoViewHolder.rimg.setVisibility(View.GONE);
                        PhotoViewHolder.sl_item.setVisibility(View.GONE);
                        PhotoViewHolder.player.setVisibility(View.VISIBLE);
                        // The length string is parsed as a float and truncated to whole seconds,
                        // e.g. "12.7" becomes 12; an empty, null or non-numeric length is treated as 0.
                        float time = 0;
                        if (!TextUtils.isEmpty(media.getLength())) {
                            try {
                                time = Float.parseFloat(media.getLength());
                            } catch (NumberFormatException e) {
                                time = 0;
                            }
                        }
                        // getController keys its cache by position and sets the audio time on
                        // every bind, whether the controller is new or reused.
                        ListAudioRecordController  controller= (ListAudioRecordController) getController(position, (int) time);

                        PhotoViewHolder.player.setController(controller);
                        PhotoViewHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                        String murl="";
                        // Prefers the local path and falls back to the URI; when both are empty
                        // the player gets no source and is not clicked.
                        if(TextUtils.isEmpty(iMedia.getPath())){
                            murl=iMedia.getUri();
                        }else {
                            murl=iMedia.getPath();
                        }
                        if(!TextUtils.isEmpty(murl)){
                            PhotoViewHolder.player.setUp(murl,null);
                            PhotoViewHolder.player.performClick();

                        }
                    }
                    break;

                default:
                    break;


            }

        }

        // The play icon is hidden only for type "01"; every other code, including unknown ones,
        // shows it. This check sits outside the canLoadImage guard, so it runs on every bind.
        if(photoPaths.get(position).getType().equals("01")){
            PhotoViewHolder.iv_play.setVisibility(View.GONE);
        }else {
            PhotoViewHolder.iv_play.setVisibility(View.VISIBLE);

        }
        // The listener captures the bind-time position, which clickToDetail uses to index
        // photoPaths.
        PhotoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickToDetail(position);
            }
        });
    }

    private void clickToDetail(int position) {


        // Audio rows ("07") play inline, so only other types navigate; the detail screen gets the
        // full list and the tapped position to start from.
        if (!(photoPaths.get(position).getType().equals("07"))) {

            QuestionVideoDetailActivity.startAction(mContext, "解析附件详情", position, (ArrayList<IMedia>) photoPaths);

        }
    }

    /**
     * Reuses the cached controller for this position (detaching it from its old parent) or creates a new one.
     */
    private NiceVideoPlayerController getController(int p,int time) {

        ListAudioRecordController weBendPlayerController;

        if(controllerSparseArray.get(p)!=null){
            weBendPlayerController=controllerSparseArray.get(p);
            // A View can have only one parent, so a cached controller still attached to an earlier
            // player is detached here before being reused.
            ViewGroup viewGroup = (ViewGroup)weBendPlayerController.getParent();
            if (viewGroup!=null){
                viewGroup.removeView(weBendPlayerController);
            }
            weBendPlayerController.setAudioTime(time);
        }else {
            weBendPlayerController = new ListAudioRecordController(mContext);
            weBendPlayerController.setAudioTime(time);
            // New controllers are stored under the position so later binds of that position reuse
            // them.
            controllerSparseArray.put(p,weBendPlayerController);

        }



        return weBendPlayerController;

    }

    private void initVoicePlay(PhotoViewHolder PhotoViewHolder, IMedia iMedia) {
        PhotoViewHolder.sl_item.setVisibility(View.GONE);
        PhotoViewHolder.player.setVisibility(View.VISIBLE);
        VoicePlayWorkController vpwc = new VoicePlayWorkController(mContext);
        vpwc.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
            @Override
            public void onDelete(View view) {

            }

            @Override
            public void onComplete() {

            }
        });
        vpwc.visTime(iMedia.getSeconds() + "''");

        PhotoViewHolder.player.setController(vpwc);
        PhotoViewHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);

        String url="";
        if(TextUtils.isEmpty(iMedia.getPath())){
            url=iMedia.getUri();
        }else {
            url=iMedia.getPath();
        }
        if(!TextUtils.isEmpty(url)){
            PhotoViewHolder.player.setUp(url,null);
            PhotoViewHolder.player.performClick();
        }
    }


    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    /**
     * Drops the current items, appends the new ones and redraws every row; an empty argument
     * leaves the adapter empty.
     */
    public void replaceAll(List<Media> elements) {
        if(photoPaths.size()>0){
            photoPaths.clear();
        }
        photoPaths.addAll(elements);
        MediaAdapter.this.notifyDataSetChanged();
    }

    /**
     * Appends one item and redraws the whole list rather than only the inserted row.
     */
    public void add(Media elem) {
        photoPaths.add(elem);
        notifyDataSetChanged();
    }


    public void addAll(List<Media> elements) {
        photoPaths.addAll(elements);
        notifyDataSetChanged();
    }


    /**
     * Holds the views of item_media_layout: the square image cell with its photo and rimg overlay,
     * the play icon, and the inline player used by type "07".
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView iv_photo;
        private final ImageView iv_play;
        private final SquareItemLayout sl_item;
        private final NiceVideoPlayer player;
        private final RoundedImageView rimg;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = (RoundedImageView) itemView.findViewById(R.id.iv_photo);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            sl_item = (SquareItemLayout) itemView.findViewById(R.id.sl_item);
            player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
            rimg = (RoundedImageView) itemView.findViewById(R.id.rimg);
        }
    }

}
