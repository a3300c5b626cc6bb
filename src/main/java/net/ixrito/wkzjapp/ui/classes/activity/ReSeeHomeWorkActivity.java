/*
 * Shows a homework list from HomeworkHelper one item at a time, and lets the user step back and
 * forth through it by index. showSubject picks the view for the current item by its type code.
 * "02" questions go into a sectioned three-column RecyclerView with option checkboxes and the
 * correct answer. "01" items play a video whose progress is reported to VideoPlayRecordManager.
 * "03" items push their stem and options into a bridged WebView page. The shared index field
 * drives most methods, and exitNotNormal saves video progress for the current item before any
 * navigation or exit changes it.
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
import net.ixrito.wkzjapp.ui.classes.adapter.section.QuestionDetailSection;
import net.ixrito.wkzjapp.ui.classes.adapter.section.StuAnswerSection;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceController;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public class ReSeeHomeWorkActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Items are changed in place (status, playtimes, auditstatus); the list is saved with the
     * instance state and handed back to HomeworkHelper on restore.
     */
    private ArrayList<BaseHomeWork> baseHomeWorkList;
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * Holds the sections for "02" question items; it is emptied and refilled each time such an
     * item is shown.
     */
    private SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;
    @Bind(R.id.ll_tiny_class)
    LinearLayout ll_tiny_class;
    @Bind(R.id.ll_online_question)
    LinearLayout ll_online_question;
    /**
     * Zero-based position of the shown item. Only the ll_pre and ll_next clicks change it, and
     * showPreAndNext hides those at the ends so it stays within 0..size-1.
     */
    private int index;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.tv_pre)
    TextView tv_pre;
    /**
     * Row that showChooseNum fills with one checkbox per option.
     */
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.video_nice_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @Bind(R.id.quest_webview)
    BridgeWebView quest_webview;
    /**
     * Read from the intent (default 0) and sent as a string to every play-record call.
     */
    private int taskid;
    /**
     * Only "10" marks subjective items as corrected; any other value, including null, is treated
     * as "01".
     */
    private String auditstatus;
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.tv_right_answer)
    TextView tv_right_answer;
    /**
     * Written by pauseVideo in onPause and read by resumeVideo in onResume to decide whether to
     * restart playback.
     */
    private boolean preIsPlaying = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_re_see_homework;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Skipped when the list was never loaded, so nothing is stored under the key.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (baseHomeWorkList!=null)
            outState.putParcelableArrayList("baseHomeWorkList",baseHomeWorkList);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Bundle.get returns null when the key was never saved, and that null is then handed to
        // HomeworkHelper.
        baseHomeWorkList = (ArrayList<BaseHomeWork>) savedInstanceState.get("baseHomeWorkList");
        HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
    }

    @Override
    public void initView() {
        // All setup depends on the helper's list; when it is null, no header, video, grid or web
        // page is set up.
        baseHomeWorkList = (ArrayList<BaseHomeWork>) HomeworkHelper.instance().getHomeworkList();
        if (baseHomeWorkList != null) {
            // Missing extras fall back to the first item and task id 0.
            index = getIntent().getIntExtra("index", 0);
            taskid = getIntent().getIntExtra("taskid", 0);
            auditstatus = getIntent().getStringExtra("auditstatus");
            initHeader();
            suitVideoSize();
            initRecyclerView();
            initWebView();
            showSubject();
        }
    }

    /**
     * Removes the listed JavaScript interfaces, turns off password saving, blocks mixed content on
     * Lollipop and later, then loads the question page once and routes its console output to
     * Logcat.
     */
    private void initWebView() {
        //解决安全问题
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        //设置不允许保存密码
        quest_webview.getSettings().setSavePassword(false);
        //开启默认的处理结果
        quest_webview.setDefaultHandler(new DefaultHandler());
        //不允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            quest_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The page is loaded only here; each online question is pushed into it later through
        // callHandler("updateData") rather than by reloading.
        quest_webview.loadUrl("https://static1.quizapp.example/app/AIPracticeV1/page/questiondetail.html");
        quest_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.d(TAG,
                        consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage
                                .sourceId());
                // Returning true marks the console message as handled.
                return true;
            }
        });
    }

    private void suitVideoSize() {
        int screenWidth = DisplayUtil.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = mNiceVideoPlayer.getLayoutParams();
        layoutParams.width = screenWidth;
        // Keeps a 16:9 frame at full screen width; for example, 1080 px wide gives 1080*9/16 = 607
        // px high, because integer division drops the .5.
        layoutParams.height = screenWidth * 9 / 16;
        mNiceVideoPlayer.setLayoutParams(layoutParams);
    }

    private void initRecyclerView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        // Three columns, so items of ordinary sections sit three per row while the lookup below
        // widens some rows.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //header与footer或试题详情占满一整行
                int spanSize;
                // View types 0 and 1 always take all three columns. Other items take one column
                // unless they belong to a QuestionDetailSection, so five StuAnswerSection items
                // lay out as rows of 3 and 2.
                int sectionItemViewType = sectionedRecyclerViewAdapter.getSectionItemViewType(position);
                switch (sectionItemViewType) {
                    case 0:
                    case 1:
                        spanSize = 3;
                        break;
                    default:
                        spanSize = 1;
                        if (sectionedRecyclerViewAdapter.getSectionForPosition(position) instanceof QuestionDetailSection) {
                            spanSize = 3;
                        }
                        break;
                }
                return spanSize;
            }
        });
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(sectionedRecyclerViewAdapter);
    }

    private void showSubject() {
        // Counter and arrows are refreshed first; an index past the list end updates nothing else.
        showPreAndNext();
        if (baseHomeWorkList != null && baseHomeWorkList.size() > index) {
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
            // Type "02" is a question shown in the grid, "01" a video, and "03" an online question
            // in the web page. Any other code leaves the previous views as they were.
            switch (baseHomeWork.getType()) {
                case "02":
                    showQuestionView();
                    // Questtype "01" and "02" have options and a known answer; "03" is subjective,
                    // so the answer bar is hidden and the grid shows question and student answer.
                    switch (baseHomeWork.getQuesttype()) {
                        case "01":
                        case "02":
                            ll_answer.setVisibility(View.VISIBLE);
                            showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                            showRinghtAnswer(baseHomeWork);
                            showQuestionDetail(baseHomeWork);
                            break;
                        case "03":

                            ll_answer.setVisibility(View.GONE);
                            // The item's own audit status is overwritten from the intent extra, so
                            // every subjective item in one visit gets the same state.
                            if (!TextUtils.isEmpty(auditstatus)&& "10".equals(auditstatus)){
                                baseHomeWork.setAuditstatus("10");
                            }else {
                                baseHomeWork.setAuditstatus("01");
                            }

                            // Both branches add a QuestionDetailSection followed by a
                            // StuAnswerSection.
                            switch (baseHomeWork.getAuditstatus()) {
                                case "01"://未批改
                                    showUnCorrectDetail(baseHomeWork);
                                    break;
                                case "10"://已批改
                                    showCorrectedDetail(baseHomeWork);
                                    break;
                            }
                            break;
                    }
                    break;
                case "01":
                    showTinyClassView();
                    showTiny(baseHomeWork);
                    break;
                case "03":
                    // For online questions the option checkboxes and right answer still appear in
                    // ll_answer, while showOnlineQuestionView hides the grid.
                    showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                    showRinghtAnswer(baseHomeWork);
                    showOnlineQuestDetail(baseHomeWork);
                    showOnlineQuestionView();
                    break;
            }
        }
    }

    /**
     * Sends the 1-based number (index 2 is sent as 3), stem and options as Gson JSON to the page's
     * "updateData" handler; the reply is only logged.
     */
    private void showOnlineQuestDetail(BaseHomeWork baseHomeWork) {
        OnlineQuestionInfo onlineQuestionInfo = new OnlineQuestionInfo();
        onlineQuestionInfo.setIndex(index + 1);
        onlineQuestionInfo.setStem(baseHomeWork.getStem());
        onlineQuestionInfo.setOptioninfo(baseHomeWork.getOptioninfo());
        quest_webview.callHandler("updateData", new Gson().toJson(onlineQuestionInfo), new CallBackFunction() {
            @Override public void onCallBack(String data) {
                Log.i(TAG, "reponse data from js " + data);
            }
        });
    }

    private void showRinghtAnswer(BaseHomeWork baseHomeWork) {
        StringBuilder str = new StringBuilder();
        // Joins the correct options with single spaces and no trailing space, so ["A","C"] becomes
        // "A C"; an empty list clears the text.
        for (int i = 0; i < baseHomeWork.getCorrect().size(); i++) {
            str.append(baseHomeWork.getCorrect().get(i));
            if (i!=baseHomeWork.getCorrect().size()-1){
                str.append(" ");
            }
        }
        tv_right_answer.setText(str.toString());
    }

    //已批改的学生自己的批改照片显示在底部
    private void showCorrectedDetail(BaseHomeWork baseHomeWork) {
        // Clearing first keeps sections from piling up as the user moves between items.
        resetQuestionPage();
        QuestionDetailSection questionDetailSection = new QuestionDetailSection(mContext, baseHomeWork, index);
        StuAnswerSection stuAnswerSection = new StuAnswerSection(mContext, baseHomeWork);
        // Order matters: the question detail comes before the student's answer photos.
        sectionedRecyclerViewAdapter.addSection(questionDetailSection);
        sectionedRecyclerViewAdapter.addSection(stuAnswerSection);
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void showUnCorrectDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        QuestionDetailSection questionDetailSection = new QuestionDetailSection(mContext, baseHomeWork, index);
        StuAnswerSection stuAnswerSection = new StuAnswerSection(mContext, baseHomeWork);
        sectionedRecyclerViewAdapter.addSection(questionDetailSection);
        sectionedRecyclerViewAdapter.addSection(stuAnswerSection);
        sectionedRecyclerViewAdapter.notifyDataSetChanged();

    }

    private void showQuestionDetail(BaseHomeWork baseHomeWork) {
        resetQuestionPage();
        // Objective questions only need the detail section, since their options are shown in
        // ll_answer.
        QuestionDetailSection questionDetailSection = new QuestionDetailSection(mContext, baseHomeWork, index);
        sectionedRecyclerViewAdapter.addSection(questionDetailSection);
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    //初始化试题页面
    private void resetQuestionPage() {
        //已有section时全部移除
        if (sectionedRecyclerViewAdapter.getSectionsMap() != null && sectionedRecyclerViewAdapter.getSectionsMap().size() > 0) {
            sectionedRecyclerViewAdapter.removeAllSections();
        }
    }

    private void showChooseNum(int optionnum, String questType) {
        // Old checkboxes are removed so a new item never inherits the previous options.
        mAnswer.removeAllViews();
        for (int i = 0; i < optionnum; i++) {
            // Labels start at ASCII 65: i=0 gives "A" and i=3 gives "D"; an optionnum of zero or
            // less adds no boxes.
            String tag = String.valueOf((char) (i + 65));
            createRadioButton(tag, i, questType);
        }
    }

    /**
     * The index parameter is the option position; this.index still selects the homework item.
     */
    private void createRadioButton(String tag, int index, String questType) {
        LinearLayout choose_item = (LinearLayout) getLayoutInflater().inflate(R.layout.view_checkbox, null);
        CheckBox cb = (CheckBox) choose_item.findViewById(R.id.cb);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(this.index);
        cb.setText(tag);
        // Stores the option position on the checkbox under tag_answer_idx.
        cb.setTag(R.id.tag_answer_idx, index);
        LinearLayout.LayoutParams ll =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 shares the row width equally among all options.
        ll.weight = 1f;
        ll.gravity = Gravity.CENTER;
        choose_item.setLayoutParams(ll);
        choose_item.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));
        // Only questtype "01" and "02" pre-check boxes, and they do so when the student's answer
        // list contains the label; any other questtype leaves every box unchecked.
        switch (baseHomeWork.getQuesttype()) {
            case "01":
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().contains(tag)) {
                    cb.setChecked(true);
                }
                break;
            case "02":
                if (baseHomeWork.getAnswer() != null && baseHomeWork.getAnswer().contains(tag)) {
                    cb.setChecked(true);
                }
                break;
        }
        // Checked boxes get the "on" background when the whole answer is right and the "wrong"
        // background otherwise; unchecked boxes get "off" in both cases. For example, correct
        // [A,B] and answer [A] marks A as wrong.
        if(isRightAnswer(baseHomeWork)){
            cb.setTextColor(cb.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
            cb.setBackgroundResource(cb.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
        }else {
            cb.setTextColor(cb.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
            cb.setBackgroundResource(cb.isChecked() ? R.drawable.choose_background_wrong : R.drawable.choose_background_off);
        }

        // After the user toggles a box, it only switches between on and off, never to the wrong
        // style.
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonView.setTextColor(isChecked ? getResources().getColor(R.color.white) : getResources().getColor(R.color.common_gray));
                buttonView.setBackgroundResource(isChecked ? R.drawable.choose_background_on : R.drawable.choose_background_off);
            }
        });
        mAnswer.addView(choose_item);
    }

    //判断是否答对
    private boolean isRightAnswer(BaseHomeWork baseHomeWork) {
        // Right only when both lists are the same size and every correct option appears in the
        // answer, in any order. Correct [A,C] with answer [C,A] is right; with [A,B] it fails at
        // C; a null answer is never right.
        if (baseHomeWork.getAnswer() != null && baseHomeWork.getCorrect().size() == baseHomeWork.getAnswer().size()) {
            //判断正确答案是否对应学生的答题答案
            for (String answer : baseHomeWork.getCorrect()) {
                if (baseHomeWork.getAnswer().contains(answer)) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void showTinyClassView() {
        // Video items show only the tiny-class area; the grid, web page and answer bar are hidden.
        ll_answer.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.VISIBLE);
    }

    private void showQuestionView() {
        // Question items show the grid with the answer bar; a subjective item hides the bar again
        // afterwards.
        rv.setVisibility(View.VISIBLE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.GONE);
        ll_answer.setVisibility(View.VISIBLE);
    }

    private void showOnlineQuestionView() {
        // Online questions show the web page and the answer bar, but not the grid.
        rv.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.GONE);
        ll_online_question.setVisibility(View.VISIBLE);
        ll_answer.setVisibility(View.VISIBLE);
    }

    private void showTiny(final BaseHomeWork baseHomeWork) {
        // A new controller is built for each video item, so its settings come from that item
        // alone.
        final NiceController controller = new NiceController(this);
        controller.disOnBack(true);
        // Seeking is allowed only once the item has status "10"; otherwise dragging stays banned
        // until onComplete lifts it.
        if ("10".equals(baseHomeWork.getStatus())) {
            controller.setBanDrag(false);
        } else {
            Log.i("tinyLog","进入了");
            controller.setBanDrag(true);
        }
        controller.disableDownload();
        controller.setTitle(baseHomeWork.getTitle());
        // Matches the controller's layout to whether the player is already full screen.
        controller.onPlayModeChanged(mNiceVideoPlayer.isFullScreen()?NiceVideoPlayer.MODE_FULL_SCREEN: NiceVideoPlayer.MODE_NORMAL);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override public void onPlaying() {
                KLog.i(TAG, "onPlaying");
                recordResum();
            }

            @Override public void onPause() {
                KLog.i(TAG, "onPause");
                VideoPlayRecordManager.getInstance().recordPause();
            }

            @Override public void onComplete() {
                KLog.i(TAG, "onComplete");
                // On completion, progress is reported as finished at 0, the saved position is
                // reset and the status becomes "10", so a later visit starts from the beginning
                // with seeking allowed.
                VideoPlayRecordManager.getInstance()
                        .recordDoHomeworkComplete(ReSeeHomeWorkActivity.this, taskid + "", baseHomeWork.getResid(),
                                baseHomeWork.getItemid(), true, 0);

                baseHomeWork.setPlaytimes(0);
                baseHomeWork.setStatus("10");
                //完成后取消禁止拖拽
                controller.setBanDrag(false);
            }

            @Override public void onError() {
                // Progress is saved on error only when playback had moved past 0.
                if (mNiceVideoPlayer.getCurrentPosition() != 0){
                    exitNotNormal();
                }
            }

            @Override public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                if (baseHomeWork!=null){
                    int playtimes = baseHomeWork.getPlaytimes();
                    // Resumes from the saved position, which is stored in seconds; playtimes 42
                    // gives seekTo(42000) ms. Timing starts after the seek.
                    mNiceVideoPlayer.seekTo(playtimes*1000);
                }
                //开始计时
                VideoPlayRecordManager.getInstance().recordDoHomeWorkStart(ReSeeHomeWorkActivity.this, taskid + "", baseHomeWork.getResid(),
                        baseHomeWork.getItemid());
            }

            @Override public void onDownLoad() {

            }

            @Override public void onEmptyPlay() {

            }

            @Override public void onBack() {

            }

            @Override public void onAddClick(View view, AdImg adImg) {

            }

            @Override public void onLongClick(ImageView view) {

            }

            @Override public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }
        });

        // Loads the small thumbnail into the controller's image view.
        Glide.with(this).load(baseHomeWork.getThumbsmall()).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // An empty uri shows the controller's empty-URL state instead of preparing the player.
        if (!TextUtils.isEmpty(baseHomeWork.getUri())) {
            //添加头部信息
            mNiceVideoPlayer.setUp(baseHomeWork.getUri(), getHeaderMap());
        } else {
            controller.showEmptyUrl();
        }

    }

    private Map<String, String> getHeaderMap() {
        // Pairs keys and values by position, so values must have at least as many entries as keys.
        // With no keys the result is null and setUp gets no headers.
        String[] keys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] values = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        if (keys!=null&&keys.length>0){
            map = new HashMap<>();
            for (int i = 0; i < keys.length ; i++) {
                map.put(keys[i],values[i]);
            }
        }
        return map;
    }

    /**
     * Makes the same start call that onPrepared makes inline.
     */
    private void recordStart(BaseHomeWork baseHomeWork) {
        VideoPlayRecordManager.getInstance()
                .recordDoHomeWorkStart(ReSeeHomeWorkActivity.this, taskid + "", baseHomeWork.getResid(),
                        baseHomeWork.getItemid());
    }

    private void recordResum() {
        VideoPlayRecordManager.getInstance().recordResume();
    }

    private void showPreAndNext() {
        // Shows a 1-based counter: index 2 of 5 reads "3/5". With zero or one item both arrows are
        // hidden; pre is hidden on the first item and next on the last.
        tv_num.setText((index + 1) + "/" + baseHomeWorkList.size());
        if (baseHomeWorkList.size() <= 1) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.GONE);
        } else if (index == 0) {
            ll_pre.setVisibility(View.GONE);
            ll_next.setVisibility(View.VISIBLE);
        } else if (index == baseHomeWorkList.size() - 1) {
            ll_next.setVisibility(View.GONE);
            ll_pre.setVisibility(View.VISIBLE);
        } else {
            ll_pre.setVisibility(View.VISIBLE);
            ll_next.setVisibility(View.VISIBLE);
            // The next label is set only in the middle branch.
            tv_next.setText("下一题");
        }
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");
        // Title-bar back saves video progress and then finishes the activity.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitNotNormal();
                finish();
            }
        });
    }

    @OnClick({ R.id.ll_pre, R.id.ll_next,R.id.tv_see_analysis })
    public void click(View v) {
        // Progress is saved before index changes, so it is recorded against the item being left;
        // the analysis link saves it too.
        setConcurrenceView(v);
        exitNotNormal();
        switch (v.getId()) {
            case R.id.ll_pre:
                // The shared player is released before the next item is shown, so the next
                // showTiny sets up a fresh player.
                resetMediaplayer();
                index--;
                showSubject();
                break;
            case R.id.ll_next:
                resetMediaplayer();
                index++;
                showSubject();
                break;
            case R.id.tv_see_analysis://查看分析
                toSeeOnlineQuestionAnalysis();
                break;
        }
    }

    /**
     * Passes the item's resid as questid with a fixed type "20".
     */
    private void toSeeOnlineQuestionAnalysis() {
        Intent intent = new Intent(this, SeeOnlineQuestionAnalysisActivity.class);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        intent.putExtra("questid",baseHomeWork.getResid());
        intent.putExtra("type","20");
        // Uses the first entry of the correct option list as "rightAnswer", so it does not
        // depend on whether the student answered.
        intent.putExtra("rightAnswer",baseHomeWork.getCorrect().get(0));
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // Cleared first so it is true only when the player was actually playing. Players that are
        // paused, in error or completed are left alone.
        preIsPlaying = false;
        if (mNiceVideoPlayer != null
                && !mNiceVideoPlayer.isPaused()
                && !mNiceVideoPlayer.isError()
                && !mNiceVideoPlayer.isCompleted()){
            if (mNiceVideoPlayer.isPlaying()){
                preIsPlaying = true;
            }else {
                preIsPlaying = false;
            }
            mNiceVideoPlayer.pause();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Restarts only when playback was running at the last pause; preIsPlaying is not reset
        // here, and the next pauseVideo overwrites it.
        if (mNiceVideoPlayer != null
                && !mNiceVideoPlayer.isError()
                && !mNiceVideoPlayer.isCompleted()){
            if (preIsPlaying){
                mNiceVideoPlayer.restart();
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before it is stopped, cleared and destroyed; the
        // field is then nulled so later calls skip it.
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

    @Override public void onBackPressed() {
        // Saves video progress and releases the shared player before the default back handling
        // finishes the activity.
        exitNotNormal();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    private void exitNotNormal() {
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        // Only video items ("01") save anything; other types do nothing here.
        switch (baseHomeWork.getType()) {
            case "01":
                long currentPosition = mNiceVideoPlayer.getCurrentPosition();
                // The position is converted with NiceUtil.getRealTime and stored as playtimes,
                // which onPrepared later multiplies by 1000 to seek. It is also reported as an
                // unfinished play.
                int realTime = NiceUtil.getRealTime(currentPosition);
                baseHomeWork.setPlaytimes(realTime);
                VideoPlayRecordManager.getInstance()
                        .recordDoHomeworkComplete(ReSeeHomeWorkActivity.this, taskid + "", baseHomeWork.getResid(),
                                baseHomeWork.getItemid(), false, realTime);
                // Items already finished ("10") keep that status; others are marked "05".
                if (!"10".equals(baseHomeWork.getStatus())) {
                    baseHomeWork.setStatus("05");
                }
                break;
        }
    }

    private void resetMediaplayer() {
        // Releases the player held by NiceVideoPlayerManager so the next item starts without the
        // old playback.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

}
