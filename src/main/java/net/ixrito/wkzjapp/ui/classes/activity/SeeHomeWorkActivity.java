/*
 * Shows homework items one at a time from a list passed in the launching intent, with previous and
 * next buttons to step through them. showSubject is the hub: it updates the counter and the
 * arrows, then, depending on the item's type, shows either a video panel or a choice question with
 * its option boxes, text and images. For video items a playback listener adds up watch time across
 * pauses and posts start and stop records through requestUpdateVideoStatus. The back button, the
 * title-bar back and the prev/next buttons all raise the stop event first, so a partly watched
 * video is reported before the item changes or the screen closes.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPoint;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.baserx.RxSubscriber;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.LogUtils;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.media.MediaPic;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 查看作业
 */
public class SeeHomeWorkActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ll_question)
    LinearLayout ll_question;
    @Bind(R.id.ll_tiny_class)
    LinearLayout ll_tiny_class;
    @Bind(R.id.qstn_detail_title)
    TextView mQstnTitle;
    @Bind(R.id.qstn_detail_desc)
    TextView mQstnDesc;
    @Bind(R.id.qstn_detail_images)
    LinearLayout mImages;
    @Bind(R.id.tv_pre)
    TextView tv_pre;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;
    @Bind(R.id.tv_right_answer)
    TextView tv_right_answer;
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.videoplayer)
    JCVideoPlayerStandard mVideoPlayer;

    /**
     * Items to display, read from the intent in initView; showSubject and createRadioButton index
     * into it without a null check.
     */
    private ArrayList<BaseHomeWork> baseHomeWorkList;
    /**
     * Zero-based position of the shown item; it changes only in click, which relies on the arrow
     * visibility rules to keep it in range.
     */
    private int index;
    /**
     * Homework id sent with every video status report; it is 0 when the intent carries none.
     */
    private int taskid;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_see_homework;
    }

    @Override
    public void initView() {
        // The extras must be read before showSubject, which indexes the list straight away.
        baseHomeWorkList = getIntent().getParcelableArrayListExtra("baseHomeWorkList");
        index = getIntent().getIntExtra("index", 0);
        taskid = getIntent().getIntExtra("taskid", 0);
        initHeader();
        showSubject();
    }

    private void showSubject() {

        // The counter is one-based: index 2 in a list of 5 shows "3/5".
        tv_num.setText((index + 1) + "/" + baseHomeWorkList.size());

        // With one item both arrows are hidden; otherwise the first item hides only previous and
        // the last item hides only next, so index stays within 0..size-1.
        if (baseHomeWorkList.size() <= 1) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        } else {
            if (index == 0) {
                ll_pre.setVisibility(View.GONE);
                ll_next.setVisibility(View.VISIBLE);
            } else if (index == baseHomeWorkList.size() - 1) {
                ll_next.setVisibility(View.GONE);
                ll_pre.setVisibility(View.VISIBLE);
            } else {
                ll_pre.setVisibility(View.VISIBLE);
                ll_next.setVisibility(View.VISIBLE);
                tv_next.setText("下一题");
            }
        }

        // Type "01" shows the video panel and hides the answer area; type "02" with question type
        // "01" or "02" shows the answer area, the option boxes and the question text.
        final BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getType()) {
            case "01":
                ll_answer.setVisibility(View.GONE);
                showTinyClassView();
                showTinyClassDetail(baseHomeWork);
                break;
            case "02":
                switch (baseHomeWork.getQuesttype()){
                    case "01":
                    case "02":
                        ll_answer.setVisibility(View.VISIBLE);
                        showChooseNum(baseHomeWork.getOptionnum(),baseHomeWork.getQuesttype());
                        showQuestionView();
                        showQuestionDetail(baseHomeWork);
                        break;
                    case "03":
                        switch (baseHomeWork.getAuditstatus()){
                            case "01":
                                break;
                            case "10":
                                break;
                        }
                        break;
                }
                break;
        }

        // The correct options are joined by single spaces with no trailing space, so [A, C]
        // becomes "A C"; this runs for every item type.
        StringBuilder stringBuilder=new StringBuilder();
        for (int i = 0; i < baseHomeWork.getCorrect().size(); i++) {
            stringBuilder.append(baseHomeWork.getCorrect().get(i));
            if(i!=baseHomeWork.getCorrect().size()-1){
                stringBuilder.append(" ");
            }
        }
        tv_right_answer.setText(stringBuilder.toString());

    }

    /**
     * Options are lettered by adding the position to char code 65, so 4 options give A, B, C, D;
     * the container is emptied first so boxes from the previous question do not pile up.
     */
    private void showChooseNum(int optionnum,String questionType) {
        mAnswer.removeAllViews();
        for (int i = 0; i < optionnum; i++) {
            createRadioButton(String.valueOf((char) (i + 65)), i,questionType);
        }
    }
    private void createRadioButton(String text, int index,String questionType) {
        // Inflating with a null parent drops the layout's own root params, which is why params are
        // built and set below.
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.view_checkbox, null);
        final CheckBox radioButton = (CheckBox) ll.findViewById(R.id.cb);
        // this.index is the shown item, while the index parameter is the option position stored in
        // the tag.
        final BaseHomeWork baseHomeWork=baseHomeWorkList.get(this.index);
        radioButton.setText(text);
        radioButton.setTag(R.id.tag_answer_idx, index);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(layoutParams);
        ll.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));
        // 选择题类型 01单选 02多选
        switch (baseHomeWork.getQuesttype()){
            case "01":
                if(baseHomeWork.getAnswer()!=null&&baseHomeWork.getAnswer().contains(text)){
                    radioButton.setChecked(true);
                }
                break;
            case "02":
                if(baseHomeWork.getAnswer()!=null&&baseHomeWork.getAnswer().contains(text)){
                    radioButton.setChecked(true);
                }
                break;
        }
        // Checked boxes get the normal selected background when the whole answer is right and the
        // wrong-answer background otherwise; unchecked boxes always get the plain one.
        if(isRightAnswer(baseHomeWork)){
            radioButton.setTextColor(radioButton.isChecked()?getResources().getColor(R.color.white):getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked()?R.drawable.choose_background_on:R.drawable.choose_background_off);
        }else {
            radioButton.setTextColor(radioButton.isChecked()?getResources().getColor(R.color.white):getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked()?R.drawable.choose_background_wrong:R.drawable.choose_background_off);
        }

        // Later toggles only restyle the box with the normal on/off look; they do not touch the
        // stored answer.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setTextColor(isChecked?getResources().getColor(R.color.white):getResources().getColor(R.color.common_gray));
                buttonView.setBackgroundResource(isChecked?R.drawable.choose_background_on:R.drawable.choose_background_off);
            }
        });
        mAnswer.addView(ll);
    }
    /**
     * Right means the same number of options with every correct option present, in any order:
     * correct [A, C] with answer [C, A] is right, while answer [A] fails the size check at once. A
     * null answer counts as wrong.
     */
    private boolean isRightAnswer(BaseHomeWork baseHomeWork) {
        boolean isRight = false;
        if(baseHomeWork.getAnswer()==null||baseHomeWork.getCorrect().size()!=baseHomeWork.getAnswer().size()){
            return isRight;
        }
        for (String str :baseHomeWork.getCorrect()) {
            if(!baseHomeWork.getAnswer().contains(str)){
                return isRight;
            }
        }
        return true;
    }

    private void showQuestionDetail(final BaseHomeWork baseHomeWork) {
        // The title is the one-based number plus a label; any question type other than "01" is
        // labelled multiple choice.
        mQstnTitle.setText((index + 1) + (baseHomeWork.getQuesttype().equals("01") ? " 单选" : " 多选"));
        String desc = baseHomeWork.getQuestdesc();
        if (StringUtils.isEmpty(desc)) {
            mQstnDesc.setVisibility(View.GONE);
        } else {
            mQstnDesc.setVisibility(View.VISIBLE);
            mQstnDesc.setText(desc);
        }
        // Emptied before refilling so images from the previous item do not remain.
        mImages.removeAllViews();
        int i = 0;
        for (MediaPic qstnImage : baseHomeWork.getImages()) {
            final ImageView image = new ImageView(mImages.getContext());
            // Each image carries its position in a tag, so the click handler can open the detail
            // screen at that image.
            image.setTag(R.id.tag_answer_idx, i++);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 10;
            image.setLayoutParams(lp);
            Glide.with(mContext).load(qstnImage.getUri())
                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            mImages.addView(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idx = (Integer) v.getTag(R.id.tag_answer_idx);
                    QuestionImageDetailActivity.startAction(mContext, idx, baseHomeWork);
                }
            });
        }
    }

    private void showQuestionView() {
        ll_question.setVisibility(View.VISIBLE);
        ll_tiny_class.setVisibility(View.GONE);
    }

    private void showTinyClassDetail(final BaseHomeWork baseHomeWork) {
        mVideoPlayer.setUp(baseHomeWork.getUri()
                , 0
                , baseHomeWork.getTitle());
        // Timing state lives in this listener: startplaytime marks the start of the current
        // playing stretch, playlentime sums finished stretches in milliseconds, and paused records
        // whether the clock is stopped.
        mVideoPlayer.setJcBuriedPoint(new JCBuriedPoint() {

            Map<String, Object> params;
            long startplaytime = 0;
            long playlentime = 0;
            boolean paused = false;

            @Override
            public void onEvent(int what, String url, int screen, Object... objects) {
                switch (what) {
                    case 13: // 开始播放
                        startplaytime = System.currentTimeMillis();
                        paused = false;
                        params = new HashMap<>();
                        params.put("optype", "1"); //操作类型（1：开始播放，2：停止播放）
                        params.put("itemid", baseHomeWork.getItemid()); //作业条目id
                        params.put("taskid", taskid); //作业id
                        requestUpdateVideoStatus(params);

                        LogUtils.logi("开始播放：" + url);
                        break;
                    case 3: // 暂停
                        // Closing the stretch on pause and opening a new one on resume means time
                        // spent paused is never counted.
                        playlentime += System.currentTimeMillis() - startplaytime;
                        paused = true;
                        LogUtils.logi("暂停播放：" + url);
                        break;
                    case 4: // 继续播放
                        startplaytime = System.currentTimeMillis();
                        paused = false;
                        LogUtils.logi("重新播放：" + url);
                        break;
                    case 6: // 播放完成
                        // Worked case: start at 0 ms, pause at 4000, resume at 10000, finish at
                        // 13000 gives 4000 + 3000 = 7000 ms, sent as watchlen 7 in whole seconds
                        // with fractions dropped.
                        playlentime += System.currentTimeMillis() - startplaytime;
                        params = new HashMap<>();
                        params.put("optype", "2"); //操作类型（1：开始播放，2：停止播放）
                        params.put("itemid", baseHomeWork.getItemid()); //作业条目id
                        params.put("taskid", taskid); //作业id
                        params.put("watchlen", playlentime / 1000); //观看时长
                        params.put("status", "10"); //是否看完（05，看了一部分，10看完）
                        // 结束时间
                        params.put("endtime", TimeUtil.getCurrentDay2());
                        requestUpdateVideoStatus(params);
                        // Zeroing both makes a later stop event send nothing, so a finished video
                        // is not reported a second time.
                        playlentime = 0;
                        startplaytime = 0;
                        LogUtils.logi("完成播放：" + url);
                        break;
                    case 99: // 停止播放
                        // A startplaytime of 0 means nothing is being timed, either because
                        // playback never started or because it was already reported, so the stop
                        // raised by the exit paths sends nothing in that case.
                        if (startplaytime != 0) {
                            // While paused, the stretch was already added at pause time, and
                            // adding it again would count it twice.
                            if (!paused) {
                                playlentime += System.currentTimeMillis() - startplaytime;
                            }
                            params = new HashMap<>();
                            params.put("optype", "2"); //操作类型（1：开始播放，2：停止播放）
                            params.put("itemid", baseHomeWork.getItemid()); //作业条目id
                            params.put("taskid", taskid); //作业id
                            params.put("watchlen", playlentime / 1000); //观看时长
                            params.put("status", "05"); //是否看完（05，看了一部分，10看完）
                            requestUpdateVideoStatus(params);
                            playlentime = 0;
                            startplaytime = 0;
                            paused = false;
                            LogUtils.logi("完成播放：" + url);
                        }
                        break;
                }
            }
        });

    }

    private void showTinyClassView() {
        ll_question.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.VISIBLE);
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stop event is raised before finish so partial viewing is reported while the
                // activity is still running.
                mVideoPlayer.onEvent(99);
                finish();
            }

        });
    }

    @OnClick({R.id.ll_pre, R.id.ll_next})
    public void click(View view) {
        // The stop is raised before the player is reset and the index moves, so the video being
        // left is reported first.
        mVideoPlayer.onEvent(99);
        switch (view.getId()) {
            case R.id.ll_pre:
                resetMediaplayer();
                index--;
                showSubject();
                break;
            case R.id.ll_next:
                resetMediaplayer();
                index++;
                showSubject();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video players when the screen is destroyed.
        JCVideoPlayer.releaseAllVideos();
    }

    private void resetMediaplayer() {
        // Only a player that is currently playing is reset, through the shared JCMediaManager
        // instance.
        if (JCMediaManager.instance().mediaPlayer.isPlaying()) {
            JCMediaManager.instance().mediaPlayer.reset();
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the same stop report as the other exit paths before the default back handling
        // closes the screen.
        mVideoPlayer.onEvent(99);
        super.onBackPressed();
    }

    private void requestUpdateVideoStatus(Map<String, Object> params) {
        // The parameter map becomes a JSON request body; values go in as Gson renders them, so
        // taskid and watchlen are sent as numbers.
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        Api.getDefault(9)
                .updateVideoStatus(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, false) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        LogUtils.loge("更新视频播放状态失败：" + baseRespose.getMsg());
                    }

                    @Override
                    protected void _onError(String message) {
                        LogUtils.loge("更新视频播放状态服务错误：" + message);
                    }
                });
    }

}
