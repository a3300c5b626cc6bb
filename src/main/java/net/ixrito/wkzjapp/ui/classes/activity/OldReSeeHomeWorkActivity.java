/*
 * Shows the items of a homework list one at a time, taken from a shared helper and moved through
 * by index. initView reads the list and the intent extras, then sets up the title bar, the video
 * size, the sectioned list and the bridge web view before showSubject runs. showSubject picks a
 * layout from the item's type code: a video player for "01", a sectioned recycler list for "02",
 * and a web page fed through a JS bridge handler for "03". Video progress is written back into the
 * item and reported to VideoPlayRecordManager through exitNotNormal on back, title-bar back or
 * navigation. The list is saved with the instance state, and the helper is cleared once the screen
 * finishes.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.OnlineQuestionInfo;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.ui.classes.adapter.section.OldStuAnswerSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.QuestionDetailSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.TeaCorrectSection;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceController;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

/**
 * Each show method works on baseHomeWorkList.get(index), so index and the list must agree before
 * any of them runs.
 */
public class OldReSeeHomeWorkActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.video_nice_player)
    NiceVideoPlayer mNiceVideoPlayer;

    @Bind(R.id.tv_num)
    TextView tv_num;

    @Bind(R.id.tv_pre)
    TextView tv_pre;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    /**
     * Holds the lettered option checkboxes that showChooseNum rebuilds for each choice question.
     */
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.rv)
    RecyclerView rv;

    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;
    @Bind(R.id.ll_tiny_class)
    LinearLayout ll_tiny_class;
    @Bind(R.id.ll_online_question)
    LinearLayout ll_online_question;
    /**
     * One adapter is reused for every question; its sections are removed and added again each time
     * a question is shown.
     */
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    @Bind(R.id.tv_right_answer)
    TextView tv_right_answer;

    /**
     * Read from the intent with a default of 0 and sent as a string to every play-record call.
     */
    private int taskid;

    private ArrayList<BaseHomeWork> baseHomeWorkList;

    /**
     * Zero-based position in baseHomeWorkList; shown as index + 1 and moved by one per pre or next
     * tap.
     */
    private int index;
    // The student whose work this is when another's is shown; null for one's own.
    private String name;
    @Bind(R.id.quest_webview)
    BridgeWebView quest_webview;

    @Override
    public int getLayoutId() {
        return R.layout.act_re_see_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is only saved when it exists, so a restore can put null back into the helper.
        if (baseHomeWorkList != null) {
            outState.putParcelableArrayList("baseHomeWorkList", baseHomeWorkList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After the process is restored, the helper is filled again from the saved state, because
        // the new process starts with an empty helper.
        baseHomeWorkList = (ArrayList<BaseHomeWork>) savedInstanceState.get("baseHomeWorkList");
        HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
    }

    @Override
    public void initView() {
        baseHomeWorkList = (ArrayList<BaseHomeWork>) HomeworkHelper.instance().getHomeworkList();
        if (baseHomeWorkList != null) {
            index = getIntent().getIntExtra("index", 0);
            taskid = getIntent().getIntExtra("taskid", 0);
            name = getIntent().getStringExtra("name");
            // initRecyclerView must run before showSubject, because the question views add
            // sections to the adapter it creates.
            initHeader();
            suitVideoSize();
            initRecyclerView();
            initWebView();
            showSubject();
        }
    }

    private void initWebView() {
        // Removes these three named JavaScript interfaces from the web view before any page is
        // loaded.
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        quest_webview.getSettings().setSavePassword(false);
        // DefaultHandler receives bridge messages from the page that name no registered handler.
        quest_webview.setDefaultHandler(new DefaultHandler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the HTTPS page may not load HTTP resources.
            quest_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        quest_webview.loadUrl("https://static.learning.example/app/AIPracticeV1/page/questiondetail.html");
        // Page console output goes to the log with its line and source; returning true marks each
        // message as handled.
        quest_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d(TAG, cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }
        });
    }

    private void suitVideoSize() {
        int windowWidth = DisplayUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = mNiceVideoPlayer.getLayoutParams();
        params.width = windowWidth;
        // Keeps a 16:9 frame by integer division, e.g. width 1080 gives 1080 * 9 / 16 = 607.
        params.height = windowWidth * 9 / 16;
        mNiceVideoPlayer.setLayoutParams(params);
    }


    private void initRecyclerView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // View types 0 and 1 take the full row of 3 spans, as do items of a QuestionDetailSection;
        // every other item takes 1 span, so three fit per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {//header、footer占3
                switch (sectionedRecyclerViewAdapter.getSectionItemViewType(position)) {
                    case 0:
                    case 1:
                        return 3;
                    default:
                        if (sectionedRecyclerViewAdapter.getSectionForPosition(position) instanceof QuestionDetailSection) {
                            return 3;
                        } else {
                            return 1;
                        }
                }
            }
        });

        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(sectionedRecyclerViewAdapter);
    }

    private void showSubject() {
        // The counter and buttons are updated before the bounds check, so an index past the end
        // still changes the counter.
        showPreAndNext();
        if (baseHomeWorkList != null && baseHomeWorkList.size() > index) {
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
            // Type codes are compared as strings; an unknown code leaves the views of the previous
            // item in place.
            switch (baseHomeWork.getType()) {
                case "01":
                    showTinyClassView();
                    showTiny(baseHomeWork);
                    break;
                case "02":
                    showQuestionView();
                    switch (baseHomeWork.getQuesttype()) {
                        case "01"://单选
                        case "02"://多选
                            ll_answer.setVisibility(View.VISIBLE);
                            showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                            showRinghtAnswer(baseHomeWork);
                            showQuestionDetail(baseHomeWork);
                            break;
                        case "03"://主观题
                            ll_answer.setVisibility(View.GONE);
                            // Audit status "10" adds the teacher's correction section and "01"
                            // leaves it out; any other status leaves the list unchanged.
                            switch (baseHomeWork.getAuditstatus()) {
                                case "10"://已批阅
                                    showCorrectedDetail(baseHomeWork);
                                    break;
                                case "01"://未批阅
                                    showUnCorrectDetail(baseHomeWork);
                                    break;
                            }
                            break;
                    }
                    break;
                // An online question fills the option letters and right answer, pushes the
                // question to the web page, then switches the layout.
                case "03":

                    showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                    showRinghtAnswer(baseHomeWork);
                    showOnlineQuestDetail(baseHomeWork);
                    showOnlineQuestionView();

                    break;
            }
        }
    }

    private void showOnlineQuestDetail(BaseHomeWork baseHomeWork) {
        OnlineQuestionInfo onlineQuestion = new OnlineQuestionInfo();
        // The page receives a one-based number, the stem and the option info as JSON through its
        // "updateData" handler; the reply is only logged.
        onlineQuestion.setIndex(index + 1);
        onlineQuestion.setStem(baseHomeWork.getStem());
        onlineQuestion.setOptioninfo(baseHomeWork.getOptioninfo());
        quest_webview.callHandler("updateData", new Gson().toJson(onlineQuestion), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG, "reponse data from js " + data);
            }
        });
    }

    private void showRinghtAnswer(BaseHomeWork baseHomeWork) {
        // Joins the correct options with single spaces, e.g. ["A", "C"] gives "A C"; an empty list
        // gives an empty label.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < baseHomeWork.getCorrect().size(); i++) {
            stringBuilder.append(baseHomeWork.getCorrect().get(i));
            if (i != baseHomeWork.getCorrect().size() - 1) {
                stringBuilder.append(" ");
            }
        }
        tv_right_answer.setText(stringBuilder.toString());
    }

    private void showCorrectedDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        // Sections are shown in the order they are added: question, student answer, then teacher
        // correction.
        sectionedRecyclerViewAdapter.addSection(new QuestionDetailSection(mContext, baseHomeWork, index));
        sectionedRecyclerViewAdapter.addSection(new OldStuAnswerSection(mContext, baseHomeWork, name));
        sectionedRecyclerViewAdapter.addSection(new TeaCorrectSection(mContext, baseHomeWork));
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }


    /**
     * Same as the corrected view, but without the teacher correction section.
     */
    private void showUnCorrectDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        sectionedRecyclerViewAdapter.addSection(new QuestionDetailSection(mContext, baseHomeWork, index));
        sectionedRecyclerViewAdapter.addSection(new OldStuAnswerSection(mContext, baseHomeWork, name));
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void showQuestionDetail(BaseHomeWork baseHomeWork) {

        resetQuestionPage();
        sectionedRecyclerViewAdapter.addSection(new QuestionDetailSection(mContext, baseHomeWork, index));
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void resetQuestionPage() {
        // Clears the sections left from the previous question so they don't pile up across
        // navigation.
        if (sectionedRecyclerViewAdapter.getSectionsMap().size() > 0) {
            sectionedRecyclerViewAdapter.removeAllSections();
        }
    }


    private void showChooseNum(int optionnum, String questionType) {
        // Old options are removed first; letters count up from code 65, so optionnum 4 gives A, B,
        // C, D.
        mAnswer.removeAllViews();
        for (int i = 0; i < optionnum; i++) {
            createRadioButton(String.valueOf((char) (65 + i)), i,questionType);
        }
    }

    private void createRadioButton(String text, int idx,String questionType) {
        // Inflated without a parent, so the layout params below are set by hand.
        LinearLayout ll = (LinearLayout) getLayoutInflater().inflate(R.layout.view_checkbox, null);
        CheckBox radioButton = (CheckBox) ll.findViewById(R.id.cb);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);

        radioButton.setText(text);
        // The tag stores the zero-based option index next to its letter.
        radioButton.setTag(R.id.tag_answer_idx, idx);

        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.weight = 1;
        p.gravity = Gravity.CENTER;
        ll.setLayoutParams(p);
        ll.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));
        //设置此Radio是否被选中
        switch (baseHomeWork.getQuesttype()) {
            case "01":
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().contains(text)) {
                    radioButton.setChecked(true);
                }
                break;
            case "02":
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().contains(text)) {
                    radioButton.setChecked(true);
                }
                break;
        }
        // A checked option gets the "on" background when the whole answer is right and the "wrong"
        // background otherwise; unchecked options get the "off" background either way.
        if (isRightAnswer(baseHomeWork)) {
            radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) :
                    getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
        }else {
            radioButton.setTextColor(radioButton.isChecked() ? getResources().getColor(R.color.white) :
                    getResources().getColor(R.color.common_gray));
            radioButton.setBackgroundResource(radioButton.isChecked() ? R.drawable.choose_background_wrong : R.drawable.choose_background_off);
        }
        // The listener is set after setChecked, so the initial state does not fire it; later
        // toggles use only the on and off backgrounds, whatever the correctness.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                compoundButton.setTextColor(b ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
                compoundButton.setBackgroundResource(b ? R.drawable.choose_background_on : R.drawable.choose_background_off);
            }
        });
        mAnswer.addView(ll);
    }

    private boolean isRightAnswer(BaseHomeWork baseHomeWork) {
        // Answers are compared as sets: the sizes must match and every correct option must appear
        // in the answer, so order doesn't matter ("A C" equals "C A"). A missing answer is never
        // right.
        if (baseHomeWork.getAnswer() == null || baseHomeWork.getCorrect().size() != baseHomeWork.getAnswer().size()) {
            return false;
        }
        for (String correctAnswer : baseHomeWork.getCorrect()) {
            if (!baseHomeWork.getAnswer().contains(correctAnswer)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each of these three methods shows one content area and hides the others, along with the
     * answer bar where the layout needs it.
     */
    private void showTinyClassView() {
        ll_answer.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.VISIBLE);
    }

    private void showQuestionView() {
        rv.setVisibility(View.VISIBLE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.GONE);
        ll_answer.setVisibility(View.VISIBLE);
    }

    private void showOnlineQuestionView() {
        rv.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.VISIBLE);
        ll_answer.setVisibility(View.VISIBLE);
    }

    private void showTiny(final BaseHomeWork baseHomeWork) {
        // Seeking by drag is allowed only once the item's status is "10"; onComplete sets that
        // status and lifts the ban for the same controller.
        final NiceController niceController = new NiceController(this);
        niceController.disOnBack(true);
        if ("10".equals(baseHomeWork.getStatus())) {
            niceController.setBanDrag(false);
        } else {
            Log.i("devTag", "进入了");
            niceController.setBanDrag(true);
        }
        niceController.disableDownload();
        niceController.setTitle(baseHomeWork.getTitle());
        niceController.onPlayModeChanged(mNiceVideoPlayer.isFullScreen() ? NiceVideoPlayer.MODE_FULL_SCREEN : NiceVideoPlayer.MODE_NORMAL);

        niceController.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                if (baseHomeWork != null && mNiceVideoPlayer != null) {
                    // playtimes is the stored position that is multiplied by 1000 before seeking,
                    // so playback resumes where exitNotNormal last saved it.
                    int playtimes = baseHomeWork.getPlaytimes();
                    mNiceVideoPlayer.seekTo(playtimes * 1000);
                }
                // A play-record session is started each time the video is prepared, keyed by task,
                // resource and item ids.
                VideoPlayRecordManager.getInstance().recordDoHomeWorkStart(OldReSeeHomeWorkActivity.this, "" + taskid, baseHomeWork.getResid(), baseHomeWork.getItemid());
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG, "onPlaying");
                VideoPlayRecordManager.getInstance().recordResume();
            }

            @Override
            public void onPause() {
                KLog.i(TAG, "onPause");
                VideoPlayRecordManager.getInstance().recordPause();
            }

            @Override
            public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }

            @Override
            public void onAddClick(View view, AdImg imgs) {

            }

            @Override
            public void onLongClick(ImageView imageView) {

            }

            @Override
            public void onComplete() {
                KLog.i(TAG, "onComplete");
                VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(OldReSeeHomeWorkActivity.this, "" + taskid, baseHomeWork.getResid(), baseHomeWork.getItemid(), true, 0);
                // A finished video is reported as complete, its stored position is reset to 0 so
                // the next open starts from the start, and its status becomes "10".
                baseHomeWork.setPlaytimes(0);
                baseHomeWork.setStatus("10");
                niceController.setBanDrag(false);
            }

            @Override
            public void onError() {
                // An error at position 0 is not reported, because nothing has been played yet.
                if (mNiceVideoPlayer.getCurrentPosition() != 0) {
                    //发送视频异常日志
                    exitNotNormal();
                }
            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onBack() {

            }
        });

        Glide.with(this)
                .load(baseHomeWork.getThumbsmall())
                .into(niceController.imageView());

        mNiceVideoPlayer.setController(niceController);
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // With an empty URI the player is not set up, and the controller shows its empty-url state
        // instead.
        if (!TextUtils.isEmpty(baseHomeWork.getUri())) {
            mNiceVideoPlayer.setUp(baseHomeWork.getUri(), getHeaderMap());
        } else {
            niceController.showEmptyUrl();
        }
    }

    private Map<String, String> getHeaderMap() {
        // Keys and values are paired by position; when there are no keys the method returns null
        // instead of an empty map.
        String[] keys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] values = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> headerData = null;
        if (keys != null && keys.length > 0) {
            headerData = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                headerData.put(keys[i], values[i]);
            }
        }
        return headerData;
    }


    /**
     * Starts a play record with the same arguments that onPrepared uses.
     */
    private void recordStart(BaseHomeWork baseHomeWork) {
        VideoPlayRecordManager.getInstance().recordDoHomeWorkStart(this, "" + taskid, baseHomeWork.getResid(), baseHomeWork.getItemid());
    }

    private void recordResum() {
        VideoPlayRecordManager.getInstance().recordResume();
    }

    private void showPreAndNext() {
        // e.g. index 2 in a list of 5 shows "3/5".
        tv_num.setText((index + 1) + "/" + baseHomeWorkList.size());
        // A single item hides both buttons, the first hides pre, the last hides next, and any
        // middle item shows both.
        if (baseHomeWorkList.size() <= 1) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        } else if (index == 0) {//第一题
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.VISIBLE);
        } else if (index == baseHomeWorkList.size() - 1) {//最后一题
            ll_next.setVisibility(View.GONE);
            ll_pre.setVisibility(View.VISIBLE);
        } else {
            ll_pre.setVisibility(View.VISIBLE);
            ll_next.setVisibility(View.VISIBLE);
            tv_next.setText("下一题");
        }
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不正常关闭视频播放状态
                exitNotNormal();
                finish();
            }
        });
    }

    /**
     * Handles the pre, next and analysis taps on this screen.
     */
    @OnClick({R.id.ll_pre, R.id.ll_next,R.id.tv_see_analysis})
    public void click(View view) {
        setConcurrenceView(view);
        // Progress is saved before index changes, because exitNotNormal reads the item at the
        // current index.
        exitNotNormal();
        switch (view.getId()) {
            case R.id.ll_pre:
                // The shared player is released before moving, so the next item sets up a fresh
                // one.
                resetMediaplayer();
                index--;
                showSubject();
                break;
            case R.id.ll_next:
                resetMediaplayer();
                index++;
                showSubject();
                break;
            case R.id.tv_see_analysis:
                toSeeOnlineQuestionAnalysis();
                break;
        }
    }

    private void toSeeOnlineQuestionAnalysis() {
        // The analysis screen receives the resource id as "questid" and the fixed type "20".
        Intent intent = new Intent(this,SeeOnlineQuestionAnalysisActivity.class);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        intent.putExtra("questid",baseHomeWork.getResid());
        intent.putExtra("type","20");
        // Only the first entry of the correct option list is passed on, so it does not depend on
        // whether the student answered.
        intent.putExtra("rightAnswer",baseHomeWork.getCorrect().get(0));
        startActivity(intent);
    }

    /**
     * Remembers at pause whether the video was playing, so resume only restarts playback that the
     * pause stopped.
     */
    private boolean preIsPlaying;

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // Reset on every pause, so it stays false when the player was already paused, failed or
        // finished.
        preIsPlaying = false;
        if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isError() && !mNiceVideoPlayer.isCompleted()) {
            if (mNiceVideoPlayer.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }
            // Pauses whenever the player is not paused, failed or completed, even if it was not
            // playing.
            mNiceVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Restarts only when the last pause stopped active playback and the player has not since
        // failed or finished.
        if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isError() && !mNiceVideoPlayer.isCompleted() && preIsPlaying) {
            mNiceVideoPlayer.restart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list when the screen finishes, because it belongs to this screen; a
        // recreate (such as a rotation) keeps it for the new instance's initView. The web view is
        // detached from its parent before destroy, and the field is set to null so later null
        // checks skip it.
        if (isFinishing()) {
            HomeworkHelper.instance().clear();
        }
        if (quest_webview != null) {
            ViewParent parent = quest_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(quest_webview);
            }

            quest_webview.stopLoading();
            quest_webview.getSettings().setJavaScriptEnabled(false);
            quest_webview.clearHistory();
            quest_webview.clearView();
            quest_webview.removeAllViews();

            quest_webview.destroy();
            quest_webview = null;
        }
    }

    @Override
    public void onBackPressed() {
        exitNotNormal();
        // Progress is recorded before the shared player is released, since it is read from the
        // player's current position.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    private void exitNotNormal() {

        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getType()) {
            case "01":
                //未播放完毕
                long position = mNiceVideoPlayer.getCurrentPosition();
                // The raw player position is turned by NiceUtil.getRealTime into the value stored
                // as playtimes, which onPrepared multiplies by 1000 when seeking back.
                int playtimes = NiceUtil.getRealTime(position);
                baseHomeWork.setPlaytimes(playtimes);
                // Reported as not complete, with the stored position.
                VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(OldReSeeHomeWorkActivity.this, "" + taskid, baseHomeWork.getResid(), baseHomeWork.getItemid(), false, playtimes);
                // An unfinished video is marked "05", but an item already at "10" keeps that
                // status.
                if (!"10".equals(baseHomeWork.getStatus())) {
                    baseHomeWork.setStatus("05");
                }
                break;
        }
    }

    private void resetMediaplayer() {
        // Releases the player held by NiceVideoPlayerManager.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
