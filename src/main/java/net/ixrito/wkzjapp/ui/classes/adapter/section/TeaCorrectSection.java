/*
 * Shows a teacher's correction of one homework record as a RecyclerView section: a header with a
 * rating and the correction text, then one item per audit-data entry. Item binding matches
 * StuAnswerSection, with "07" entries in a NiceVideoPlayer and other types as an image. Unlike
 * StuAnswerSection, it reads getAuditdata, has no correctness mark, and opens
 * QuestionVideoDetailActivity directly when a non-"07" item is tapped. The Context and
 * BaseHomeWork from the constructor are kept and read again on every bind.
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
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.classes.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TeaCorrectSection extends StatelessSection {
    private Context context;
    private BaseHomeWork baseHomeWork;

    public TeaCorrectSection(Context context,BaseHomeWork baseHomeWork) {
        // The header layout is section_tea_correct_header, and the item layout is the same one
        // StuAnswerSection uses.
        super(R.layout.section_tea_correct_header, R.layout.section_question_detail_item);
        this.context=context;
        this.baseHomeWork=baseHomeWork;
    }

    @Override
    public int getContentItemsTotal() {
        // A null audit list counts as an empty section.
        return baseHomeWork.getAuditdata()==null ? 0 : baseHomeWork.getAuditdata().size();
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
        // Width -1 is MATCH_PARENT, and the height is 27% of the screen width, truncated; for
        // example, 720 px gives 194.4, so 194 px. The player reuses these params for "07" entries.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) itemViewHolder.iv.getLayoutParams();
        param.width=-1;
        param.height= (int) (DisplayUtil.getScreenWidth(context)*0.27);
        itemViewHolder.iv.setLayoutParams(param);
        // A null or empty type stops binding here, because the switch below would throw on a null
        // string.
        if(baseHomeWork.getAuditdata().size()!=0&&position<baseHomeWork.getAuditdata().size()&&baseHomeWork.getAuditdata().get(position)!=null&&!TextUtils.isEmpty(baseHomeWork.getAuditdata().get(position).getType())){
            if("07".equals(baseHomeWork.getAuditdata().get(position).getType())){
                itemViewHolder.iv.setVisibility(View.GONE);
                itemViewHolder.player.setVisibility(View.VISIBLE);
                itemViewHolder.player.setLayoutParams(param);
                // Each bind creates a new controller for the current entry, because holders are
                // recycled.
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
                // The label is the seconds value plus two apostrophes; for example, 30 becomes
                // "30''".
                voicePlayWorkController.visSelected(baseHomeWork.getAuditdata().get(position).getSeconds()+"''");
                itemViewHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);// or NiceVideoPlayer.TYPE_NATIVE
                if(!TextUtils.isEmpty(baseHomeWork.getAuditdata().get(position).getUri())){
                    itemViewHolder.player.setUp(baseHomeWork.getAuditdata().get(position).getUri(), null);
                    itemViewHolder.player.performClick();
                }
            }else{
                itemViewHolder.iv.setVisibility(View.VISIBLE);
                itemViewHolder.player.setVisibility(View.GONE);
                // "01" entries show their full URI, and other types show their small thumbnail.
                ImageLoaderUtils.display(context,itemViewHolder.iv,"01".equals(baseHomeWork.getAuditdata().get(position).getType())?baseHomeWork.getAuditdata().get(position).getUri():baseHomeWork.getAuditdata().get(position).getThumbsmall());
            }


            // The play icon is hidden for "07" and "01", and shown for any other type.
            switch (baseHomeWork.getAuditdata().get(position).getType()){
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
                    // The audit entries are copied in order into an IMedia list, so an index in
                    // the list matches the same index in the audit data. The copy runs on a new
                    // thread and the results arrive on the main thread.
                    Observable.from(baseHomeWork.getAuditdata())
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
                                    // Once the copy is complete, a non-"07" tap opens the detail
                                    // screen with a fixed title, the tapped position and the
                                    // copied list; "07" taps do nothing.
                                    if(!"07".equals(baseHomeWork.getAuditdata().get(position).getType())) {
                                        QuestionVideoDetailActivity.startAction(context, "老师批改详情", position, list);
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

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder= (HeaderViewHolder) holder;
        // The rating comes from getPraise and is reapplied on every header bind.
        headerViewHolder.rating.setRating(baseHomeWork.getPraise());
        // The text view is hidden when the correction text is null or empty, but setText always
        // runs so a recycled header shows no old text.
        if(TextUtils.isEmpty(baseHomeWork.getAudittext())){
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        }else{
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(baseHomeWork.getAudittext());
    }

    /**
     * These fields are package-private so that TeaCorrectSection$ItemViewHolder$$ViewBinder can
     * fill them during ButterKnife.bind.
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

    /**
     * ButterKnife.bind fills rating and tv_desc through
     * TeaCorrectSection$HeaderViewHolder$$ViewBinder.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.rating)
        ProperRatingBar rating;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
