/*
 * Shows one homework question as a section of a sectioned RecyclerView list. The header holds the
 * question number, a kind label and the description, one image row follows for each entry of the
 * question's image list, and the footer holds a link to the analysis. Tapping an image retags
 * every image with type "01", collects them and opens QuestionVideoDetailActivity at that
 * position. The header link opens OtherStuAnswerActivity with the item id, and the footer link,
 * shown only for homework type "02", opens SeeAnalysisActivity with the resource id.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.content.Context;
import android.content.Intent;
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

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.classes.activity.OtherStuAnswerActivity;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.ui.classes.activity.SeeAnalysisActivity;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 试题详情
 */

public class QuestionDetailSection extends StatelessSection {

    private Context context;
    private BaseHomeWork baseHomeWork;
    /**
     * Zero-based position of the question. The header shows index + 1.
     */
    private int index;

    /**
     * Passes header, footer and row layout ids to StatelessSection.
     */
    public QuestionDetailSection(Context mContext,
                                 BaseHomeWork mBaseHomeWork, int index) {
        super(R.layout.section_question_detail_header,
                R.layout.section_question_detail_footer,
                R.layout.section_question_detail_item);
        this.context = mContext;
        this.baseHomeWork = mBaseHomeWork;
        this.index = index;
    }

    @Override
    public int getContentItemsTotal() {
        // A null image list gives zero rows.
        return baseHomeWork.getImages() == null ? 0 : baseHomeWork.getImages().size();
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
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    /**
     * position indexes the image list directly with no range check, so the list must still hold
     * the count reported by getContentItemsTotal.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Question images never show the play overlay.
        itemHolder.iv_play.setVisibility(View.GONE);
        ImageLoaderUtils.display(context,
                itemHolder.iv, baseHomeWork.getImages().get(position).getUri());
        // The width fills the row and the height wraps the image. Together with adjustViewBounds,
        // this keeps the picture's aspect ratio.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.iv.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        itemHolder.iv.setAdjustViewBounds(true);
        itemHolder.iv.setLayoutParams(layoutParams);

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<IMedia> images = new ArrayList<>();
                Observable.from(baseHomeWork.getImages())
                        .map(new Func1<MediaPic, IMedia>() {
                            @Override
                            public IMedia call(MediaPic questionImage) {
                                // Sets type "01" on each MediaPic object in baseHomeWork's list
                                // itself, since map returns the same object it receives.
                                questionImage.setType("01");
                                return questionImage;
                            }
                        }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<IMedia>() {
                            @Override
                            public void onCompleted() {
                                // Runs on the main thread after every image has been added, so the
                                // viewer gets the full list and opens at the tapped position.
                                QuestionVideoDetailActivity.startAction(context, "试题详情", position, images);
                            }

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

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        String type = "";
        headerViewHolder.tv_see_other.setVisibility(View.GONE);
        // Homework type "01" picks its label directly, while type "02" takes its label from the
        // question type. Any other value leaves the label empty, and a null type throws in the
        // String switch.
        switch (baseHomeWork.getType()) {
            case "01":
                type = "微课";
                break;
            case "02":
                switch (baseHomeWork.getQuesttype()) {
                    case "01":
                        type = "单选题";
                        break;
                    case "02":
                        type = "多选题";
                        break;
                    case "03":
                        type = "解答题";
                        switch (baseHomeWork.getAuditstatus()) {
                            case "10":
                                headerViewHolder.tv_see_other.setVisibility(View.GONE);
                                break;
                            case "01":
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        headerViewHolder.tv_see_other.setVisibility(View.GONE);
                        break;
                }
                break;
        }
        // Index 2 gives "3." followed by the label chosen above. An unmatched type gives just
        // "3.".
        headerViewHolder.tv_type.setText((index + 1) + "." + type);
        // The description view is hidden for a null or empty description, and the text is set
        // either way.
        if (TextUtils.isEmpty(baseHomeWork.getQuestdesc())) {
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        } else {
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(baseHomeWork.getQuestdesc());
        // Opens OtherStuAnswerActivity with the item id under the "itemid" extra.
        headerViewHolder.tv_see_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherStuAnswerActivity.class);
                intent.putExtra("itemid", baseHomeWork.getItemid());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Only homework type "02" shows the analysis link and attaches its listener. Every other
        // type hides it, and a null type throws in the switch.
        switch (baseHomeWork.getType()) {
            case "02":
                footerViewHolder.tv_see_analysis.setVisibility(View.VISIBLE);
                footerViewHolder.tv_see_analysis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, SeeAnalysisActivity.class);
                        // The extra key is "questid", but the value sent is the resource id.
                        intent.putExtra("questid", baseHomeWork.getResid());
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                footerViewHolder.tv_see_analysis.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Header views bound by ButterKnife from the annotated ids when the holder is constructed.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_type)
        AppCompatTextView tv_type;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.tv_see_other)
        AppCompatTextView tv_see_other;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder with the single analysis link view.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_see_analysis)
        AppCompatTextView tv_see_analysis;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row views: the image, the play overlay (always hidden in this section) and the player.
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
