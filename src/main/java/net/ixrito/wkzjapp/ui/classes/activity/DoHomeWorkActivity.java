/*
 * Runs an in-progress homework on one screen. The student steps by index through a shared list of
 * items: videos, choice questions, answer questions with attached media, and questions drawn by a
 * web page. Each step first saves the current input into maps keyed by resid. Choice letters go
 * into answerMap, and text and media for answer questions go into mediaAnswerMap; both are turned
 * into per-item requests in commitHomeWorkRequestHashMap. Leaving or finishing writes the list and
 * these maps as JSON into a GreenDAO row keyed by user and task, and opening the screen reads that
 * row back. A separate chain uploads each answer's media one file at a time, completes the
 * requests, and posts them with the class and task ids as one JSON body.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.CheckBox;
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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.StringUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.TaskCompletion;
import net.ixrito.wkzjapp.basebean.db.TaskCompletionDao;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.Answer;
import net.ixrito.wkzjapp.bean.AnswerForGson;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.CommitBaseHomeWork;
import net.ixrito.wkzjapp.bean.CommitBaseHomeWorkForGson;
import net.ixrito.wkzjapp.bean.CommitHomeWorkAnswerQuestionRequest;
import net.ixrito.wkzjapp.bean.CommitHomeWorkRequest;
import net.ixrito.wkzjapp.bean.HomeworkPreview;
import net.ixrito.wkzjapp.bean.OnlineQuestionInfo;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.interf.IAnswerRequest;
import net.ixrito.wkzjapp.bean.interf.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.bean.media.MediaVoice;
import net.ixrito.wkzjapp.manager.GreenDaoManager;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListener;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.ui.classes.adapter.AddAnalysisAdapter;
import net.ixrito.wkzjapp.ui.classes.helper.HomeworkHelper;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;
import net.ixrito.wkzjapp.widegt.media.NiceController;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DoHomeWorkActivity extends BaseActivity{
    @Bind(R.id.iv_next)
    ImageView iv_next;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.tv_pre)
    TextView tv_pre;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.ll_question)
    LinearLayout ll_question;
    @Bind(R.id.ll_tiny_class)
    LinearLayout ll_tiny_class;
    @Bind(R.id.quest_webview)
    BridgeWebView quest_webview;
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.qstn_detail_title)
    TextView mQstnTitle;
    @Bind(R.id.qstn_detail_desc)
    TextView mQstnDesc;
    @Bind(R.id.qstn_detail_images)
    LinearLayout mImages;
    @Bind(R.id.ll_commit_file)
    LinearLayout ll_commit_file;
    @Bind(R.id.video_nice_player)
    NiceVideoPlayer mNiceVideoPlayer;

    @Bind(R.id.et_answer_desc)
    AppCompatEditText et_answer_desc;

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.rv)
    RecyclerView rv;

    @Bind(R.id.view_line)
    View view_line;
    
    /**
     * Subscription of the background pass in fillMediaAnswerMap, which rebuilds mediaAnswerMap
     * from restored requests.
     */
    Subscription FillSubscribe;

    private AddAnalysisAdapter adapter;

    private final String TAG = this.getClass().getSimpleName();

    private UpLoadProgressDialog upLoadProgressDialog;

    private OnUpLoadListener onUpLoadListener;

    /**
     * Upload cursors. questionIndex picks a position in mediaAnswerMap's value order, and
     * questionMediaIndex picks a file inside that answer. setAnswerData moves to the next answer
     * and resets the file cursor to 0.
     */
    private int questionIndex = 0;
    private int questionMediaIndex = 0;

    /**
     * Child position in mAnswer of the option checked on a single-choice item, or -1 when none is
     * checked. A tap on another option uses it to uncheck and restyle the old one.
     */
    private int preCheckPos = -1;

    private HomeworkPreview homeworkPreview;
    /**
     * Maps a resid to the option letters chosen for a choice item, e.g. [A, C]. showSubject seeds
     * an entry before the option views are built, and the click handlers edit that list in place.
     */
    Map<Integer, List<String>> answerMap = new HashMap<>();
    /**
     * Maps a resid to the request that will be submitted for that item. An entry exists only while
     * the item has an answer, so the size of this map is what the last-item check compares with
     * questnum.
     */
    Map<Integer, CommitBaseHomeWork> commitHomeWorkRequestHashMap = new HashMap<>();
    /**
     * Requests gathered by commitHomeWork for the final body. commit clears the list after a
     * failed call, so a repeat does not add each request twice.
     */
    List<IAnswerRequest> commitHomeWorkRequest = new ArrayList<>();
    /**
     * Maps a resid to the text and media of an answer question. The upload chain walks its values
     * by position.
     */
    Map<Integer, Answer> mediaAnswerMap = new HashMap<>();
    private ArrayList<BaseHomeWork> baseHomeWorkList;
    private int taskid;
    private int clsid;
    private int questnum;
    /**
     * Position in baseHomeWorkList of the item on screen. Every save step reads it, so it changes
     * only after the current item has been saved.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.act_do_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The caller must put the question list into HomeworkHelper and set the extras
        // homeworkPreview, taskid, index, clsid and questnum. index picks the first item shown,
        // and questnum is the number of answered items needed before the finish button accepts.
        Intent intent = getIntent();
        baseHomeWorkList = (ArrayList<BaseHomeWork>) HomeworkHelper.instance().getHomeworkList();
        homeworkPreview = intent.getParcelableExtra("homeworkPreview");
        taskid = intent.getIntExtra("taskid", 0);
        index = intent.getIntExtra("index",0);
        clsid = intent.getIntExtra("clsid", 0);
        questnum = intent.getIntExtra("questnum", 0);

        // obtainCacheRequestMap may call showSubject directly, or later after a background pass
        // ends. Either way, the header and the sized player are already in place by then.
        initHeader();
        MyUtils.suitVideoSize(this, mNiceVideoPlayer);
        obtainCacheRequestMap();// 获取缓存，若存在
        initWebView();
    }

    /**
     * The question list is saved with the state because it comes from the shared HomeworkHelper,
     * which onDestroy clears when the screen finishes.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if( baseHomeWorkList != null ){
            /* 把list存入bundle内 */
            outState.putParcelableArrayList( "baseHomeWorkList", baseHomeWorkList );
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored list also replaces the one in HomeworkHelper, so code that reads the helper
        // sees the same objects as this screen.
        baseHomeWorkList = (ArrayList<BaseHomeWork>) savedInstanceState.get("baseHomeWorkList");
        HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
    }

    private void initWebView() {
        // Removes three named JavaScript interfaces from the view before any page loads, and turns
        // off password saving in its settings.
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        quest_webview.getSettings().setSavePassword(false);
        // Bridge messages that the page sends without a named handler go to the library's
        // DefaultHandler.
        quest_webview.setDefaultHandler(new DefaultHandler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, plain-http content inside the https question page is blocked.
            quest_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        quest_webview.loadUrl("https://static1.edu.example/App/AIPracticeV1/page/questiondetail.html");
        // Page console output goes to the log together with its source line; returning true tells
        // WebView that the message was handled.
        quest_webview.setWebChromeClient(new WebChromeClient(){
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d(TAG, cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId() );
                return true;
            }
        });

    }

    private void obtainCacheRequestMap() {
        // Looks up this user's cached row for the task. unique() expects at most one row for a
        // user and task pair.
        TaskCompletion taskCompletion = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().queryBuilder().where(TaskCompletionDao.Properties.Userid.eq(AppApplication.getLoginUserBean().getUserid()), TaskCompletionDao.Properties.Taskid.eq(taskid)).build().unique();
        if (taskCompletion != null) {
            // A row that has task JSON but no answer JSON is replayed on a worker thread by
            // FillRequestRunnable. That runnable rebuilds the choice requests and then asks the
            // handler to show the item.
            if (!TextUtils.isEmpty(taskCompletion.getTaskjson()) && TextUtils.isEmpty(taskCompletion.getAnswerjson())){
                //taskid 对应作业内容缓存
                fillRequestRunnable = new FillRequestRunnable(taskCompletion.getTaskjson());
                Thread thread = new Thread(fillRequestRunnable);
                thread.start();
            }else {
                // Otherwise the stored answer map is parsed back. Gson turns its string keys into
                // the Integer resids used as map keys.
                Gson gson = new Gson();
                Map<Integer,CommitBaseHomeWorkForGson> gsonMap = gson.fromJson(taskCompletion.getAnswerjson(), new TypeToken<Map<Integer, CommitBaseHomeWorkForGson>>() {}.getType());
                KLog.i("eee",gson.toJson(gsonMap));
                for (Map.Entry<Integer, CommitBaseHomeWorkForGson> entry : gsonMap.entrySet()) {
                    Integer key = entry.getKey();
                    CommitBaseHomeWorkForGson value = entry.getValue();
                    CommitBaseHomeWork baseHomeWork = new CommitBaseHomeWork();
                    Answer answer = new Answer();
                    AnswerForGson answerdata = value.getAnswerdata();
                    if (answerdata != null){
                        // Copies the stored media into a list of IMedia. A missing list becomes an
                        // empty one and missing text becomes "", so later size and text checks
                        // have values to read.
                        List<IMedia> list = new ArrayList<>();
                        List<Media> data = answerdata.getData();
                        if (data == null){
                            data = new ArrayList<>();
                        }
                        list.addAll(data);
                        answer.setData(list);
                        String text = answerdata.getText();
                        if (text == null){
                            text = "";
                        }
                        answer.setText(text);
                    }
                    baseHomeWork.setAnswer(value.getAnswer());
                    baseHomeWork.setAnswerdata(answer);
                    baseHomeWork.setItemid(value.getItemid());
                    baseHomeWork.setQuesttype(value.getQuesttype());
                    baseHomeWork.setResultid(value.getResultid());
                    baseHomeWork.setType(value.getType());
                    commitHomeWorkRequestHashMap.put(key,baseHomeWork);
                }

                // With no restored requests there is nothing to feed mediaAnswerMap, and the item
                // is shown at once. Otherwise showSubject waits for fillMediaAnswerMap to finish.
                if (commitHomeWorkRequestHashMap.size() == 0){
                    showSubject();
                }else {
                    fillMediaAnswerMap();
                }
            }
        }else {
            // With no cached row, the screen starts from the list as given.
            showSubject();
        }
    }

    /**
     * @des:填充mediaanswermap对象
     */
    private void fillMediaAnswerMap() {
        // Keeps only restored answer-question requests (type "02" with questtype "03") and maps
        // every other request to null, which onNext skips. The other requests stay in
        // commitHomeWorkRequestHashMap and need no media entry.
        FillSubscribe = Observable.from(commitHomeWorkRequestHashMap.values())
                .map(new Func1<CommitBaseHomeWork, CommitBaseHomeWork>() {
                    @Override
                    public CommitBaseHomeWork call(CommitBaseHomeWork commitBaseHomeWork) {
                        switch (commitBaseHomeWork.getType()) {
                            case "01":
                                return null;
                            case "02":
                                switch (commitBaseHomeWork.getQuesttype()) {
                                    case "01":
                                        return null;
                                    case "02":
                                        return null;
                                    case "03":
                                        return commitBaseHomeWork;
                                    default:
                                        return null;
                                }
                            case "03":
                                return null;
                            default:
                                return null;
                        }
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommitBaseHomeWork>() {
                    @Override
                    public void onCompleted() {
                        // showSubject runs only after every entry has been looked at, so reViewRes
                        // on the first item already sees the restored media.
                        showSubject();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CommitBaseHomeWork commitBaseHomeWork) {
                        if (commitBaseHomeWork != null){
                            Answer answerdata = commitBaseHomeWork.getAnswerdata();
                            if (answerdata != null){
                                // The resid is found by position: the object's place in the values
                                // list is looked up in the key list. This matches because an
                                // unchanged HashMap walks its keys and values in the same order.
                                // Example: values [r1, r2] and keys [7, 9] give key 9 for r2.
                                int indexof = new ArrayList<>(commitHomeWorkRequestHashMap.values()).indexOf(commitBaseHomeWork);
                                Integer key = new ArrayList<>(commitHomeWorkRequestHashMap.keySet()).get(indexof);
                                mediaAnswerMap.put(key,answerdata);
                            }
                        }
                    }
                });

    }



    private FillRequestRunnable fillRequestRunnable;

    /**
     * The handler is created on the main thread, so message 0 sent from FillRequestRunnable's
     * worker thread runs showSubject on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showSubject();
                    break;
            }
        }
    };

    /**
     * Draws the item at index in three steps: the counter, then the previous and next/finish
     * buttons, then one of three layouts chosen by the item's type and questtype.
     */
    private void showSubject() {
        // The counter is 1-based; for example, index 2 of 5 items shows 3/5.
        tv_num.setText(index + 1 +"/"+baseHomeWorkList.size());
        // Button rules with five items: index 0 hides previous and shows next, index 1 to 3 show
        // both, and index 4 shows the finish button and leaves previous as it was. With two items,
        // the last one also shows previous. With one item, only the finish button appears.
        if (baseHomeWorkList.size() <= 1){
            ll_pre.setVisibility(View.GONE);
            showAssign();
        }else {
            if (index == 0){
                ll_pre.setVisibility(View.GONE);
                showNext();
            }else if (index == baseHomeWorkList.size() - 1 && baseHomeWorkList.size() == 2){
                ll_pre.setVisibility(View.VISIBLE);
                showAssign();
            }else if (index == baseHomeWorkList.size() - 1 && baseHomeWorkList.size() != 2){
                showAssign();
            }else {
                ll_pre.setVisibility(View.VISIBLE);
                showNext();
            }
        }
        // The end time is parsed with TimeUtil's year-to-second pattern. A null result counts as
        // not yet ended, so answering stays open.
        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(),TimeUtil.dateFormatYMDHMS);
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getType()) {
            case "01":
                // Type "01" items are played in the video pane, and the option row is hidden.
                mAnswer.setVisibility(View.GONE);
                showTinyClassView();
                showTiny(baseHomeWork);
                break;
            case "02":
                switch (baseHomeWork.getQuesttype()) {
                    case "01":
                    case "02":
                        // Choice items hide the text box and the media row. After the end time
                        // they also hide the options, so the answer can no longer change.
                        et_answer_desc.setVisibility(View.GONE);
                        rv.setVisibility(View.GONE);
                        if (endDateTime != null && new Date().after(endDateTime)){
                            mAnswer.setVisibility(View.GONE);
                        }else {
                            mAnswer.setVisibility(View.VISIBLE);
                        }
                        // The item's own answer list, written back by UpdateCompletion on each
                        // move, becomes the map entry. A fresh empty list is used when neither the
                        // item nor the map has one, so the option click handlers have a list to
                        // edit.
                        if (baseHomeWork.getAnswer() == null && answerMap.get(baseHomeWork.getResid()) == null){
                            List<String> list = new ArrayList<>();
                            answerMap.put(baseHomeWork.getResid(),list);
                        }else {
                            answerMap.put(baseHomeWork.getResid(),baseHomeWork.getAnswer());
                        }
                        showChooseNum(baseHomeWork.getOptionnum(),baseHomeWork.getQuesttype());
                        showQuestionView();
                        showQuestionDetail(baseHomeWork);
                        break;
                    case "03"://解答题
                        // Answer questions show the media row only before the end time.
                        // initRecyclerView builds a new adapter, and reViewRes then fills it from
                        // mediaAnswerMap, so restored media take the place of the item's own
                        // answerdata.
                        et_answer_desc.setVisibility(View.GONE);
                        if (endDateTime != null && new Date().after(endDateTime)){
                            rv.setVisibility(View.GONE);
                        }else {
                            rv.setVisibility(View.VISIBLE);
                            initRecyclerView(baseHomeWork);
                        }
                        mAnswer.setVisibility(View.GONE);
                        showQuestionView();
                        showQuestionDetail(baseHomeWork);
                        reViewRes(baseHomeWork);
                        break;
                }
                break;
            case "03"://因材施教题型
                // Type "03" items take their stem and options from the web page, with the letter
                // buttons below it. Their answers go into answerMap the same way as for choice
                // items.
                et_answer_desc.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
                mAnswer.setVisibility(View.VISIBLE);
                if (baseHomeWork.getAnswer() == null && answerMap.get(baseHomeWork.getResid()) == null){
                    List<String> list = new ArrayList<>();
                    answerMap.put(baseHomeWork.getResid(),list);
                }else {
                    answerMap.put(baseHomeWork.getResid(),baseHomeWork.getAnswer());
                }
                showChooseNum(baseHomeWork.getOptionnum(),baseHomeWork.getQuesttype());
                showOnlineQuestionView();
                showOnlineQuestDetail(baseHomeWork);
                break;
        }

    }

    private void showOnlineQuestDetail(BaseHomeWork baseHomeWork) {
        // Sends the 1-based number, the stem and the option data as JSON to the page's
        // "updateData" bridge handler. The page's reply is only logged.
        OnlineQuestionInfo onlineQuestionInfo = new OnlineQuestionInfo();
        onlineQuestionInfo.setIndex(index+1);
        onlineQuestionInfo.setStem(baseHomeWork.getStem());
        onlineQuestionInfo.setOptioninfo(baseHomeWork.getOptioninfo());

        quest_webview.callHandler("updateData", new Gson().toJson(onlineQuestionInfo), new CallBackFunction() {

            @Override
            public void onCallBack(String data) {
                Log.i(TAG,"reponse data from js " + data);
            }

        });
    }

    private void reViewRes(BaseHomeWork baseHomeWork) {
        // Media kept for this resid in mediaAnswerMap fill the row. The text box is filled from
        // the item's own text in every case.
        Answer answer = mediaAnswerMap.get(baseHomeWork.getResid());
        if (answer == null){
        }else {
            // The adapter exists only once a shown media row has built it (none is built after the
            // end time); until then nothing is filled.
            if (answer.getData() == null || adapter == null){
            }else {
                adapter.replaceAll(answer.getData());
            }
        }
        et_answer_desc.setText(TextUtils.isEmpty(baseHomeWork.getText()) ? "" : baseHomeWork.getText());
    }

    private void initRecyclerView(final BaseHomeWork baseHomeWork) {

        // Builds a new adapter each time an answer question is shown and passes it the homework
        // status. The add button opens the image picker, whose result arrives in onActivityResult.
        // Delete removes the media from mediaAnswerMap.
        adapter = new AddAnalysisAdapter(this, baseHomeWork, homeworkPreview.getStatus());
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);

        // Scrolls to the end of the row.
        rv.smoothScrollToPosition(adapter.getItemCount() - 1);

        adapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 展示图片选择器
                MyUtils.startImgSelector(DoHomeWorkActivity.this);
            }
        });

        adapter.setOnDelClickListener(new AddAnalysisAdapter.OnDelClickListener() {
            @Override
            public void onDel(View v, IMedia entity) {
                removeMedia(entity);
            }
        });

        // Media already stored on the item seed the row. A null or empty list leaves the row as
        // the adapter built it.
        if (baseHomeWorkList.get(index).getAnswerdata() == null) {

        }else if (baseHomeWorkList.get(index).getAnswerdata().size() >0){
            List<IMedia> temp = new ArrayList<>();
            temp.addAll(baseHomeWorkList.get(index).getAnswerdata());
            adapter.replaceAll(temp);
        }
    }

    private List<MediaPic> getMediaPics() {
        // Returns null until an answer-question row exists; after that it returns the current
        // item's question images.
        return adapter == null ? null : baseHomeWorkList.get(index).getImages() ;
    }

    private void microLessonVoice() {
        // Opens the recorder with request code 10019, and onActivityResult hands that result to
        // saveVoice.
        startActivityForResult(AudioRecordActivity.class,10019);
    }

    private void showNext() {
        // Styles the right button as the plain next button. showAssign restyles it as the finish
        // button, so each call resets text, colour, background and padding.
        iv_next.setVisibility(View.VISIBLE);
        ll_next.setVisibility(View.VISIBLE);
        tv_next.setText("下一题");
        tv_next.setTextColor(getResources().getColor(R.color.text_color));
        ll_next.setBackgroundResource(R.color.white);
        ll_next.setPadding(
                DisplayUtil.dip2px(10)
                ,DisplayUtil.dip2px(10)
                ,DisplayUtil.dip2px(10)
                ,DisplayUtil.dip2px(10));
    }

    private void showAssign() {

        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(),TimeUtil.dateFormatYMDHMS);

        // After the end time the button is hidden, so the last item cannot be finished from here.
        if (endDateTime != null && new Date().after(endDateTime)){
            ll_next.setVisibility(View.GONE);
        }else {
            ll_next.setVisibility(View.VISIBLE);
            iv_next.setVisibility(View.GONE);
            tv_next.setText("完成");
            ll_next.setBackgroundResource(R.drawable.shape_conner_base_color);
            tv_next.setTextColor(Color.WHITE);
            ll_next.setPadding(
                    DisplayUtil.dip2px(20)
                    ,DisplayUtil.dip2px(10)
                    ,DisplayUtil.dip2px(20)
                    ,DisplayUtil.dip2px(10));
        }

    }

    private void showChooseNum(int num,String quesType) {
        // Rebuilds the option row with one button per option, lettered from char 65: num 4 gives
        // A, B, C, D. A child's position equals its option index, which preCheckPos relies on.
        mAnswer.removeAllViews();
        for (int i = 0; i < num; i++) {
            mAnswer.addView(createRadioButton(String.valueOf((char) (65 + i)), i,quesType));
        }
    }

    private LinearLayout createRadioButton(final String s, final int idx, final String questionType) {
        View inflate = View.inflate(this, R.layout.view_checkbox, null);
        final LinearLayout ll = (LinearLayout) inflate;
        final CheckBox radioButton = (CheckBox) ll.findViewById(R.id.cb);
        radioButton.setText(s);
        radioButton.setTag(R.id.tag_answer_idx, idx);// 选项索引
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(layoutParams);
        ll.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));
        // The initial check state comes from answerMap. A single-choice button that starts checked
        // also sets preCheckPos.
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getQuesttype()) {
            case "01":
                if (answerMap.get(baseHomeWork.getResid()) == null){
                }else {
                    if (answerMap.get(baseHomeWork.getResid()).contains(s)){
                        radioButton.setChecked(true);
                        preCheckPos = idx;
                    }
                }
                break;
            case "02":
                if (answerMap.get(baseHomeWork.getResid()) != null){
                    if (answerMap.get(baseHomeWork.getResid()).contains(s)){
                        radioButton.setChecked(true);
                    }
                }
                break;
        }
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits in place the list stored for the current resid, which showSubject seeded.
                List<String> list = answerMap.get(baseHomeWorkList.get(index).getResid());
                switch (questionType) {
                    case "01":
                        // Single choice: a tap toggles this button, so a checked option can be
                        // cleared. Tapping another option first unchecks and restyles the button
                        // at preCheckPos. Example: B is checked (preCheckPos 1) and D is tapped; B
                        // is cleared, preCheckPos becomes 3 and the list becomes [D].
                        radioButton.setChecked(!radioButton.isChecked());
                        if (preCheckPos == idx) {
                            if (radioButton.isChecked()){
                                preCheckPos = idx;
                            }else {
                                preCheckPos = -1;
                            }
                        }else {
                            if (preCheckPos != -1){
                                View childAt = mAnswer.getChildAt(preCheckPos);
                                if (childAt != null){
                                    CheckBox c = (CheckBox) mAnswer.getChildAt(preCheckPos).findViewById(R.id.cb);
                                    c.setChecked(false);
                                    onCheckChange(c);
                                }
                            }
                            preCheckPos = idx;
                        }
                        if (radioButton.isChecked()){
                            list.clear();
                            list.add(s);
                            answerMap.put(baseHomeWorkList.get(index).getResid(),list);
                        }else {
                            list.clear();
                            answerMap.put(baseHomeWorkList.get(index).getResid(),list);
                        }
                        break;
                    case "02":
                        // Multiple choice: each tap adds or removes this letter, so the list keeps
                        // tap order until toAnswerString sorts it.
                        radioButton.setChecked(radioButton.isChecked() ? false : true);
                        if (radioButton.isChecked()){
                            list.add(s);
                            answerMap.put(baseHomeWorkList.get(index).getResid(),list);
                        }else {
                            list.remove(s);
                            answerMap.put(baseHomeWorkList.get(index).getResid(),list);
                        }
                        break;
                }
                onCheckChange(radioButton);
            }
        });
        // Styles the button once for its initial state before it is added to the row.
        onCheckChange(radioButton);
        return ll;
    }

    private void onCheckChange(CheckBox c) {
        // Checked options get white text and the "on" background; the others get light gray text
        // and the "off" background.
        c.setTextColor(c.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.light_gray));
        c.setBackgroundResource(c.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
    }

    private void showQuestionDetail(final BaseHomeWork questionAnalysis) {
        // Sets the title from the 1-based number and the questtype. The file-submit row and its
        // divider appear only for answer questions before the end time.
        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(),TimeUtil.dateFormatYMDHMS);
        switch (questionAnalysis.getQuesttype()) {
            case "01":
                mQstnTitle.setText(index + 1 + " 单选");
                ll_commit_file.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                break;
            case "02":
                mQstnTitle.setText(index + 1 + " 多选");
                ll_commit_file.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                break;
            case "03":
                mQstnTitle.setText(index + 1 + " 解答题");
                if (endDateTime != null && new Date().after(endDateTime)){
                    ll_commit_file.setVisibility(View.GONE);
                    view_line.setVisibility(View.GONE);
                }else {
                    ll_commit_file.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                }
                break;
        }
        String desc = questionAnalysis.getQuestdesc();
        if (StringUtils.isEmpty(desc)) {
            mQstnDesc.setVisibility(View.GONE);
        } else {
            mQstnDesc.setVisibility(View.VISIBLE);
            mQstnDesc.setText(desc);
        }
        mImages.removeAllViews();
        int idx = 0;
        // Each question image fills the screen width, and its height is scaled by the same ratio.
        // An 800x600 image on a 1080 px screen gives scale 0.7407 and height 810. The tag keeps
        // the image's position, so a tap opens the detail screen at that image.
        for (MediaPic qstnImage : questionAnalysis.getImages()) {
            RoundedImageView roundedImageView = new RoundedImageView(mImages.getContext());
            roundedImageView.setTag(R.id.tag_answer_idx, idx++);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 10;
            double scale =qstnImage.getWidth()*1.0/ DisplayUtil.getScreenWidth(mContext)*1.0;
            lp.height = (int) (qstnImage.getHeight()/scale);
            /* 按屏幕宽度等比计算图片高度 */
            roundedImageView.setLayoutParams(lp);
            roundedImageView.setBorderColor(getResources().getColor(R.color.common_gray));
            roundedImageView.setBorderWidth(1.0f);
            roundedImageView.setCornerRadius(6.0f);
            ImageLoaderUtils.displayNoCropOptions(mContext, roundedImageView, qstnImage.getUri());
            mImages.addView(roundedImageView);
            roundedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag(R.id.tag_answer_idx);
                    QuestionImageDetailActivity.startAction(mContext, index,questionAnalysis);
                }
            });
        }
    }

    private void showQuestionView() {
        // Only one of the three panes is visible at a time: the question, the video or the web
        // page.
        ll_question.setVisibility(View.VISIBLE);
        ll_tiny_class.setVisibility(View.GONE);
        quest_webview.setVisibility(View.GONE);
    }

    private void showTiny(final BaseHomeWork baseHomeWork) {
        /*playtimes 单位为秒，再次进入时 seek 到上次播放位置，禁用返回键 controller.disOnBack(true);*/
        final NiceController controller = new NiceController(this);
        controller.disOnBack(true);
        /*status==10 时允许拖动，否则禁止拖动，播放完成后允许拖动*/
        if ("10".equals(baseHomeWork.getStatus())) {
            controller.setBanDrag(false);
        } else {
            Log.i("hwTrace","进入了");
            controller.setBanDrag(true);
        }
        controller.disableDownload();
        controller.setTitle(baseHomeWork.getTitle());

        controller.onPlayModeChanged(mNiceVideoPlayer.isFullScreen() ? 11 : 10);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                if (baseHomeWork != null){
                    // playtimes is in seconds and seekTo takes milliseconds, so 75 becomes 75000
                    // and the video resumes where exitNotNormal last left it.
                    int playtimes = baseHomeWork.getPlaytimes();
                    mNiceVideoPlayer.seekTo(playtimes*1000);
                }

                // Starts a play record for this task, resid and item. The resume, pause, touch and
                // complete callbacks below report to the same manager.
                VideoPlayRecordManager.getInstance().recordDoHomeWorkStart(DoHomeWorkActivity.this, "" + taskid, baseHomeWork.getResid(), baseHomeWork.getItemid());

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
            public void onComplete() {
                KLog.i(TAG, "onComplete");
                // A full play records completion, clears the resume point and sets status "10".
                // That status lifts the drag ban for this view and for later ones.
                VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(DoHomeWorkActivity.this, "" + taskid, baseHomeWork.getResid(), baseHomeWork.getItemid(), true, 0);
                baseHomeWork.setPlaytimes(0);
                baseHomeWork.setStatus("10");
                controller.setBanDrag(false);

            }

            @Override
            public void onError() {
                // An error after playback has moved saves the position through exitNotNormal; an
                // error at position 0 saves nothing.
                if (mNiceVideoPlayer.getCurrentPosition() != 0){
                    exitNotNormal();
                }
            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();

            }

            @Override
            public void onAddClick(View v, AdImg adimg) {

            }

            @Override
            public void onBack() {

            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onLongClick(ImageView imageView) {

            }
        });

        // The thumbnail loads into the controller's image. Without a uri, the controller shows its
        // empty-url state and the player is not set up.
        Glide.with(this).load(baseHomeWork.getThumbsmall()).into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
        mNiceVideoPlayer.setPlayerType(111);

        if (!TextUtils.isEmpty(baseHomeWork.getUri())){
            mNiceVideoPlayer.setUp(baseHomeWork.getUri(), getHeaderMap());
        }else {
            controller.showEmptyUrl();
        }

    }

    private Map<String, String> getHeaderMap() {
        // Pairs the two string arrays by position into request headers, so the value array needs
        // at least as many entries as the key array. With no keys it returns null rather than an
        // empty map.
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);

        Map<String, String> headerMap = null;
        if (key != null && key.length > 0) {
            headerMap = new HashMap<>();
            String[] values = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
            for (int i = 0; i < key.length; i++) {
                headerMap.put(key[i], values[i]);
            }
        }
        return headerMap;
    }

    private void showTinyClassView() {
        ll_question.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.VISIBLE);
        quest_webview.setVisibility(View.GONE);
    }

    private void showOnlineQuestionView() {
        ll_question.setVisibility(View.GONE);
        ll_tiny_class.setVisibility(View.GONE);
        quest_webview.setVisibility(View.VISIBLE);
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Title back button: the video position is saved first, then the current answer is
               // written to its item, and cacheData stores everything and finishes the screen.
               exitNotNormal();
                UpdateCompletion();
                cacheData();
            }
        });
    }

    private void cacheData() {
        // Saves the item on screen into the request maps before they are serialized.
        fillRequestMap();
        Gson gson = new Gson();
        String taskJson = gson.toJson(baseHomeWorkList);
        String answerJson = gson.toJson(commitHomeWorkRequestHashMap);
        String mediaAnswerJson = gson.toJson(mediaAnswerMap);
        KLog.d(taskJson);
        KLog.d(answerJson);
        KLog.d(mediaAnswerJson);
        // Updates this user's row for the task if there is one; otherwise it inserts a row with
        // questnum and the three JSON strings. The screen finishes in both cases.
        TaskCompletion taskCompletion = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().queryBuilder().where(TaskCompletionDao.Properties.Userid.eq(AppApplication.getLoginUserBean().getUserid()), TaskCompletionDao.Properties.Taskid.eq(taskid)).build().unique();

        if (taskCompletion != null) {
            taskCompletion.setTaskjson(taskJson);
            taskCompletion.setAnswerjson(answerJson);
            taskCompletion.setMediaAnswerJson(mediaAnswerJson);
            GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().update(taskCompletion);
        } else {
            TaskCompletion taskInfo = new TaskCompletion(null, AppApplication.getLoginUserBean().getUserid(), taskid, questnum, taskJson, answerJson,mediaAnswerJson);
            GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().insert(taskInfo);
        }
        finish();
    }


    @OnClick({R.id.ll_pre, R.id.ll_next})
    public void click(View view) {
        // The current video position is recorded before the item changes.
        setConcurrenceView(view);
        exitNotNormal();
        switch (view.getId()) {
            case R.id.ll_pre:
                // Previous and next both release the player and save the current item before index
                // moves, because fillRequestMap and UpdateCompletion read the item at index.
                resetMediaplayer();
                fillRequestMap();
                UpdateCompletion();
                index--;
                showSubject();
                KeyBordUtil.hideSoftKeyboard(et_answer_desc);
                break;
            case R.id.ll_next:
                resetMediaplayer();
                fillRequestMap();
                UpdateCompletion();
                KeyBordUtil.hideSoftKeyboard(et_answer_desc);
                // On the last item, the answered count must reach questnum. With questnum 10 and 8
                // requests, the toast says 2 remain. Once the count is reached, the work is cached
                // and the screen closes; nothing is submitted here.
                if (index == baseHomeWorkList.size() - 1) {
                    if (commitHomeWorkRequestHashMap.size() < questnum) {
                        showShortToast("还有" + (questnum - commitHomeWorkRequestHashMap.size()) + "题没完成");
                    } else {
                        exitNotNormal();
                        UpdateCompletion();
                        cacheData();
                    }
                } else {
                    index++;
                    showSubject();
                }
                break;
        }
    }

    private void uploadAndCommit() {
        // Entry to the upload chain for the answer at questionIndex. With no media it goes
        // straight to setAnswerData; otherwise the files are uploaded one by one.
        List<IMedia> medias = getMedias();
        if (medias == null) {
            //进入填充,请求对象到请求容器
            setAnswerData();
        } else {
            KLog.d("zheli" + questnum + "---" + commitHomeWorkRequestHashMap.size());
            upLoadAllMedias();
        }

    }


    private void resetMediaplayer() {
        // Releases the player held by NiceVideoPlayerManager before another item is shown.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Records whether the video was playing when the screen paused. resumeVideo restarts playback
     * only in that case, so a video the user had paused stays paused.
     */
    private boolean preIsPlaying = false;

    private void pauseVideo() {
        preIsPlaying = false;
        // Only a video that is not already paused, failed or finished is paused here.
        if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isError() && !mNiceVideoPlayer.isCompleted()) {

            if (mNiceVideoPlayer.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }
            mNiceVideoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isError() && !mNiceVideoPlayer.isCompleted()) {
            if (preIsPlaying) {
                mNiceVideoPlayer.restart();
            }
        }
    }

    /**
     * @des:填充答案实体类
     * 选择题，解答题，在线试题
     */
    private void fillRequestMap() {
        // Only items of type "02" and "03" produce requests; video items do not.
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        if (("02".equals(baseHomeWork.getType())) || "03".equals(baseHomeWork.getType())) {
            switch (baseHomeWork.getQuesttype()) {
                case "01":
                case "02":

                    // An empty choice removes the request, so a cleared answer no longer counts
                    // toward questnum. A first answer creates the request, taking its questtype
                    // from getSubmitQuestType. A later answer only replaces the answer string; for
                    // example, [C, A] becomes "A,C".
                    if (answerMap.get(baseHomeWork.getResid()) == null || (answerMap.get(baseHomeWork.getResid()).size() <= 0 )){
                        //无作答内容则不添加请求，作答被删除时移除对应请求
                        commitHomeWorkRequestHashMap.remove(baseHomeWork.getResid());
                    } else {
                        if (commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()) == null) {
                            fillRequestAnswer(baseHomeWork.getItemid(),baseHomeWork.getType(),baseHomeWork.getSubmitQuestType(),toAnswerString(baseHomeWork),baseHomeWork.getResid());
                            KLog.d("type02add");
                        } else {
                            commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswer(toAnswerString(baseHomeWork));
                            KLog.d("type01add");
                        }
                    }
                    break;
                case "03":
                    recordAnswer();
                    break;
                default:
                    break;
            }
        }
    }

    private void recordAnswer() {
        // Syncs the text box and media for the answer question on screen. With no media and no
        // text, the item's text is cleared and its media and request entries are dropped, whether
        // or not an Answer exists.
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        Answer answer = mediaAnswerMap.get(baseHomeWork.getResid());
        if (answer != null && (answer.getData() == null || (answer.getData() == null || answer.getData().size() == 0)) && TextUtils.isEmpty(et_answer_desc.getText().toString())) {
            baseHomeWork.setText("");
            mediaAnswerMap.remove(baseHomeWork.getResid());
            commitHomeWorkRequestHashMap.remove(baseHomeWork.getResid());
        } else if (answer == null && TextUtils.isEmpty(et_answer_desc.getText().toString())) {
            baseHomeWork.setText("");
            if (mediaAnswerMap.get(baseHomeWork.getResid()) != null) {
                mediaAnswerMap.remove(baseHomeWork.getResid());
            }
            if (commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()) != null) {
                commitHomeWorkRequestHashMap.remove(baseHomeWork.getResid());
            }
        } else {
            //结构为Map<resid, Answer>
            if (answer == null) {
                // Otherwise the text goes into the Answer for this resid, which is created when
                // missing, and also onto the item.
                Answer newAnswer = new Answer();
                newAnswer.setText(TextUtils.isEmpty(et_answer_desc.getText().toString()) ? "" : et_answer_desc.getText().toString());
                mediaAnswerMap.put(baseHomeWork.getResid(), newAnswer);
            } else {
                answer.setText(TextUtils.isEmpty(et_answer_desc.getText().toString()) ? "" : et_answer_desc.getText().toString());
                mediaAnswerMap.put(baseHomeWork.getResid(), answer);
            }
            baseHomeWork.setText(TextUtils.isEmpty(et_answer_desc.getText().toString()) ? "" : et_answer_desc.getText().toString());
            // The request's answer string is the media list as JSON with only @Expose fields, or
            // "" when there is no Answer. Its answerdata is a new Answer holding the text, if not
            // empty, and the Answer's media list.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            // Creates the request when it is missing; otherwise the existing request is updated in
            // place.
            if (commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()) == null) {
                if (answer == null){
                    fillRequestAnswer(baseHomeWork.getItemid(),baseHomeWork.getType(),baseHomeWork.getQuesttype(),"",baseHomeWork.getResid());
                    Answer answer1 = new Answer();
                    if (!TextUtils.isEmpty(et_answer_desc.getText().toString())) {
                        answer1.setText(et_answer_desc.getText().toString());
                    }
                    answer1.setData(new ArrayList<IMedia>());
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswerdata(answer1);
                } else {
                    String strAnsw = gson.toJson(answer.getData());
                    fillRequestAnswer(baseHomeWork.getItemid(),baseHomeWork.getType(),baseHomeWork.getQuesttype(),strAnsw,baseHomeWork.getResid());
                    Answer answer1 = new Answer();
                    if (!TextUtils.isEmpty(et_answer_desc.getText().toString())) {
                        answer1.setText(et_answer_desc.getText().toString());
                    }
                    answer1.setData(answer.getData());
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswerdata(answer1);
                }

                KLog.d("type03add");
            } else {
                if (answer == null) {
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswer("");
                    Answer answer1 = new Answer();
                    if (!TextUtils.isEmpty(et_answer_desc.getText().toString())) {
                        answer1.setText(et_answer_desc.getText().toString());
                    }
                    answer1.setData(new ArrayList<IMedia>());
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswerdata(answer1);
                } else {
                    String strAnsw = gson.toJson(answer.getData());
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswer(strAnsw);
                    Answer answer1 = new Answer();
                    if (!TextUtils.isEmpty(et_answer_desc.getText().toString())) {
                        answer1.setText(et_answer_desc.getText().toString());
                    }
                    answer1.setData(answer.getData());
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswerdata(answer1);
                }
                KLog.d("type04add");
            }
        }

    }


    private void fillRequestAnswer(int itemid,String type,String questiontype,String answer,int resid) {
        // Builds a request for one item and stores it under resid, replacing any earlier request.
        CommitBaseHomeWork commitBaseHomeWork = new CommitBaseHomeWork();
        commitBaseHomeWork.setItemid(itemid);
        commitBaseHomeWork.setType(type);
        commitBaseHomeWork.setQuesttype(questiontype);
        commitBaseHomeWork.setAnswer(answer);
        commitHomeWorkRequestHashMap.put(resid, commitBaseHomeWork);
    }

    private String toAnswerString(BaseHomeWork baseHomeWork) {
        List<String> temp = answerMap.get(baseHomeWork.getResid());
        // Sorts the stored letters in place by the code of their first character, then joins them
        // with commas. [C, A, B] gives "A,B,C", and an empty list gives "".
        Collections.sort(temp, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int oo1 = Integer.valueOf(String.valueOf(o1).charAt(0));

                int oo2 = Integer.valueOf(String.valueOf(o2).charAt(0));
                return oo1 > oo2 ? 1 : oo1 < oo2 ? -1 : 0;
            }
        });
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < temp.size(); i++) {
            b.append(temp.get(i));
            if (i != temp.size() - 1) {
                b.append(",");
            }
        }
        return b.toString();
    }

    private void upLoadAllMedias() {
        upLoadMedias();
    }

    /**
     * @des:设置回调
     */
    private UploadManager getUploadInstance() {
        // The listener is registered once and then reused. Its save callback drives the upload
        // chain through upLoadNextMedia.
        UploadManager uploadInstance = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                    updateProgress(bytesWritten, contentLength, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType fileType) {
                    // A failed file shows a toast with its path, and no further upload is started.
                    ToastUitl.showShort(file.getPath() + "上传失败");
                }

                @Override
                public void onSaveSuccess(FileType fileType, ISaveSuccessCallback saveSuccessCallback) {
                    // The saved file's server path and id, plus width and height for images, are
                    // written onto the media at the upload cursor before the chain moves on. A
                    // voice keeps type "07".
                    IMedia iMedia = getMedias().get(questionMediaIndex);
                    switch (fileType) {
                        case VIDEO:
                            MediaLocalVideo mediaLocalVideo = (MediaLocalVideo) iMedia;
                            mediaLocalVideo.setUri(((SaveFile) saveSuccessCallback).getPath());
                            mediaLocalVideo.setFileid(((SaveFile) saveSuccessCallback).getFileid());
                            mediaLocalVideo.setThumbsmall(((SaveFile) saveSuccessCallback).getThumb_small());
                            break;
                        case IMG:
                            MediaPic mediaPic = (MediaPic) iMedia;
                            mediaPic.setUri(((SaveImg) saveSuccessCallback).getPath());
                            mediaPic.setFileid(((SaveImg) saveSuccessCallback).getFileid());
                            mediaPic.setWidth(((SaveImg) saveSuccessCallback).getWidth());
                            mediaPic.setHeight(((SaveImg) saveSuccessCallback).getHeight());
                            break;
                        case VOICE:
                            MediaVoice mediaLocalVoice = (MediaVoice) iMedia;
                            mediaLocalVoice.setUri(((SaveFile) saveSuccessCallback).getPath());
                            mediaLocalVoice.setFileid(((SaveFile) saveSuccessCallback).getFileid());
                            mediaLocalVoice.setType("07");
                            break;
                    }
                    upLoadProgressDialog.setTips("保存" + "第" + (index + 1) + "个文件成功");
                    upLoadNextMedia();
                }
            };
            uploadInstance.setUpLoadListener(onUpLoadListener);
        }
        return uploadInstance;
    }

    /**
     * @des:上传每道题多个文件
     */
    private void upLoadMedias() {

        // Dialog text is set through the upload manager's delivery. The shown file number leaves
        // out skipped media of type "03"; for example, the fourth media after one skip shows as
        // file 3.
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.reset();
                upLoadProgressDialog.setTips("正在上传" + "第" + (questionIndex + 1) + "个解答题" +"的第" + (questionMediaIndex + 1 - skipTinyClsCount) + "个文件...");
            }
        });
        List<IMedia> medias = getMedias();
        // Images and videos upload from their uri, and voices from their path. Media of type "03"
        // are not uploaded and are only counted as skipped.
        switch (medias.get(questionMediaIndex).getType()) {
            case "01":
                getUploadInstance().upload(this, ((MediaPic) medias.get(questionMediaIndex)).getUri(), FileType.IMG,true,-1L);
                break;
            case "07":
                getUploadInstance().upload(this, medias.get(questionMediaIndex).getPath(), FileType.VOICE,true,-1L);
                break;
            case "02":
                getUploadInstance().upload(this, ((MediaLocalVideo) medias.get(questionMediaIndex)).getUri(), FileType.VIDEO,true,-1L);
                break;
            case "03":
                skipTinyClsCount++;
                upLoadNextMedia();
                break;
        }

    }


    /**
     * @des:获取每个题的媒体资源
     */
    private List<IMedia> getMedias() {
        // Returns the media of the answer at questionIndex in mediaAnswerMap's value order, or
        // null when the map is empty or that answer is null.
        List<Answer> medias = new ArrayList<>(mediaAnswerMap.values());
        KLog.d(new Gson().toJson(medias));
        return medias == null || medias.size() == 0 || medias.get(questionIndex) == null ? null : medias.get(questionIndex).getData();
    }


    /**
     * @des:获取当前解答题对应的key
     */
    private int getCurrentKeys() {
        // Returns the key at the same position as getMedias' value; this works because the
        // HashMap's keys and values share one order while the map is unchanged.
        List<Integer> keys = new ArrayList<>(mediaAnswerMap.keySet());
        return keys.get(questionIndex);
    }

    /**
     * skipTinyClsCount 跳过视屏小课的数量
     * 差值
     */
    private int skipTinyClsCount = 0;

    private void upLoadNextMedia() {
        // Advances the file cursor; once it passes the last file, the answer is finished.
        ++questionMediaIndex;
        List<IMedia> medias = getMedias();
        if (questionMediaIndex < medias.size()) {
            //未完
            upLoadMedias();
        } else {
            //完
            upLoadOneComplete();
        }
    }

    /**
     * @des:上传一道解答题完毕
     */
    private void upLoadOneComplete() {
        setAnswerData();
    }

    private void setAnswerData() {
        // Puts the answer at the cursor into its request, creating the request when absent.
        // Missing text is set to "" and missing media to an empty list.
        if (commitHomeWorkRequestHashMap.get(getCurrentKeys()) == null) {
            CommitBaseHomeWork commitBaseHomeWork = new CommitBaseHomeWork();
            if (mediaAnswerMap.get(getCurrentKeys()) == null) {
                Answer mediaanswer = new Answer();
                mediaanswer.setData(new ArrayList<IMedia>());
                mediaanswer.setText("");
                commitBaseHomeWork.setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
                commitHomeWorkRequestHashMap.put(getCurrentKeys(), commitBaseHomeWork);
            } else {
                if (mediaAnswerMap.get(getCurrentKeys()) != null && mediaAnswerMap.get(getCurrentKeys()).getData() != null && TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
                    commitBaseHomeWork.setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
                    commitHomeWorkRequestHashMap.put(getCurrentKeys(), commitBaseHomeWork);
                } else {
                    Answer answer = mediaAnswerMap.get(getCurrentKeys());
                    if (TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
                        answer.setText("");
                    }
                    if (mediaAnswerMap.get(getCurrentKeys()).getData() == null) {
                        answer.setData(new ArrayList<IMedia>());
                    }
                    commitBaseHomeWork.setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
                    commitHomeWorkRequestHashMap.put(getCurrentKeys(), commitBaseHomeWork);
                }
            }
            KLog.d("type03add");
        } else {
            if (mediaAnswerMap.get(getCurrentKeys()) == null) {
                Answer mediaanswer = new Answer();
                mediaanswer.setData(new ArrayList<IMedia>());
                mediaanswer.setText("");
                commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(mediaanswer);
            } else {
                if (mediaAnswerMap.get(getCurrentKeys()) != null && mediaAnswerMap.get(getCurrentKeys()).getData() != null && TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
                    commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
                } else {
                    Answer answer = mediaAnswerMap.get(getCurrentKeys());
                    answer.setText(TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText()) ? "" : mediaAnswerMap.get(getCurrentKeys()).getText());
                    answer.setData(mediaAnswerMap.get(getCurrentKeys()).getData() == null ? new ArrayList<IMedia>() : mediaAnswerMap.get(getCurrentKeys()).getData());
                    commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(answer);
                }
            }
            KLog.d("type04add");
        }

        // Then moves to the next answer with both counters reset. After the last answer, the
        // requests are submitted.
        ++questionIndex;
        questionMediaIndex = 0;
        skipTinyClsCount = 0;
        if ((questionIndex < mediaAnswerMap.size())) {
            //未完，上传下一道解答
            uploadAndCommit();
        } else {
            //完成跳出,进入上传请求接口
            commitHomeWork();
        }
    }

    /**
     * @des:提交作业请求
     */
    private void commitHomeWork() {
        // Turns each request into a body entry on a worker thread. Answer questions (questtype
        // "03") keep their answerdata; questtypes "01", "02" and "10" send only the answer string.
        // Video items and other questtypes map to null and are dropped in onNext.
        UploadManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.setTips("正在提交作业");
            }
        });
        Observable.from(commitHomeWorkRequestHashMap.values())
                .map(new Func1<CommitBaseHomeWork, IAnswerRequest>() {
                    @Override
                    public IAnswerRequest call(CommitBaseHomeWork commitBaseHomeWork) {
                        IAnswerRequest commitHomeWorkRequest = null;
                        switch (commitBaseHomeWork.getType()) {
                            case "01":
                                return null;
                            case "02":
                            case "03":
                                switch (commitBaseHomeWork.getQuesttype()) {
                                    case "03":
                                        CommitHomeWorkAnswerQuestionRequest commitHomeWorkAnswerQuestionRequest = new CommitHomeWorkAnswerQuestionRequest();
                                        commitHomeWorkAnswerQuestionRequest.setAnswer(commitBaseHomeWork.getAnswer());
                                        commitHomeWorkAnswerQuestionRequest.setQuesttype(commitBaseHomeWork.getQuesttype());
                                        commitHomeWorkAnswerQuestionRequest.setItemid(commitBaseHomeWork.getItemid());
                                        commitHomeWorkAnswerQuestionRequest.setType(commitBaseHomeWork.getType());
                                        commitHomeWorkAnswerQuestionRequest.setAnswerdata(commitBaseHomeWork.getAnswerdata());
                                        commitHomeWorkRequest = commitHomeWorkAnswerQuestionRequest;
                                        break;
                                    case "01":
                                    case "02":
                                    case "10":
                                        CommitHomeWorkRequest commitHomeWorkRequest1 = new CommitHomeWorkRequest();
                                        commitHomeWorkRequest = commitHomeWorkRequest1;
                                        commitHomeWorkRequest1.setAnswer(commitBaseHomeWork.getAnswer());
                                        commitHomeWorkRequest1.setQuesttype(commitBaseHomeWork.getQuesttype());
                                        commitHomeWorkRequest1.setItemid(commitBaseHomeWork.getItemid());
                                        commitHomeWorkRequest1.setType(commitBaseHomeWork.getType());
                                        break;
                                }
                                break;
                        }
                        return commitHomeWorkRequest;

                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IAnswerRequest>() {
                               @Override
                               public void onCompleted() {
                                   // commit runs only after every request has been converted.
                                   commit();
                               }

                               @Override
                               public void onError(Throwable e) {

                               }

                               @Override
                               public void onNext(IAnswerRequest iAnswerRequest) {
                                   if (iAnswerRequest != null) {
                                       commitHomeWorkRequest.add(iAnswerRequest);
                                   }
                               }
                           }
                );
    }

    private void commit() {

        // The body is {clsid, taskid, data}, and Gson writes only @Expose fields.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("taskid", taskid);
        map.put("data", commitHomeWorkRequest);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(map);
        KLog.d(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000).commitHomeWork(body)//
                .compose(RxSchedulers.<BaseRespose>io_main())//
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        // On success, the preview status becomes "10", the success event is
                        // posted, and clearCache drops the cached row and opens the
                        // assigned-homework detail screen. The dialog is closed and the screen is
                        // finished whatever the result.
                        if (baseRespose.success()) {
                            homeworkPreview.setStatus("10");
                            mRxManager.post("commit_homework_success","");
                            clearCache();

                        }

                        UploadManager.getInstance().getDelivery().post(new Runnable() {
                            @Override
                            public void run() {
                                if (upLoadProgressDialog != null) {
                                    upLoadProgressDialog.dismiss();
                                }
                            }
                        });
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failed call clears the gathered list, so a later commitHomeWork
                        // rebuilds it from the request map.
                        commitHomeWorkRequest.clear();
                        showShortToast(message);
                    }
                })
        ;

    }

    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        //已下载多少
        final String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        //文件总大小
        final String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        //网络速度
        final String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
        // Progress is treated as a fraction of one and rounded to two decimals: 0.12345 gives
        // "12.35%" and bar value 12. Sizes and speed are formatted as readable byte strings.
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength, netSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));

    }

    private void clearCache() {
        // The row is found by task id alone. Then the assigned-homework detail screen opens with
        // the preview and the class id, and this screen finishes.
        TaskCompletion unique = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().queryBuilder().where(TaskCompletionDao.Properties.Taskid.eq(taskid)).build().unique();
        if (unique != null) {
            GreenDaoManager.getInstance().getDaoSession().delete(unique);
        }
        Intent i = new Intent(mContext, AssignedHomeWorkDetailActivity.class);
        i.putExtra("homeworkPreview",homeworkPreview);
        i.putExtra("clsid",clsid);
        startActivity(i);
        finish();
    }

    /**
     * @des:把当前题的作答写回题目对象
     */
    private void UpdateCompletion() {

        
        // The size guard makes an index past the list do nothing. Choice items take their
        // answerMap list. Answer questions store the Answer as JSON with only @Expose fields, or
        // "" when it has no text and no media. showSubject reads the choice list back from the
        // item.
        if (baseHomeWorkList.size() > index) {
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);

            switch (baseHomeWork.getType()) {
                case "01":
                    break;
                case "02":
                case "03":
                    switch (baseHomeWork.getQuesttype()) {

                        case "01":
                        case "02":
                            baseHomeWork.setAnswer(answerMap.get(baseHomeWork.getResid()));
                            break;
                        case "03":
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            Answer answer = mediaAnswerMap.get(baseHomeWork.getResid());
                            if (answer == null || (TextUtils.isEmpty(answer.getText())) && (answer.getData() == null || answer.getData().size() == 0)) {
                                baseHomeWork.setStrAnswer("");
                            } else {
                                String strAnswer = gson.toJson(mediaAnswerMap.get(baseHomeWork.getResid()));
                                baseHomeWork.setStrAnswer(strAnswer);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: each picked file uses its compressed path when compressed, and otherwise
        // its cropped path. It becomes a type "01" MediaPic with that local path as both uri and
        // path, until the upload replaces the uri.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            List<String> images = new ArrayList<String>();
            for (LocalMedia l : selectList){
                if (l.isCompressed()){
                    images.add(l.getCompressPath());
                }else {
                    images.add(l.getCutPath());
                }
            }

            List<IMedia> mediaAnswerList = new ArrayList<>();
            if (images != null || images.size() != 0) {
                for (int i = 0; i < images.size(); i++) {
                    MediaPic pic = new MediaPic();
                    pic.setType("01");
                    pic.setUri(images.get(i));
                    pic.setPath(images.get(i));
                    mediaAnswerList.add(pic);
                }
                // The new media go into mediaAnswerMap under the current resid and into the row,
                // which then scrolls to its end.
                addMedia(mediaAnswerList);
                adapter.addAll(mediaAnswerList);
                rv.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (requestCode == 10005 && resultCode == RESULT_OK && data != null) {

            // Codes 10005 and 1007 carry a local video, 10019 a voice recording, and 1006 a media
            // list under "add_tiny_class".
            saveVideoMsg(data);

        } else if (requestCode == 10019 && resultCode == RESULT_OK && data != null) {

            saveVoice(data);

        } else if (requestCode == 1006 && resultCode == RESULT_OK && data != null) {

            ArrayList<IMedia> tinyclass = data.getParcelableArrayListExtra("add_tiny_class");
            KLog.d(new Gson().toJson(tinyclass));
            addMedia(tinyclass);
            adapter.addAll(tinyclass);
            rv.smoothScrollToPosition(adapter.getItemCount() - 1);

        } else if (requestCode == 1007 && resultCode == RESULT_OK && data != null) {

            saveVideoMsg(data);

        }
    }

    private void saveVoice(Intent data) {
        // The recording's path becomes a type "07" voice, with "allTime" as its seconds value.
        // Unlike the other results, it does not scroll the row.
        String audioPath = data.getStringExtra("audioPath");
        int allTime = data.getIntExtra("allTime", 0);
        List<IMedia> mediaAnswerList = new ArrayList<>();
        MediaVoice mediaLocalVoice = new MediaVoice();
        mediaLocalVoice.setPath(audioPath);
        mediaLocalVoice.setSeconds(allTime);
        mediaLocalVoice.setType("07");
        mediaAnswerList.add(mediaLocalVoice);
        addMedia(mediaAnswerList);
        adapter.addAll(mediaAnswerList);
    }

    private void saveVideoMsg(Intent data) {
        // The video result under "mediaresult" is given type "02". mediaAnswerMap is updated in
        // every case, and the row only when an adapter exists.
        MediaLocalVideo localVideo = data.getParcelableExtra("mediaresult");
        localVideo.setType("02");
        List<IMedia> mediaAnswerList = new ArrayList<>();
        mediaAnswerList.add(localVideo);
        addMedia(mediaAnswerList);
        if (adapter != null) {
            adapter.addAll(mediaAnswerList);
            rv.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void addMedia(List<IMedia> mediaAnswerList) {

        // Appends to the current resid's Answer. When there is no Answer, or its list is null, it
        // stores a new Answer holding the given list.
        Answer answer = mediaAnswerMap.get(baseHomeWorkList.get(index).getResid());
        if (answer != null) {
            if (answer.getData() == null) {
                addNewList(mediaAnswerList);
            } else {
                answer.getData().addAll(mediaAnswerList);
            }
        } else {
            addNewList(mediaAnswerList);
        }
    }

    private void addNewList(List<IMedia> mediaAnswerList) {
        Answer answer = new Answer();
        answer.setData(mediaAnswerList);
        mediaAnswerMap.put(baseHomeWorkList.get(index).getResid(), answer);
    }


    private void removeMedia(IMedia entity) {
        // Removes the entity from the current resid's Answer list, matched by equals.
        Answer answer = mediaAnswerMap.get(baseHomeWorkList.get(index).getResid());
        if (answer != null){
            if (answer.getData() != null){
                answer.getData().remove(entity);
            }
        }
        Log.i("hwTrace","removeMedia+answer="+answer);
    }

    @Override
    public void onBackPressed() {
        // Runs the same save steps as the title back button; cacheData also finishes the screen
        // before the default back handling.
        if (baseHomeWorkList != null) {
           exitNotNormal();
            UpdateCompletion();
            cacheData();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    private void exitNotNormal() {
        // Runs only while a play record is active, and only for video items. The player position
        // goes through NiceUtil.getRealTime, is recorded as an unfinished play, and becomes
        // playtimes, so onPrepared resumes there. Status becomes "05" unless it is already "10".
        if (VideoPlayRecordManager.getInstance().isVideoStart()){
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
            switch (baseHomeWork.getType()){
                case "01":
                    long currentPosition = mNiceVideoPlayer.getCurrentPosition();
                    Log.i("hwTrace","currentPosition="+currentPosition);
                    int realTime = NiceUtil.getRealTime(currentPosition);
                    Log.i("hwTrace","realTime="+realTime);
                    VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(DoHomeWorkActivity.this, "" + taskid, baseHomeWork.getResid(), baseHomeWork.getItemid(), false, realTime);
                    baseHomeWork.setPlaytimes(realTime);
                    if ("10".equals(baseHomeWork.getStatus())){
                    }else {
                        baseHomeWork.setStatus("05");
                    }
                    break;
                case "02":
                    break;
                case "03":
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // Clears the shared list only when the screen finishes; a recreate (such as a rotation)
        // keeps it for the new instance's initView.
        if (isFinishing()) {
            HomeworkHelper.instance().clear();
        }

        if (upLoadProgressDialog != null) {
            if (upLoadProgressDialog.isShowing()) {
                upLoadProgressDialog.dismiss();
            }
        }
        if (handler != null) {
            handler.removeCallbacks(fillRequestRunnable);
        }

        if (quest_webview != null) {
            // The WebView is taken out of its parent and stopped before destroy. The field is then
            // set to null.
            ViewParent parent =quest_webview.getParent();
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

    /**
     * Replays a cached item list's choice answers into answerMap and the request map, off the main
     * thread.
     */
    public class FillRequestRunnable implements Runnable {
        private String taskJson;

        public FillRequestRunnable(String taskJson) {
            this.taskJson = taskJson;
        }

        @Override
        public void run() {
            // The parsed list is used only to rebuild requests; the screen keeps the list it got
            // from HomeworkHelper.
            Gson gson = new Gson();
            List<BaseHomeWork> baseHomeWorkList = gson.fromJson(taskJson, new TypeToken<List<BaseHomeWork>>() {
            }.getType());
            for (BaseHomeWork b : baseHomeWorkList) {
                if (b.getAnswer() != null && b.getAnswer().size() > 0) {
                    // toAnswerString reads answerMap, so the cached answer is put there first.
                    answerMap.put(b.getResid(), b.getAnswer());
                    fillRequestAnswer(b.getItemid(), b.getType(), b.getQuesttype(), toAnswerString(b),b.getResid());
                }
            }

            // Message 0 makes the main-thread handler call showSubject after the requests are in
            // place.
            handler.sendMessage(handler.obtainMessage(0));

        }

    }

}
