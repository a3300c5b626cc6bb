/*
 * Shows a student's answer attachments for one homework record as a RecyclerView section: a header
 * with the answer text and one item per answer-data entry. The Context and BaseHomeWork passed to
 * the constructor are kept, and the answer list is read again on every bind, so the count and the
 * views follow whatever the record holds at that moment. Entries of type "07" are shown in a
 * NiceVideoPlayer with a VoicePlayWorkController, and other types as an image. Tapping a non-"07"
 * item copies the answer list and passes it to clickToDetail, which opens either a correction
 * preview or QuestionVideoDetailActivity.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StuAnswerSection extends StatelessSection{
    private Context context;
    private BaseHomeWork baseHomeWork;

    public StuAnswerSection(Context context,BaseHomeWork baseHomeWork) {
        // The header uses section_stu_answer_header, and the items use
        // section_question_detail_item, which is the same item layout TeaCorrectSection uses.
        super(R.layout.section_stu_answer_header, R.layout.section_question_detail_item);
        this.context=context;
        this.baseHomeWork=baseHomeWork;
    }

    @Override
    public int getContentItemsTotal() {
        // A null answer list counts as zero items, so the section has no content rows to bind.
        return baseHomeWork.getAnswerdata()==null ? 0 : baseHomeWork.getAnswerdata().size();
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
        ItemViewHolder itemViewHolder= (ItemViewHolder) holder;
        // The image's params must be RelativeLayout params for this cast to work. Width -1 is
        // MATCH_PARENT, and the height is 27% of the screen width, truncated: a 1080 px wide
        // screen gives 1080*0.27=291.6, so 291 px. The "07" branch reuses this same params object
        // for the player.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) itemViewHolder.iv.getLayoutParams();
        param.width=-1;
        param.height= (int) (DisplayUtil.getScreenWidth(context)*0.27);
        itemViewHolder.iv.setLayoutParams(param);
        // Binding stops unless the list is non-empty, the position is inside it, the entry is
        // non-null and its type is non-empty. The switch further down would throw on a null type
        // string.
        if(baseHomeWork.getAnswerdata().size()!=0&&position<baseHomeWork.getAnswerdata().size()&&baseHomeWork.getAnswerdata().get(position)!=null&&!TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getType())){
            if("07".equals(baseHomeWork.getAnswerdata().get(position).getType())){
                // For "07" entries the image and the correctness mark are hidden, and the player
                // takes the image's size.
                itemViewHolder.iv.setVisibility(View.GONE);
                itemViewHolder.tv_is_right.setVisibility(View.GONE);
                itemViewHolder.player.setVisibility(View.VISIBLE);
                itemViewHolder.player.setLayoutParams(param);
                // A new controller is built on every bind, so a recycled holder's player gets one
                // for the current entry.
                VoicePlayWorkController voicePlayWorkController = new VoicePlayWorkController(context);
                voicePlayWorkController.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onDelete(View view) {

                    }
                });
                itemViewHolder.player.setController(voicePlayWorkController);
                // The label is the seconds value followed by two apostrophes; for example, 12
                // becomes "12''".
                voicePlayWorkController.visSelected(baseHomeWork.getAnswerdata().get(position).getSeconds()+"''");
                itemViewHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);// or NiceVideoPlayer.TYPE_NATIVE
                // The player is set up and clicked only when the entry has a non-empty URI.
                if(!TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getUri())){
                    itemViewHolder.player.setUp(baseHomeWork.getAnswerdata().get(position).getUri(), null);
                    itemViewHolder.player.performClick();
                }
            }else{
                itemViewHolder.iv.setVisibility(View.VISIBLE);
                itemViewHolder.player.setVisibility(View.GONE);
                // Type "01" loads the entry's full URI into the image. Any other non-"07" type
                // loads its small thumbnail.
                ImageLoaderUtils.display(context,itemViewHolder.iv,"01".equals(baseHomeWork.getAnswerdata().get(position).getType())?baseHomeWork.getAnswerdata().get(position).getUri():baseHomeWork.getAnswerdata().get(position).getThumbsmall());
                String auditstatus = baseHomeWork.getAuditstatus();
                String status = baseHomeWork.getStatus();
                String answerAuditstatus = baseHomeWork.getAnswerdata().get(position).getAuditstatus();
                // The mark shows only when the entry's auditstatus is "10" and either the
                // homework's auditstatus or its status is "10". For example, homework status "10"
                // with an empty homework auditstatus and an entry status of "10" shows it.
                if(("10".equals(auditstatus)&&"10".equals(answerAuditstatus))
                        ||("10".equals(status)&&"10".equals(answerAuditstatus))){
                    itemViewHolder.tv_is_right.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.tv_is_right.setVisibility(View.GONE);
                }
            }

            // The play icon is hidden for "07" and "01", and shown for every other type.
            switch (baseHomeWork.getAnswerdata().get(position).getType()){
                case "07":
                case "01":
                    itemViewHolder.iv_play.setVisibility(View.GONE);
                    break;
                default:
                    itemViewHolder.iv_play.setVisibility(View.VISIBLE);
                    break;
            }

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<IMedia> list=new ArrayList<IMedia>();
                    // Observable.from emits the answer entries in list order, and map only widens
                    // Media to IMedia. The list therefore ends up as an index-aligned copy of the
                    // answer data, built on a new thread and delivered on the main thread.
                    Observable.from(baseHomeWork.getAnswerdata())
                            .map(new Func1<Media, IMedia>() {
                                @Override
                                public IMedia call(Media iQuestionVideo) {
                                    return iQuestionVideo;
                                }
                            })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<IMedia>() {
                                @Override
                                public void onCompleted() {
                                    // onCompleted runs after every entry has been added, so
                                    // clickToDetail sees the full copy. Taps on "07" entries open
                                    // nothing.
                                    if(!"07".equals(baseHomeWork.getAnswerdata().get(position).getType())) {
                                        clickToDetail(position, list);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(IMedia iQuestionVideo) {
                                    list.add(iQuestionVideo);
                                }
                            });
                }
            });
        }
    }

    /**
     * Because the list mirrors the answer data index for index, list.get(position) is the tapped
     * entry. When its auditstatus is "10" and the homework's auditstatus or status is "10", which
     * is the same rule that shows tv_is_right, this opens the correction preview by the entry's
     * resultid. Otherwise it opens QuestionVideoDetailActivity with a fixed title, the position
     * and the whole list.
     */
    private void clickToDetail(int position,ArrayList<IMedia> list){
        if(!"07".equals(baseHomeWork.getAnswerdata().get(position).getType()) &&!list.get(position).getType().equals("07")) {
            IMedia item = list.get(position);
            String auditstatus = baseHomeWork.getAuditstatus();
            String status = baseHomeWork.getStatus();
            String answerAuditstatus = item.getAuditstatus();
            if ((!TextUtils.isEmpty(auditstatus) && "10".equals(auditstatus) && "10".equals(answerAuditstatus))
                    || ("10".equals(status) && "10".equals(answerAuditstatus))) {
                JumpManager.getInstance().toPreviewCorrect(context, item.getResultid());
            } else {
                QuestionVideoDetailActivity.startAction(context, "学生答题详情", position, list);
            }
        }
    }



    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder= (HeaderViewHolder) holder;
        // The description is hidden for null or empty answer text. setText still runs in both
        // cases, so a recycled header never keeps old text.
        if(TextUtils.isEmpty(baseHomeWork.getAnswertext())){
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        }else{
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(baseHomeWork.getAnswertext());
    }

    /**
     * The fields are package-private so that StuAnswerSection$ItemViewHolder$$ViewBinder can
     * assign them when ButterKnife.bind runs in the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv)
        ImageView iv;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.player)
        NiceVideoPlayer player;
        @Bind(R.id.tv_is_right)
        AppCompatImageView tv_is_right;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * ButterKnife.bind fills tv_desc and ll_commit_file through
     * StuAnswerSection$HeaderViewHolder$$ViewBinder.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.ll_commit_file)
        LinearLayout ll_commit_file;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
