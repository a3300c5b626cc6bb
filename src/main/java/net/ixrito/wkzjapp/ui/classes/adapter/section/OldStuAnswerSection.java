/*
 * Shows one student's answer to a homework item as a section of a sectioned RecyclerView list. The
 * header holds the student's name, portrait, answer text and a corrected mark, and one row follows
 * for each entry of the homework's answer list. getContentItemsTotal gives the row count, the
 * get*ViewHolder methods wrap inflated views, and the bind methods fill them from the BaseHomeWork
 * held here. A row shows either a player (type code "07") or an image. Tapping a row collects the
 * whole answer list and opens QuestionVideoDetailActivity at that row's position.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 学生作答
 */

public class OldStuAnswerSection extends StatelessSection {
    private Context context;
    private BaseHomeWork baseHomeWork;
    /**
     * Student name for the header. Null means the answer is the current user's own, so the stored
     * username and avatar are used instead.
     */
    private String name;

    /**
     * Only a header layout and a row layout are handed to StatelessSection.
     */
    public OldStuAnswerSection(Context mContext,
                               BaseHomeWork baseHomeWork, String name) {
        super(R.layout.section_old_stu_answer_header, R.layout.section_question_detail_item);
        this.context = mContext;
        this.baseHomeWork = baseHomeWork;
        this.name = name;
    }

    @Override
    public int getContentItemsTotal() {

        // A null answer list counts as zero rows instead of failing.
        return baseHomeWork.getAnswerdata() == null ? 0 : baseHomeWork.getAnswerdata().size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The image height is reset to 27% of the screen width on every bind. For example, a
        // 1080-pixel-wide screen gives (int)(1080 * 0.27) = 291 pixels. The same params object is
        // reused for the player when the row has type "07".
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) itemHolder.iv.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) (DisplayUtil.getScreenWidth(context) * 0.27);
        itemHolder.iv.setLayoutParams(layoutParams);

        // Only entries that exist, lie within the list and carry a non-empty type get content and
        // a click handler. The position check keeps get from throwing when position is past the
        // list end.
        if (baseHomeWork.getAnswerdata().size() != 0 &&
                position < baseHomeWork.getAnswerdata().size() &&
                baseHomeWork.getAnswerdata().get(position) != null &&
                !TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getType())) {

            // Type "07" hides the image and shows the player, sized with the image's layout
            // params.
            if ("07".equals(baseHomeWork.getAnswerdata().get(position).getType())) {
                itemHolder.iv.setVisibility(View.GONE);
                itemHolder.player.setVisibility(View.VISIBLE);
                itemHolder.player.setLayoutParams(layoutParams);
                // A new controller is created and attached on each bind. Its delete and complete
                // callbacks do nothing here.
                VoicePlayWorkController controller = new VoicePlayWorkController(context);
                controller.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
                    @Override
                    public void onDelete(View v) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                itemHolder.player.setController(controller);
                // The controller label is the entry's seconds followed by two apostrophes. For
                // example, 12 gives 12''.
                controller.visSelected(baseHomeWork.getAnswerdata().get(position).getSeconds() + "''");
                itemHolder.player.setPlayerType(111);
                // The player gets a source and a click only when the entry has a URI. Without one,
                // the player keeps the label but has nothing set up to play.
                if (!TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getUri())) {
                    itemHolder.player.setUp(baseHomeWork.getAnswerdata().get(position).getUri(), null);
                    itemHolder.player.performClick();
                }
            } else {
                // Every other type shows the image. Type "01" loads the entry's URI itself, and
                // all remaining types load the small thumbnail.
                itemHolder.iv.setVisibility(View.VISIBLE);
                itemHolder.player.setVisibility(View.GONE);
                ImageLoaderUtils.display(context,
                        itemHolder.iv,
                        "01".equals(baseHomeWork.getAnswerdata().get(position).getType()) ? baseHomeWork.getAnswerdata().get(position).getUri() :
                                baseHomeWork.getAnswerdata().get(position).getThumbsmall());
            }

            // The play overlay is hidden for "07" and "01" and shown for every other type, which
            // are the rows whose image is a thumbnail. The type is known to be non-empty here from
            // the check above.
            switch (baseHomeWork.getAnswerdata().get(position).getType()) {
                case "07":
                case "01":
                    itemHolder.iv_play.setVisibility(View.GONE);
                    break;
                default:
                    itemHolder.iv_play.setVisibility(View.VISIBLE);
                    break;
            }

            // The listener is set again on each bind, so a recycled holder always opens at the
            // position it was last bound to.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<IMedia> images = new ArrayList<>();
                    // Each Media passes through unchanged as an IMedia. Emission runs on a new
                    // thread, but onNext and onCompleted are delivered on the main thread, so
                    // images is filled there and is complete by the time onCompleted runs.
                    Observable.from(baseHomeWork.getAnswerdata())
                            .map(new Func1<Media, IMedia>() {
                                @Override
                                public IMedia call(Media questionImage) {
                                    return questionImage;
                                }
                            }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<IMedia>() {
                                @Override
                                public void onCompleted() {
                                    // Tapping a "07" row opens nothing. Other rows open the detail
                                    // screen at their position within the full list, which still
                                    // includes any "07" entries.
                                    if (!"07".equals(baseHomeWork.getAnswerdata().get(position).getType())) {
                                        QuestionVideoDetailActivity.startAction(context, "学生答题详情", position, images);
                                    }
                                }

                                // Errors are dropped, and no screen opens.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(IMedia iQuestionVideo) {
                                    images.add(iQuestionVideo);
                                }
                            });
                }
            });

        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The description view is hidden when the answer text is null or empty, and the text is
        // set either way.
        if (TextUtils.isEmpty(baseHomeWork.getAnswertext())) {
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        } else {
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(baseHomeWork.getAnswertext());
        // Another student's work shows that student's name and the default picture; one's own shows
        // the stored current user's.
        headerViewHolder.tv_name.setText(name != null ? name : AppApplication.get("user.username", ""));
        // The same default drawable is passed for both fallback arguments.
        MyUtils.displayWithSignature(context, headerViewHolder.iv_portrait, name != null ? "" : AppApplication.get("user.useravatar", ""),
                R.drawable.class_default_tea_logo,
                R.drawable.class_default_tea_logo, "user_portrait");

        // Audit status "01" hides the corrected mark and "10" shows it. Any other value leaves the
        // mark as the layout or an earlier bind left it. A null status throws, because a switch on
        // a String dereferences it.
        switch (baseHomeWork.getAuditstatus()) {
            case "01":
                headerViewHolder.iv_corrected.setVisibility(View.GONE);
                break;
            case "10":
                headerViewHolder.iv_corrected.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    /**
     * Header views bound by ButterKnife from the annotated ids as soon as the holder is
     * constructed.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_portrait)
        ImageView iv_portrait;
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.iv_corrected)
        ImageView iv_corrected;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Row views: the image, the play overlay drawn over it, and the player that replaces the image
     * for type "07".
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv)
        ImageView iv;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.player)
        NiceVideoPlayer player;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
