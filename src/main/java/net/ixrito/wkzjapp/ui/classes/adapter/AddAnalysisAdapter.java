/*
 * Shows a list of media items followed by one trailing add cell, all backed by the photoPaths list
 * that binding, clicks and the public mutators share. getItemCount and getItemViewType put the add
 * cell at index photoPaths.size(), and onBindViewHolder picks a thumbnail, a play overlay or an
 * inline voice player from each item's type code. Every delete path calls onDelClickListener
 * first, then removes the item from photoPaths and calls notifyDataSetChanged, so all rows are
 * rebound with fresh positions. Tapping a non-voice row opens either a correction preview or
 * QuestionVideoDetailActivity, depending on status and the item's auditstatus.
 */
package net.ixrito.wkzjapp.ui.classes.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.AndroidLifecycleUtils;
import net.ixrito.wkzjapp.widegt.SquareItemLayout;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;

public class AddAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private LayoutInflater inflater;

    /**
     * Items in display order. The add cell's adapter position equals this list's size, until the
     * MAX cap hides it.
     */
    private ArrayList<IMedia> photoPaths = new ArrayList<>();

    private View.OnClickListener onAddClickListener;
    private OnDelClickListener onDelClickListener;

    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;

    /**
     * Caps getItemCount. With 9999 items the count is 10000 and position 9999 is still the add
     * cell. With 10000 or more items the count stays 10000 and every position is an item row.
     */
    static final int MAX = 10000;

    /**
     * This constructor leaves baseHomeWork and status null. The bottom-right marker then stays
     * hidden, and taps always open QuestionVideoDetailActivity.
     */
    public AddAnalysisAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    private BaseHomeWork baseHomeWork;
    private String status;

    /**
     * status is compared with "06" both when binding the marker and in clickToDetail.
     */
    public AddAnalysisAdapter(Activity context, BaseHomeWork baseHomeWork, String status) {
        this.mContext = context;
        this.baseHomeWork = baseHomeWork;
        this.status = status;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than TYPE_ADD or TYPE_PHOTO returns a null holder. getItemViewType
        // only produces these two.
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                holder = new AddViewHolder(itemView);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_add_answer_desc, parent, false);
                holder = new PhotoViewHolder(itemView);
                break;

            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            // The listener gets the item while it is still in the list, and the item is removed
            // afterwards. The captured position stays correct only because notifyDataSetChanged
            // rebinds every row with its new index.
            photoHolder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onDelClickListener != null) {
                        onDelClickListener.onDel(
                                v, photoPaths.get(position));
                    }
                    photoPaths.remove(position);
                    Log.i("fengL", "remove+position=" + position + "photoPaths=" + photoPaths.toString());
                    notifyDataSetChanged();
                }
            });
            boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(photoHolder.ivPhoto.getContext());
            // Holders are recycled, so the thumbnail layout is shown and the player hidden by
            // default. initVoicePlay reverses this for voice items.
            photoHolder.sl_item.setVisibility(View.VISIBLE);
            photoHolder.player.setVisibility(View.GONE);
            // When the context cannot load images, no thumbnail is requested and no voice player
            // is set up.
            if (canLoadImage) {
                String imgPath = "";
                IMedia iMedia = photoPaths.get(position);
                // "07" delegates to initVoicePlay and leaves imgPath as initialised. "03" and "02"
                // use the small thumbnail and "01" uses the uri. Unmatched codes also keep the
                // initial imgPath, and display is still called for them.
                switch (iMedia.getType()) {
                    case "07":
                        initVoicePlay(position, photoHolder, iMedia);
                        break;
                    case "03":
                        imgPath = iMedia.getThumbsmall();
                        break;
                    case "02":
                        imgPath = iMedia.getThumbsmall();
                        break;
                    case "01":
                        imgPath = iMedia.getUri();
                        break;
                }
                ImageLoaderUtils.display(mContext,photoHolder.ivPhoto,imgPath);
            }


            // Only type "02" gets the play overlay icon.
            if ("02".equals(photoPaths.get(position).getType())) {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.VISIBLE);
            } else {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.GONE);
            }

            if (photoPaths != null) {
                IMedia iMedia1 = photoPaths.get(position);
                if (iMedia1 != null) {
                    String auditstatus = iMedia1.getAuditstatus();

                    // The marker appears only when status is "06" and the item's auditstatus is
                    // "10". clickToDetail uses the same condition to choose the correction
                    // preview.
                    if (!TextUtils.isEmpty(status) && "06".equals(status) && "10".equals(auditstatus)) {
                        ((PhotoViewHolder) holder).tv_is_bottom_right.setVisibility(View.VISIBLE);
                    } else {
                        ((PhotoViewHolder) holder).tv_is_bottom_right.setVisibility(View.GONE);
                    }
                } else {
                    ((PhotoViewHolder) holder).tv_is_bottom_right.setVisibility(View.GONE);
                }

            } else {
                ((PhotoViewHolder) holder).tv_is_bottom_right.setVisibility(View.GONE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("fengL", "onClick+position=" + position + "photoPaths=" + photoPaths.toString());
                    clickToDetail(position);

                }
            });
        } else {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            // Hides the add button once the item count reaches MAX_NUM + 1. Otherwise it is shown
            // on every bind.
            if (getItemCount() >= MAX_NUM + 1) {
                addViewHolder.ll_do_add_pic.setVisibility(View.GONE);
            } else {
                addViewHolder.ll_do_add_pic.setVisibility(View.VISIBLE);
            }
            // Clicks are only forwarded, so the add cell does nothing until setOnAddClickListener
            // is called.
            addViewHolder.ll_do_add_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddClickListener != null) {
                        onAddClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh controller on every bind, so a recycled player never keeps the delete
     * callback of an earlier item. The callback captures this bind's position and iMedia.
     */
    private void initVoicePlay(final int position, PhotoViewHolder photoHolder, final IMedia iMedia) {
        photoHolder.sl_item.setVisibility(View.GONE);
        photoHolder.player.setVisibility(View.VISIBLE);
        VoicePlayWorkController controller = new VoicePlayWorkController(mContext);
        controller.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onDelete(View v) {
                // Only a non-empty local path is deleted from disk. Items known only by uri just
                // leave the list.
                if (!TextUtils.isEmpty(iMedia.getPath())) {
                    delete(iMedia.getPath());
                }

                if (onDelClickListener != null) {
                    onDelClickListener.onDel(
                            v, photoPaths.get(position));
                }
                photoPaths.remove(position);
                Log.i("fengL", "photoPaths=" + photoPaths.toString() + "photoPathssize=" + photoPaths.size());
                notifyDataSetChanged();
            }
        });
        // Seconds are shown followed by two single quotes; for example, 12 becomes 12''.
        controller.visTime(iMedia.getSeconds() + "\'\'");
        photoHolder.player.setController(controller);
        photoHolder.player.setPlayerType(111);

        // A non-empty local path takes priority over the uri as the audio source.
        String path = "";
        if (TextUtils.isEmpty(iMedia.getPath())) {
            path = iMedia.getUri();
        } else {
            path = iMedia.getPath();
        }
        // The player is only set up and clicked when some source exists. Otherwise it is shown
        // with no source.
        if (!TextUtils.isEmpty(path)) {
            photoHolder.player.setUp(path, null);
            photoHolder.player.performClick();
        }
    }

    static final int MAX_NUM = 10000;

    /**
     * Voice items ("07") never open a detail screen. For others, the item's own auditstatus in
     * photoPaths decides the screen, matching the row's bottom-right marker.
     */
    private void clickToDetail(int position) {
        // Example: with status "06", answerdata of size 3, and position 1 having auditstatus "10",
        // toPreviewCorrect receives that item's resultid. At position 5 the size check fails, so
        // the detail activity opens even with auditstatus "10".
        if (!"07".equals(photoPaths.get(position).getType())) {
            if (baseHomeWork != null) {
                if (baseHomeWork.getAnswerdata() != null) {
                    if (baseHomeWork.getAnswerdata().size() > position) {

                        String auditstatus = photoPaths.get(position).getAuditstatus();
                        if (!photoPaths.get(position).getType().equals("07")) {
                            IMedia imedia = photoPaths.get(position);
                            if (!TextUtils.isEmpty(status) && "06".equals(status) && "10".equals(auditstatus)) {
                                JumpManager.getInstance().toPreviewCorrect(mContext, imedia.getResultid());
                            } else {
                                // The detail screen receives the whole list plus the tapped index,
                                // not just the one item.
                                QuestionVideoDetailActivity.startAction(mContext, "学生答题详情", position, photoPaths);
                            }
                        }

                    } else {
                        QuestionVideoDetailActivity.startAction(mContext, "学生答题详情", position, photoPaths);
                    }
                } else {
                    QuestionVideoDetailActivity.startAction(mContext, "学生答题详情", position, photoPaths);
                }

            } else {
                QuestionVideoDetailActivity.startAction(mContext, "学生答题详情", position, photoPaths);
            }
        }
    }

    /**
     * Returns true only if a regular file existed at that path and File.delete succeeded.
     * Directories and missing paths give false.
     */
    private boolean delete(String fileName) {
        boolean flag = false;
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            flag = deleteSingleFile(fileName);
        }
        return flag;
    }

    //删除单个文件
    private boolean deleteSingleFile(String filePath$Name) {
        File file = new File(filePath$Name);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // For example, three items give a count of 4: rows 0 to 2 are media and row 3 is the add
        // cell.
        int itemCount = photoPaths == null ? 1 : photoPaths.size() + 1;
        itemCount = itemCount > MAX ? MAX : itemCount;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int photoSize = photoPaths == null ? 0 : photoPaths.size();
        // With three items, position 3 equals photoSize and becomes TYPE_ADD, while positions 0 to
        // 2 are TYPE_PHOTO. The != MAX test keeps a full 10000-item list from mapping its index
        // 10000 to the add cell.
        return position == photoSize && position != MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    /**
     * Holds the add cell. Its visibility and click listener are set on every bind.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_do_add_pic;

        public AddViewHolder(View itemView) {
            super(itemView);
            ll_do_add_pic = (LinearLayout) itemView.findViewById(R.id.ll_do_add_pic);
        }
    }

    /**
     * One row serves all media types. The bind toggles between the square thumbnail layout and the
     * inline player.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private View vSelected;
        private ImageView iv_play;
        private NiceVideoPlayer player;
        private SquareItemLayout sl_item;
        private final ImageView tv_is_bottom_right;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_cover);
            vSelected = itemView.findViewById(R.id.v_selected);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
            sl_item = (SquareItemLayout) itemView.findViewById(R.id.sl_item);
            tv_is_bottom_right = (ImageView) itemView.findViewById(R.id.tv_is_bottom_right);
        }
    }


    /**
     * Appends after the existing items, and the add cell moves to the new end. Passing a null list
     * makes ArrayList.addAll throw NullPointerException.
     */
    public void addAll(List<IMedia> elements) {
        photoPaths.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to item under IMedia's equals, and does nothing if none
     * matches.
     */
    public void remove(IMedia item) {
        photoPaths.remove(item);
        notifyDataSetChanged();
    }

    /**
     * An index outside photoPaths makes ArrayList.remove throw IndexOutOfBoundsException before
     * any refresh.
     */
    public void removeAt(int position) {
        photoPaths.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Removes every element equal to any element of items, including duplicates.
     */
    public void removeAll(List<IMedia> items) {
        photoPaths.removeAll(items);
        notifyDataSetChanged();
    }

    /**
     * Swaps the whole content for list's elements in one refresh. An empty list leaves only the
     * add cell.
     */
    public void replaceAll(List<IMedia> list) {

        if (photoPaths.size() > 0) {
            photoPaths.clear();
        }
        photoPaths.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Called before the adapter removes the item, from both the row's delete view and the voice
     * controller's delete action.
     */
    public interface OnDelClickListener {
        void onDel(View v, IMedia homeworkResults);
    }
}
