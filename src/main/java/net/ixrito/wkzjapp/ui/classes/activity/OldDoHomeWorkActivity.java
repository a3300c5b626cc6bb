package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.StringUtils;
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
import net.ixrito.wkzjapp.manager.JumpManager;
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

/**
 * 作业做题详情
 */
public class OldDoHomeWorkActivity extends BaseActivity {
    private final String TAG = getClass().getSimpleName();
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Row that gets one inflated option view per choice from showChooseNum. Option views are
     * looked up again by child position, so its children must be exactly the options, in letter
     * order.
     */
    @Bind(R.id.ll_choose)
    LinearLayout mAnswer;
    @Bind(R.id.ll_tiny_class)
    LinearLayout ll_tiny_class;
    @Bind(R.id.tv_next)
    TextView tv_next;
    @Bind(R.id.tv_pre)
    TextView tv_pre;
    @Bind(R.id.ll_next)
    LinearLayout ll_next;
    @Bind(R.id.ll_pre)
    LinearLayout ll_pre;
    @Bind(R.id.iv_next)
    ImageView iv_next;
    @Bind(R.id.tv_num)
    TextView tv_num;
    /**
     * Shows online questions, which are item type "03". showOnlineQuestDetail pushes each
     * question's data to the page through the bridge handler "updateData".
     */
    @Bind(R.id.quest_webview)
    BridgeWebView quest_webview;
    @Bind(R.id.qstn_detail_title)
    TextView mQstnTitle;
    @Bind(R.id.qstn_detail_desc)
    TextView mQstnDesc;
    /**
     * Holds one RoundedImageView per question image. showQuestionDetail clears it and rebuilds it
     * for each question.
     */
    @Bind(R.id.qstn_detail_images)
    LinearLayout mImages;
    @Bind(R.id.ll_question)
    LinearLayout ll_question;
    /**
     * Text box for written answers. recordAnswer reads it when the student leaves the question,
     * and reViewRes fills it when the question is shown again.
     */
    @Bind(R.id.et_answer_desc)
    AppCompatEditText et_answer_desc;
    /**
     * Horizontal list of the files attached to the current written answer. initRecyclerView gives
     * it a new AddAnalysisAdapter each time a written-answer question is shown.
     */
    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.video_nice_player)
    NiceVideoPlayer mNiceVideoPlayer;
    /**
     * Upload cursor: the position of the current written answer in mediaAnswerMap's iteration
     * order. setAnswerData advances it, and it is reset to 0 before each submit and when the
     * progress dialog is dismissed.
     */
    private int questionIndex = 0;// 记录当前的第几个解答图加视频题
    /**
     * Position of the file being uploaded within the current answer's media list. It is reset to 0
     * whenever the upload moves on to the next answer.
     */
    private int questionMediaIndex = 0;//一个解答图加视频题内部的第几个文件
    /**
     * Holds the subscription made by fillMediaAnswerMap, which ends in showSubject when the
     * restored entries have been scanned.
     */
    Subscription FillSubscribe;//填充受否成功的监听
    /**
     * Built by commitHomeWork from the submit map and sent by commit. Items are only ever
     * appended, so commit clears the list after a failed request to keep a retry from sending
     * items twice.
     */
    List<IAnswerRequest> commitHomeWorkRequest = new ArrayList<>();//准备提交
    /**
     * Written answers (question type "03") keyed by resource id, each holding the typed text and
     * the attached media. Its key order also sets the order in which answers are uploaded at
     * submit time.
     */
    Map<Integer, Answer> mediaAnswerMap = new HashMap<>();//记录所有的解答图加视频

    /**
     * 提交作业需要的json
     */
    Map<Integer, CommitBaseHomeWork> commitHomeWorkRequestHashMap = new HashMap<>();
    /**
     * Items in display order. The list object is shared with HomeworkHelper, and the answers, play
     * positions and statuses written into its items are what cacheData saves as task JSON.
     */
    private ArrayList<BaseHomeWork> baseHomeWorkList;//作业列表
    /**
     * Zero-based position of the shown item in baseHomeWorkList. The counter shows index + 1, and
     * every per-question map lookup uses the item at this position.
     */
    private int index;//当前展示的是第几道题
    private int taskid;//作业id
    private int clsid;//班级id
    /**
     * Number of items that must be answered. The submit on the last item is refused while the
     * submit map holds fewer entries than this.
     */
    private int questnum;//作业题目数量
    private AddAnalysisAdapter adapter;
    /**
     * Created on first use by getUploadInstance and registered once on the shared UploadManager.
     * Every later upload reuses it.
     */
    private OnUpLoadListener onUpLoadListener;
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * Child position of the checked option in a single-choice question, or -1 when none is
     * checked. It lets a newly checked option find and uncheck the previous one.
     */
    private int preCheckPos = -1;
    /**
     * Each value is the list of option letters for one question, such as ["A","C"]. The option
     * click handlers edit the same list object in place.
     */
    Map<Integer, List<String>> answerMap = new HashMap<>();//新增一个整个题目的作答答案，储存旧选择或解答
    private FillRequestRunnable fillRequestRunnable;
    /**
     * Counts microlesson entries skipped in the current answer, so the progress text numbers only
     * the files that are really uploaded.
     */
    private int skipTinyClsCount = 0;//跳过题目的解析微课的个数
    /**
     * Set by pauseVideo when the video was running, so that resumeVideo restarts only a video the
     * user had playing.
     */
    private boolean preIsPlaying = false;
    /**
     * Taken from the intent. After a successful submit it is marked "10" and passed on to the
     * detail screen by clearCache.
     */
    private HomeworkPreview homeworkPreview;

    @Override
    public int getLayoutId() {
        return R.layout.act_old_do_homework;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Created on the main thread, so handleMessage runs there. FillRequestRunnable sends message 0
     * from its background thread to redraw through showSubject once the cached answers are parsed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showSubject();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // The extras must be read before obtainCacheRequestMap, which queries by taskid and may
        // call showSubject at once when no background parse is needed.
        Intent intent = getIntent();
        // The item list is taken from the shared HomeworkHelper, not from the intent.
        // onRestoreInstanceState puts it back there after the screen is recreated.
        baseHomeWorkList = (ArrayList<BaseHomeWork>) HomeworkHelper.instance().getHomeworkList();
        homeworkPreview = intent.getParcelableExtra("homeworkPreview");
        taskid = intent.getIntExtra("taskid", 0);
        index = intent.getIntExtra("index", 0);
        clsid = intent.getIntExtra("clsid", 0);
        questnum = intent.getIntExtra("questnum", 0);
        initHeader();
        MyUtils.suitVideoSize(this, mNiceVideoPlayer);
        obtainCacheRequestMap();
        initWebView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the item list is put in the bundle; the answer maps are not. Choices that are not
        // yet saved live only in memory until cacheData writes them to the database.
        if (baseHomeWorkList != null) {
            outState.putParcelableArrayList("baseHomeWorkList", baseHomeWorkList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces the list and hands it back to HomeworkHelper, so the helper and this screen
        // refer to the same list again.
        baseHomeWorkList = (ArrayList<BaseHomeWork>) savedInstanceState.get("baseHomeWorkList");
        HomeworkHelper.instance().setHomeworList(baseHomeWorkList);
    }

    private void initWebView() {
        // Removes JavaScript interfaces registered under these names, so page script cannot reach
        // them, and turns off password saving. Both are done before any page is loaded.
        quest_webview.removeJavascriptInterface("searchBoxJavaBridge_");
        quest_webview.removeJavascriptInterface("accessibility");
        quest_webview.removeJavascriptInterface("accessibilityTraversal");
        //禁用密码保存
        quest_webview.getSettings().setSavePassword(false);
        quest_webview.setDefaultHandler(new DefaultHandler());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The HTTPS page may not load HTTP sub-resources.
            quest_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        quest_webview.loadUrl("https://static.learning-host.example/AppStatic/AIPracticeV1/page/questiondetail.html");
        // Copies page console output to logcat together with its source line and file. Returning
        // true marks the message as handled.
        quest_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                //输出日志
                Log.d(TAG, cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId());
                return true;
            }
        });
    }

    /**
     * 检查是否有解答图加视频的未提交的数据有的话填充Map
     */
    private void obtainCacheRequestMap() {
        // Looks up the saved progress row for this user and this task. unique() returns null when
        // there is none, and in that case the screen is drawn straight away.
        TaskCompletion taskCompletion = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao()
                .queryBuilder().where(TaskCompletionDao.Properties.Userid.eq(AppApplication.getLoginUserBean().getUserid()), TaskCompletionDao.Properties.Taskid.eq(taskid)).build().unique();
        if (taskCompletion != null) {
            // A row with task JSON but no answer JSON is rebuilt from the saved task list on a
            // background thread. Any other row has its answer JSON parsed here on the main thread,
            // back into the submit map.
            if (!TextUtils.isEmpty(taskCompletion.getTaskjson()) && TextUtils.isEmpty(taskCompletion.getAnswerjson())) {
                fillRequestRunnable = new FillRequestRunnable(taskCompletion.getTaskjson());
                // The Thread runs FillRequestRunnable, which posts showSubject when it is done.
                new Thread(fillRequestRunnable).start();
            } else {
                Gson gson = new Gson();
                //内部携带Type，不必强转
                Map<Integer, CommitBaseHomeWorkForGson> gsonMap = gson.fromJson(taskCompletion.getAnswerjson(), new TypeToken<Map<Integer, CommitBaseHomeWorkForGson>>() {
                }.getType());
                KLog.i("eee", gson.toJson(gsonMap));
                Set<Map.Entry<Integer, CommitBaseHomeWorkForGson>> entrySet = gsonMap.entrySet();
                Iterator<Map.Entry<Integer, CommitBaseHomeWorkForGson>> iterator = entrySet.iterator();
                Map.Entry<Integer, CommitBaseHomeWorkForGson> next;
                while (      iterator.hasNext()) {
                    Integer key;
                    CommitBaseHomeWorkForGson value;
                    next = iterator.next();
                    key = next.getKey();
                    value = next.getValue();
                    CommitBaseHomeWork baseHomeWork = new CommitBaseHomeWork();
                    Answer answer = new Answer();
                    AnswerForGson answerdata = value.getAnswerdata();
                    if (answerdata != null) {
                        List<IMedia> list = new ArrayList<>();
                        List<Media> data = answerdata.getData();
                        // When answer data is present, a missing data list becomes an empty list
                        // and missing text becomes "", so the restored Answer always carries both.
                        if (data == null) data = new ArrayList<>();
                        list.addAll(data);
                        answer.setData(list);
                        String s = answerdata.getText();
                        if (s == null) {
                            s = "";
                        }
                        answer.setText(s);
                    }
                    baseHomeWork.setAnswer(value.getAnswer());
                    baseHomeWork.setAnswerdata(answer);
                    baseHomeWork.setItemid(value.getItemid());
                    baseHomeWork.setQuesttype(value.getQuesttype());
                    baseHomeWork.setResultid(value.getResultid());
                    baseHomeWork.setType(value.getType());
                    // The keys are the resource ids, the same keys the map had when cacheData
                    // serialised it.
                    commitHomeWorkRequestHashMap.put(key, baseHomeWork);
                }
                // An empty restored map needs no media pass. Otherwise fillMediaAnswerMap picks
                // out the written answers and calls showSubject when it completes.
                if (commitHomeWorkRequestHashMap.size() == 0) {
                    showSubject();
                } else {
                    fillMediaAnswerMap();
                }
            }
        } else {
            showSubject();
        }
    }

    /**
     * 把缓存中解答题的作答数据提取到mediaAnswerMap中
     */
    private void fillMediaAnswerMap() {
        FillSubscribe =
                //只保留解答题，其余映射为null
                Observable.from(commitHomeWorkRequestHashMap.values()).map(new Func1<CommitBaseHomeWork, CommitBaseHomeWork>() {
                    @Override
                    public CommitBaseHomeWork call(CommitBaseHomeWork commitBaseHomeWork) {
                        CommitBaseHomeWork item = null;
                        switch (commitBaseHomeWork.getType()) {
                            case "01":
                                break;
                            case "02":
                                switch (commitBaseHomeWork.getQuesttype()) {
                                    case "01":
                                    case "02":
                                        break;
                                    case "03":
                                        item = commitBaseHomeWork;
                                        break;
                                }
                                break;
                            case "03":
                                break;
                        }
                        return item;
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CommitBaseHomeWork>() {
                            @Override
                            public void onCompleted() {
                                showSubject();
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(CommitBaseHomeWork commitBaseHomeWork) {
                                if (commitBaseHomeWork != null) {
                                    Answer answerdata = commitBaseHomeWork.getAnswerdata();
                                    if (answerdata != null) {
                                        // The entry's key is found from its position. A HashMap's
                                        // values() and keySet() iterate in the same order, so the
                                        // value's index in one list names its key in the other.
                                        // For example, values [x, y] with keys [7, 12] give y the
                                        // index 1 and therefore the key 12.
                                        int mIndex = new ArrayList<>(commitHomeWorkRequestHashMap.values()).indexOf(commitBaseHomeWork);
                                        Integer key = new ArrayList<>(commitHomeWorkRequestHashMap.keySet()).get(mIndex);
                                        mediaAnswerMap.put(key, answerdata);
                                    }
                                }
                            }
                        });
    }

    private void showSubject() {
        // The counter is 1-based: index 2 of 5 items reads "3/5".
        tv_num.setText(index + 1 + "/" + baseHomeWorkList.size());
        // Chooses the footer buttons. A single item shows only submit. The first of several items
        // shows only next. The last item shows submit, and previous is made visible explicitly
        // only for a two-item list; otherwise it keeps its current visibility. A middle item shows
        // previous and next. For 5 items, index 0 gives next only, index 2 gives both, and index 4
        // gives submit.
        if (baseHomeWorkList.size() <= 1) {
            ll_pre.setVisibility(View.GONE);
            showAssign();
        } else if (index == 0) {//第一个之后是下一题只显示下一题
            ll_pre.setVisibility(View.GONE);
            showNext();
        } else if (index == (baseHomeWorkList.size() - 1) && baseHomeWorkList.size() == 2) {//倒数第一个是提交 如果又有之前的一条  如果只有这条只显示提交
            ll_pre.setVisibility(View.VISIBLE);
            showAssign();
        } else if (index == (baseHomeWorkList.size() - 1) && baseHomeWorkList.size() != 2) {
            showAssign();
        } else {
            ll_pre.setVisibility(View.VISIBLE);
            showNext();
        }
        // Draws the item only when index lies inside the list.
        if (baseHomeWorkList.size() > index && index >= 0) {
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
            // Type "01" items are microlessons played in the video player. Type "02" items are
            // native questions whose question type picks single choice ("01"), multiple choice
            // ("02") or written answer ("03"). Type "03" items use the option row and show their
            // stem in the WebView.
            switch (baseHomeWork.getType()) {
                case "01":
                    mAnswer.setVisibility(View.GONE);
                    showTinyClassView();
                    showTiny(baseHomeWork);
                    break;
                case "02":
                    switch (baseHomeWork.getQuesttype()) {
                        case "01":
                        case "02":
                            et_answer_desc.setVisibility(View.GONE);
                            rv.setVisibility(View.GONE);
                            mAnswer.setVisibility(View.VISIBLE);
                            // Seeds answerMap for this question before showChooseNum reads it to
                            // pre-check options. It stores an empty list when neither the item nor
                            // the map has an answer, and otherwise the item's own list, which
                            // UpdateCompletion copies from answerMap on every navigation.
                            if (baseHomeWork.getAnswer() == null && answerMap.get(baseHomeWork.getResid()) == null) {
                                List<String> list = new ArrayList<>();
                                answerMap.put(baseHomeWork.getResid(), list);
                            } else {
                                answerMap.put(baseHomeWork.getResid(), baseHomeWork.getAnswer());
                            }
                            showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                            showQuestionView();
                            showQuestionDetail(baseHomeWork);
                            break;
                        case "03":
                            et_answer_desc.setVisibility(View.VISIBLE);
                            rv.setVisibility(View.VISIBLE);
                            // A new adapter is built each time and filled from the item's stored
                            // answer data. reViewRes then swaps in the files from mediaAnswerMap,
                            // so changes made since the item was loaded take precedence.
                            initRecyclerView();
                            mAnswer.setVisibility(View.GONE);
                            showQuestionView();
                            showQuestionDetail(baseHomeWork);
                            reViewRes(baseHomeWork);
                            break;
                    }
                    break;
                case "03":
                    et_answer_desc.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    mAnswer.setVisibility(View.VISIBLE);
                    // Same seeding as for native choice questions: the option row is rebuilt from
                    // answerMap before the WebView gets the stem and options.
                    if (baseHomeWork.getAnswer() == null && answerMap.get(baseHomeWork.getResid()) == null) {
                        List<String> list = new ArrayList<>();
                        answerMap.put(baseHomeWork.getResid(), list);
                    } else {
                        answerMap.put(baseHomeWork.getResid(), baseHomeWork.getAnswer());
                    }
                    showChooseNum(baseHomeWork.getOptionnum(), baseHomeWork.getQuesttype());
                    showOnlineQuestionView();
                    showOnlineQuestDetail(baseHomeWork);
                    break;
            }
        }
    }

    private void showOnlineQuestDetail(BaseHomeWork baseHomeWork) {
        OnlineQuestionInfo onlineQuestionInfo = new OnlineQuestionInfo();
        // The page receives a 1-based number together with the stem and the option info as JSON.
        // The page's reply is only logged.
        onlineQuestionInfo.setIndex(index + 1);
        onlineQuestionInfo.setStem(baseHomeWork.getStem());
        onlineQuestionInfo.setOptioninfo(baseHomeWork.getOptioninfo());
        quest_webview.callHandler("updateData",  new Gson().toJson(onlineQuestionInfo), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG, "reponse data from js " + data);
            }
        });

    }

    private void reViewRes(BaseHomeWork baseHomeWork) {
        // Files come from mediaAnswerMap when it has an answer for this question. The text comes
        // from the item, where recordAnswer stored what was typed.
        Answer answer = mediaAnswerMap.get(baseHomeWork.getResid());
        if (answer != null) {
            if (answer.getData() != null) {
                adapter.replaceAll(answer.getData());
            }
        }
        et_answer_desc.setText(TextUtils.isEmpty(baseHomeWork.getText()) ? "" : baseHomeWork.getText());
    }

    private void initRecyclerView() {
        // Each entry in the add dialog starts a different picker. The results come back through
        // onActivityResult and are added to mediaAnswerMap through addMedia and to this adapter.
        adapter = new AddAnalysisAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        rv.smoothScrollToPosition(adapter.getItemCount() - 1);
        adapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> menuItems = new ArrayList<>();
                menuItems.add(getString(R.string.pic_answer));
                menuItems.add(getString(R.string.rec_answer));
                menuItems.add(getString(R.string.voice_answer));
                menuItems.add(getString(R.string.my_tiny_class_answer));
                NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                        .setlTitleVisible(false)
                        .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                            @Override
                            public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                                // Position 0 opens the image picker (PictureConfig.CHOOSE_REQUEST)
                                // and 1 opens the recording screen with the question's images.
                                // Position 2 starts audio recording (10019), and 3 opens the
                                // microlesson list (1006).
                                switch (position) {
                                    case 0:
                                        MyUtils.startImgSelector(OldDoHomeWorkActivity.this);
                                        break;
                                    case 1:
                                        JumpManager.getInstance().toRecord(OldDoHomeWorkActivity.this, getMediaPics());
                                        break;
                                    case 2:
                                        microLessonVoice();
                                        break;
                                    case 3:
                                        startActivityForResult(AddMyTinyClassToAnalysisActivity.class, 1006);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).build();
                dialog.setDatas(menuItems);
                dialog.show();
            }
        });
        // Deleting a file in the adapter also removes the same media object from the current
        // answer in mediaAnswerMap.
        adapter.setOnDelClickListener(new AddAnalysisAdapter.OnDelClickListener() {
            @Override
            public void onDel(View view, IMedia media) {
                removeMedia(media);
            }
        });
        //把原来的item的解答填充
        if (baseHomeWorkList.get(index).getAnswerdata() != null) {
            if (baseHomeWorkList.get(index).getAnswerdata().size() > 0) {
                List<IMedia> temp = new ArrayList<>();
                temp.addAll(baseHomeWorkList.get(index).getAnswerdata());
                adapter.replaceAll(temp);
            }
        }

    }

    private List<MediaPic> getMediaPics() {
        // Returns null until a written-answer adapter exists, and otherwise the current question's
        // images, which are handed to the recording screen.
        return adapter == null ? null : baseHomeWorkList.get(index).getImages();
    }

    private void microLessonVoice() {
        // Request code 10019 is matched in onActivityResult and handled by saveVoice.
        startActivityForResult(AudioRecordActivity.class,
                10019);
    }


    private void showNext() {
        // Styles the right-hand button as a plain "next" button with an arrow and 10dp padding on
        // all sides.
        iv_next.setVisibility(View.VISIBLE);
        ll_next.setVisibility(View.VISIBLE);
        tv_next.setText("下一题");
        tv_next.setTextColor(getResources().getColor(R.color.text_color));
        ll_next.setBackgroundResource(R.color.white);
        ll_next.setPadding(DisplayUtil.dip2px(10), DisplayUtil.dip2px(10),
                DisplayUtil.dip2px(10), DisplayUtil.dip2px(10));
    }

    private void showAssign() {
        // Styles the same button as a filled submit button with no arrow and wider 20dp side
        // padding. Clicks still go through ll_next, which submits only when index is the last
        // item.
        ll_next.setVisibility(View.VISIBLE);
        iv_next.setVisibility(View.GONE);
        tv_next.setText("提交");
        ll_next.setBackgroundResource(R.drawable.shape_conner_base_color);
        tv_next.setTextColor(Color.WHITE);
        ll_next.setPadding(DisplayUtil.dip2px(20), DisplayUtil.dip2px(10),
                DisplayUtil.dip2px(20), DisplayUtil.dip2px(10));
    }

    private void showChooseNum(int num, String questionType) {
        // Rebuilds the option row. num options get letters counted up from 'A', so num 4 yields A,
        // B, C and D at child positions 0 to 3.
        mAnswer.removeAllViews();
        for (int i = 0; i < num; i++) {
            mAnswer.addView(createRadioButton(String.valueOf((char) ('A' + i)), i, questionType));
        }
    }

    private LinearLayout createRadioButton(final String s, final int idx,
                                           final String questionType) {
        // Giving each option a weight of 1 splits the row evenly among the options.
        View inflate = View.inflate(this, R.layout.view_checkbox, null);
        final LinearLayout ll = (LinearLayout) inflate;
        final CheckBox radioButton = (CheckBox) ll.findViewById(R.id.cb);
        radioButton.setText(s);
        radioButton.setTag(R.id.tag_answer_idx, idx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER;
        ll.setLayoutParams(layoutParams);
        ll.setPadding(0, DisplayUtil.dip2px(10), 0, DisplayUtil.dip2px(10));
        //赋予做题时是选中的还是默认的
        final BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        switch (baseHomeWork.getQuesttype()) {
            case "01":
                if (answerMap.get(baseHomeWork.getResid()) != null) {
                    if (answerMap.get(baseHomeWork.getResid()).contains(s)) {
                        radioButton.setChecked(true);
                        preCheckPos = idx;
                    }
                }
                break;
            case "02":
                if (answerMap.get(baseHomeWork.getResid()) != null) {
                    if (answerMap.get(baseHomeWork.getResid()).contains(s)) {
                        radioButton.setChecked(true);
                    }
                }
                break;
        }
        // A click anywhere on the option view toggles the box by hand. The result is then written
        // into the answerMap list of the question being shown.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = answerMap.get(baseHomeWorkList.get(index).getResid());
                switch (questionType) {
                    case "01":
                        // Single choice works like this. With A checked (preCheckPos 0), tapping C
                        // checks C, unchecks and restyles child 0, sets preCheckPos to 2 and
                        // leaves the list as ["C"]. Tapping C again unchecks it, sets preCheckPos
                        // to -1 and empties the list.
                        radioButton.setChecked(!radioButton.isChecked());
                        if (preCheckPos == idx) {
                            if (radioButton.isChecked()) {
                                preCheckPos = idx;
                            } else {
                                preCheckPos = -1;
                            }
                        } else {
                            if (preCheckPos == -1) {
                            } else {
                                if (mAnswer.getChildAt(preCheckPos) != null) {
                                    CheckBox c = (CheckBox) mAnswer.getChildAt(preCheckPos).findViewById(R.id.cb);
                                    c.setChecked(false);
                                    onCheckChange(c);
                                }
                            }
                            preCheckPos = idx;
                        }
                        if (radioButton.isChecked()) {
                            list.clear();
                            list.add(s);
                            answerMap.put(baseHomeWorkList.get(index).getResid(), list);
                        } else {
                            list.clear();
                            answerMap.put(baseHomeWorkList.get(index).getResid(), list);
                        }
                        break;
                    case "02":
                        // Multiple choice: checking appends the letter and unchecking removes it.
                        // The list therefore holds the letters in tap order until toAnswerString
                        // sorts them.
                        radioButton.setChecked(!radioButton.isChecked() ? true : false);
                        if (radioButton.isChecked()) {
                            list.add(s);
                            answerMap.put(baseHomeWorkList.get(index).getResid(), list);
                        } else {
                            list.remove(s);
                            answerMap.put(baseHomeWorkList.get(index).getResid(), list);
                        }
                        break;
                }
                // Restyles the tapped box now that its checked state has changed.
                onCheckChange(radioButton);
            }

        });
        // Styles the new box to match its initial checked state.
        onCheckChange(radioButton);
        return ll;
    }

    private void onCheckChange(CheckBox c) {
        // Checked boxes get white text on the "on" background, and unchecked boxes get light gray
        // text on the "off" background.
        c.setTextColor(c.isChecked() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.light_gray));
        c.setBackgroundResource(c.isChecked() ? R.drawable.choose_background_on : R.drawable.choose_background_off);
    }

    private void showQuestionDetail(final BaseHomeWork baseHomeWork) {
        // The title is the 1-based item number followed by the kind of question; other question
        // types keep the previous title text.
        switch (baseHomeWork.getQuesttype()) {
            case "01":
                mQstnTitle.setText((index + 1) + " 单选");
                break;
            case "02":
                mQstnTitle.setText((index + 1) + " 多选");
                break;
            case "03":
                mQstnTitle.setText((index + 1) + " 解答题");
                break;
        }
        String desc = baseHomeWork.getQuestdesc();
        if (StringUtils.isEmpty(desc)) {
            mQstnDesc.setVisibility(View.GONE);
        } else {
            mQstnDesc.setVisibility(View.VISIBLE);
            mQstnDesc.setText(desc);
        }
        // Each question image is scaled to the screen width and keeps its aspect ratio. A
        // 1080x1620 image on a 720-wide screen gives a scale of 1.5 and a height of 1080.
        mImages.removeAllViews();
        int imageIndex = 0;
        for (MediaPic qstnImage : baseHomeWork.getImages()) {
            RoundedImageView image = new RoundedImageView(mImages.getContext());
            // The tag keeps the image's position, so a tap opens the image detail screen at that
            // same image.
            image.setTag(R.id.tag_answer_idx, imageIndex++);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = 10;
            double scale = (qstnImage.getWidth() * 1.0 / DisplayUtil.getScreenWidth(mContext) * 1.0);
            layoutParams.height = (int) (qstnImage.getHeight() / scale);
            image.setLayoutParams(layoutParams);
            image.setBorderColor(getResources().getColor(R.color.common_gray));
            image.setBorderWidth(1.0F);
            image.setCornerRadius(6.0F);
            ImageLoaderUtils.displayNoCropOptions(mContext, image, qstnImage.getUri());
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
        // Only one of the three content areas is visible at a time. showTinyClassView and
        // showOnlineQuestionView set the other two combinations.
        ll_question.setVisibility(View.VISIBLE);
        ll_tiny_class.setVisibility(View.GONE);
        quest_webview.setVisibility(View.GONE);
    }

    /**
     * @param baseHomeWork 展示微课
     *                     开始处理播放器
     */
    private void showTiny(final BaseHomeWork baseHomeWork) {
        // Each microlesson gets a new controller. Dragging the progress bar is allowed only when
        // the item's status is "10", which onComplete sets.
        final NiceController controller = new NiceController(this);
        controller.disOnBack(true);
        //已看完的微课允许拖动进度
        if ("10".equals(baseHomeWork.getStatus())) {
            controller.setBanDrag(false);
        } else {
            Log.i("fengL", "进入了");
            controller.setBanDrag(true);
        }
        //禁用下载
        controller.disableDownload();
        //设置标题
        controller.setTitle(baseHomeWork.getTitle());
        // The controller starts in the player's current mode, full screen or normal.
        controller.onPlayModeChanged(mNiceVideoPlayer.isFullScreen() ?
                NiceVideoPlayer.MODE_FULL_SCREEN : NiceVideoPlayer.MODE_NORMAL);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                if (baseHomeWork != null) {
                    // Resumes from the saved playtimes value, multiplied by 1000 for seekTo, so a
                    // stored 75 seeks to 75000. The play record is started after the seek.
                    int lastPosition = baseHomeWork.getPlaytimes();
                    mNiceVideoPlayer.seekTo(lastPosition * 1000);
                }
                //记录录播放开始
                VideoPlayRecordManager.getInstance().recordDoHomeWorkStart(OldDoHomeWorkActivity.this, taskid + "", baseHomeWork.getResid(), baseHomeWork.getItemid());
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
                // A full viewing is recorded, the resume point is cleared, the status becomes "10"
                // and dragging is unlocked. The next showing of this item therefore starts at 0
                // and allows free seeking.
                VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(
                        OldDoHomeWorkActivity.this, taskid + "", baseHomeWork.getResid(), baseHomeWork.getItemid(), true, 0);
                baseHomeWork.setPlaytimes(0);
                baseHomeWork.setStatus("10");
                controller.setBanDrag(false);
            }

            @Override
            public void onError() {
                // A playback error counts as an interrupted viewing only when playback had already
                // moved past position 0.
                if (!(mNiceVideoPlayer.getCurrentPosition() == 0)) {
                    exitNotNormal();
                }
            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onAddClick(View view, AdImg adImg) {
            }

            @Override
            public void onLongClick(ImageView view) {

            }

            @Override
            public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }

            @Override
            public void onBack() {
            }
        });
        Glide.with(this).load(baseHomeWork.getThumbsmall())
                .into(controller.imageView());
        mNiceVideoPlayer.setController(controller);
        // The player is set to the IJK type and given the video headers from getHeaderMap. An item
        // with no uri gets the controller's empty-url view instead.
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        if (!TextUtils.isEmpty(baseHomeWork.getUri())) {
            mNiceVideoPlayer.setUp(baseHomeWork.getUri(), getHeaderMap());
        } else {
            controller.showEmptyUrl();
        }
    }

    /**
     * 视频播放请求头，未配置时返回null
     */
    private Map<String, String> getHeaderMap() {
        // Headers come from two parallel string arrays, with key[i] paired with value[i], so the
        // value array must be at least as long as the key array. A missing or empty key array
        // gives null, which means no extra headers.
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map;
        if (key == null || key.length <= 0) {
            map = null;
        } else {
            map = new HashMap<>();
            for (int i = 0; i < key.length; i++) {
                map.put(key[i], value[i]);
            }
        }
        return map;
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
        // The title-bar back button saves the same way as onBackPressed: it closes any running
        // play record, copies choice answers into the item, then calls cacheData, which also
        // finishes the screen.
        ntb.setBackVisibility(true);
        ntb.setTitleText("作业详情");
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitNotNormal();
                UpdateCompletion();
                cacheData();
            }
        });
    }

    private void cacheData() {
        // Captures the answer of the shown question first, so the saved JSON includes it.
        fillRequestMap();
        Gson gson = new Gson();
        // The whole item list is saved as task JSON, with answers, play positions and statuses
        // already copied into it. The submit map is saved as answer JSON, which
        // obtainCacheRequestMap reads back into the submit map.
        String taskJson = gson.toJson(baseHomeWorkList);
        String answerJson = gson.toJson(commitHomeWorkRequestHashMap);
        KLog.d(taskJson);
        KLog.d(answerJson);
        TaskCompletion taskCompletion = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao()
                .queryBuilder().where(TaskCompletionDao.Properties.Userid.eq(AppApplication.getLoginUserBean().getUserid()), TaskCompletionDao.Properties.Taskid.eq(taskid)).build().unique();
        // Updates this user's row for the task, or inserts a new one when none exists. The screen
        // finishes after either case.
        if (taskCompletion != null) {
            taskCompletion.setTaskjson(taskJson);
            taskCompletion.setAnswerjson(answerJson);
            GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().update(taskCompletion);
        } else {
            taskCompletion = new TaskCompletion(null, AppApplication.getLoginUserBean().getUserid(), taskid, questnum, taskJson, answerJson, "");
            GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().insert(taskCompletion);
        }
        finish();
    }

    @OnClick({R.id.ll_pre, R.id.ll_next})
    public void click(View v) {
        // For both buttons, any microlesson play that is still running is recorded as interrupted
        // before moving.
        setConcurrenceView(v);
        exitNotNormal();
        switch (v.getId()) {
            case R.id.ll_pre:
                // The order matters. The player is released and the shown answer is captured by
                // fillRequestMap and UpdateCompletion while index still points at the current
                // item. Changing index first would store the answer under the wrong item.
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
                // Storage read and write permissions are requested before either moving on or
                // submitting. A refusal shows a toast and keeps the current item on screen.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Next on the last item submits; on any other item it only
                                    // advances.
                                    if (index == baseHomeWorkList.size() - 1) {
                                        //是最后一题提交作业
                                        if (commitHomeWorkRequestHashMap.size() < questnum) {
                                            //有没做完的
                                            showShortToast("还有" + (questnum - commitHomeWorkRequestHashMap.size()) + "题没完成");
                                        } else {
                                            //如果提交的数据里面有解析加视频需要上传文件
                                            upLoadProgressDialog = new UpLoadProgressDialog(mContext);
                                            upLoadProgressDialog.show();
                                            // With no written answers there is nothing to upload,
                                            // so the answers go straight to commitHomeWork.
                                            // Otherwise the upload cursors are reset and uploads
                                            // start from the first written answer.
                                            if (mediaAnswerMap.size() == 0) {
                                                commitHomeWork();
                                            } else {
                                                // Resetting the cursors again when the dialog is
                                                // dismissed means a later submit starts over from
                                                // the first answer.
                                                upLoadProgressDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(android.content.DialogInterface dialog) {
                                                        questionIndex = 0;
                                                        questionMediaIndex = 0;
                                                        skipTinyClsCount = 0;
                                                    }
                                                });
                                                questionIndex = 0;
                                                questionMediaIndex = 0;
                                                skipTinyClsCount = 0;
                                                uploadAndCommit();
                                            }
                                        }
                                    } else {
                                        index++;
                                        showSubject();
                                    }
                                } else {
                                    ToastUitl.showShort("权限被拒绝，无法提交");
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 上传所有文件，并提交所有文件
     */
    private void uploadAndCommit() {
        // Handles one written answer per call. An answer with no files goes straight to
        // setAnswerData; otherwise its files are uploaded first. setAnswerData calls back here for
        // the next answer, so answers are processed strictly one after another.
        List<IMedia> medias = getMedias();
        if (medias == null || medias.size() == 0) {
            setAnswerData();
        } else {
            KLog.d("zheli" + questnum + "---" + commitHomeWorkRequestHashMap.size());
            upLoadAllMedias();
        }
    }

    private void resetMediaplayer() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // Records whether the video was actually playing. A player that is paused, failed or
        // finished is left alone, and preIsPlaying stays false.
        preIsPlaying = false;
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
        // Restarts only when pauseVideo saw the video playing, and not when it has since failed or
        // finished.
        if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isError() && !mNiceVideoPlayer.isCompleted() && preIsPlaying) {
            mNiceVideoPlayer.restart();
        }
    }

    /**
     * 每次点击导航，上一题下一题，提交的时候调用这个，这里进行解析
     */
    private void fillRequestMap() {
        // Must be called while index still points at the shown item. Microlesson items have
        // nothing to capture, so only types "02" and "03" go on.
        if (baseHomeWorkList.size() > index && index >= 0) {
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
            if (!"02".equals(baseHomeWork.getType()) && !"03".equals(baseHomeWork.getType())) {
                return;
            }
            switch (baseHomeWork.getQuesttype()) {
                case "01":
                case "02":
                    // A choice question with at least one letter gets a new submit entry, or has
                    // its entry updated, with the sorted letters joined by commas. An empty pick
                    // removes the entry, so unanswered questions do not count toward questnum.
                    if (answerMap.get(baseHomeWork.getResid()) != null && answerMap.get(baseHomeWork.getResid()).size() > 0) {
                        if (commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()) == null) {
                            // A new entry takes the item's submit question type, while an existing
                            // entry only has its answer string replaced.
                            fillRequestAnswer(baseHomeWork.getItemid(), baseHomeWork.getType(), baseHomeWork.getSubmitQuestType(), toAnswerString(baseHomeWork), baseHomeWork.getResid());
                            KLog.d("type02add");
                        } else {
                            commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswer(toAnswerString(baseHomeWork));
                            KLog.d("type01add");
                        }
                    } else {
                        commitHomeWorkRequestHashMap.remove(baseHomeWork.getResid());
                    }
                    break;
                case "03":
                    // Written answers are handled by recordAnswer, which reads the text box.
                    recordAnswer();
                    break;
            }
        }
    }

    /**
     * 记录解答题的文字和文件作答，并同步到提交的Map
     */
    private void recordAnswer() {
        // There are three cases. An existing answer with no files and no text, or no answer and no
        // text, clears this question from mediaAnswerMap and the submit map and blanks the item's
        // text. Anything else keeps the answer.
        BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
        Answer answer = mediaAnswerMap.get(baseHomeWork.getResid());
        if (answer != null && (answer.getData() == null || (answer.getData() != null && answer.getData().size() == 0)) && TextUtils.isEmpty(et_answer_desc.getText().toString())) {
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
            // The typed text is written to the answer in mediaAnswerMap, which is created if
            // absent, and to the item, so reViewRes can show it again.
            if (answer == null) {
                answer = new Answer();
                answer.setText(TextUtils.isEmpty(et_answer_desc.getText().toString()) ? "" : et_answer_desc.getText().toString());
                mediaAnswerMap.put(baseHomeWork.getResid(), answer);
            } else {
                answer.setText(TextUtils.isEmpty(et_answer_desc.getText().toString()) ? "" : et_answer_desc.getText().toString());
                mediaAnswerMap.put(baseHomeWork.getResid(), answer);
            }
            baseHomeWork.setText(TextUtils.isEmpty(et_answer_desc.getText().toString()) ? "" : et_answer_desc.getText().toString());
            // The submit entry gets an empty answer string and, when text was typed, a text-only
            // Answer. The files are attached later by setAnswerData during submit, after the
            // upload has filled in their server data.
            if (commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()) == null) {
                fillRequestAnswer(baseHomeWork.getItemid(), baseHomeWork.getType(), baseHomeWork.getQuesttype(), "", baseHomeWork.getResid());
                if (!TextUtils.isEmpty(et_answer_desc.getText().toString())) {
                    answer = new Answer();
                    answer.setText(et_answer_desc.getText().toString());
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswerdata(answer);
                }
                KLog.d("type03add");
            } else {
                commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswer("");
                if (!TextUtils.isEmpty(et_answer_desc.getText().toString())) {
                    answer = new Answer();
                    answer.setText(et_answer_desc.getText().toString());
                    commitHomeWorkRequestHashMap.get(baseHomeWork.getResid()).setAnswerdata(answer);
                }
                KLog.d("type04add");
            }
        }
    }

    /**
     * Creates a submit entry and puts it under resid, replacing any earlier entry for the same
     * resource id.
     */
    private void fillRequestAnswer(int itemid, String type, String questtype, String answer, int resid) {
        CommitBaseHomeWork commitBaseHomeWork = new CommitBaseHomeWork();
        commitBaseHomeWork.setItemid(itemid);
        commitBaseHomeWork.setType(type);
        commitBaseHomeWork.setQuesttype(questtype);
        commitBaseHomeWork.setAnswer(answer);
        commitHomeWorkRequestHashMap.put(resid, commitBaseHomeWork);
    }

    /**
     * Sorts the stored letter list in place by the code of each letter's first character, so
     * answerMap keeps the sorted order, then joins the letters with commas. ["C","A"] becomes
     * "A,C", and an empty list gives "".
     */
    private String toAnswerString(BaseHomeWork baseHomeWork) {
        List<String> list = answerMap.get(baseHomeWork.getResid());
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                int i = Integer.valueOf(String.valueOf(s).charAt(0));
                int i1 = Integer.valueOf(String.valueOf(t1).charAt(0));
                return i > i1 ? 1 : (i < i1 ? -1 : 0);
            }
        });
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i));
            if (i != (list.size() - 1)) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    private void upLoadAllMedias() {
        upLoadMedias();
    }

    /**
     * The listener is created once and registered on the shared UploadManager; later calls only
     * return the instance.
     */
    private UploadManager getUploadInstance() {
        UploadManager instance = UploadManager.getInstance();
        if (onUpLoadListener == null) {
            onUpLoadListener = new OnUpLoadListenerImpl() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                    updateProgress(bytesWritten, contentLength, progress, networkSpeed);
                }

                @Override
                public void onFailed(IOException e, File file, FileType type) {
                    // A failed upload shows a toast with the local file path.
                    ToastUitl.showShort(file.getPath() + "上传失败");
                }

                @Override
                public void onSaveSuccess(FileType type, ISaveSuccessCallback callback) {
                    // On success, the server's path and file id are written into the media object
                    // at the upload cursor, along with size for images and a thumbnail for video,
                    // and voice is set to type "07". The change is made in place, so the same
                    // object inside mediaAnswerMap now carries the server data. The next file is
                    // then started.
                    IMedia iMedia = getMedias().get(questionMediaIndex);
                    switch (type) {
                        case VIDEO:
                            MediaLocalVideo mediaLocalVideo = (MediaLocalVideo) iMedia;
                            mediaLocalVideo.setUri(((SaveFile) callback).getPath());
                            mediaLocalVideo.setFileid(((SaveFile) callback).getFileid());
                            mediaLocalVideo.setThumbsmall(((SaveFile) callback).getThumb_small());
                            break;
                        case IMG:
                            MediaPic mediaPic = (MediaPic) iMedia;
                            mediaPic.setUri(((SaveImg) callback).getPath());
                            mediaPic.setFileid(((SaveImg) callback).getFileid());
                            mediaPic.setWidth(((SaveImg) callback).getWidth());
                            mediaPic.setHeight(((SaveImg) callback).getHeight());
                            break;
                        case VOICE:
                            MediaVoice mediaLocalVoice = (MediaVoice) iMedia;
                            mediaLocalVoice.setUri(((SaveFile) callback).getPath());
                            mediaLocalVoice.setFileid(((SaveFile) callback).getFileid());
                            mediaLocalVoice.setType("07");
                            break;
                    }
                    upLoadProgressDialog.setTips("保存第" + (index + 1) + "个文件成功");
                    upLoadNextMedia();
                }

            };
            instance.setUpLoadListener(onUpLoadListener);
        }
        return instance;
    }

    private void upLoadMedias() {
        // The tip numbers the answer from 1 and the file by its position minus the skipped
        // microlessons. For media [microlesson, image], the image sits at position 1 with one
        // skip, so it reads as file 1.
        getUploadInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.reset();
                upLoadProgressDialog.setTips("正在上传第" + (questionIndex + 1) + "个解答题的第" + ((questionMediaIndex + 1) - skipTinyClsCount) + "个文件...");
            }
        });
        List<IMedia> medias = getMedias();
        // The media type picks the upload kind: "01" uploads an image by uri, "02" a video by uri
        // and "07" a voice clip by path. "03" is a microlesson, which is not uploaded; it is
        // counted in skipTinyClsCount before moving on.
        switch (medias.get(questionMediaIndex).getType()) {
            case "01":
                getUploadInstance().upload(this, ((MediaPic) medias.get(questionMediaIndex)).getUri(), FileType.IMG, true, -1);
                break;
            case "02":
                getUploadInstance().upload(this, ((MediaLocalVideo) medias.get(questionMediaIndex)).getUri(), FileType.VIDEO, true, -1);
                break;
            case "07":
                getUploadInstance().upload(this, medias.get(questionMediaIndex).getPath(), FileType.VOICE, true, -1);
                break;
            case "03":
                //微课无需上传，直接跳过
                skipTinyClsCount++;
                upLoadNextMedia();
                break;
        }
    }

    /**
     * Returns the media list of the answer at questionIndex in mediaAnswerMap's iteration order,
     * or null when the map is empty. getCurrentKeys walks the keys in the same order, so the key
     * and the answer refer to the same question.
     */
    private List<IMedia> getMedias() {
        List<Answer> answers = new ArrayList<>(mediaAnswerMap.values());
        KLog.d(new Gson().toJson(answers));
        return answers == null || answers.size() == 0 || answers.get(questionIndex) == null ? null : answers.get(questionIndex).getData();
    }

    private int getCurrentKeys() {
        List<Integer> keys = new ArrayList<>(mediaAnswerMap.keySet());
        return keys.get(questionIndex);
    }

    private void upLoadNextMedia() {
        // Advances the file cursor; once it passes the last file, the current answer is complete.
        questionMediaIndex++;
        List<IMedia> medias = getMedias();
        if (questionMediaIndex < medias.size()) {
            upLoadMedias();
        } else {
            upLoadOneComplete();
        }
    }

    /**
     * 一个解答题及数据填充完毕
     */
    private void upLoadOneComplete() {
        setAnswerData();
    }

    /**
     * 把当前解答题的作答数据填入提交的Map，然后处理下一个解答题或提交作业
     */
    private void setAnswerData() {
        // Copies the current answer from mediaAnswerMap into the submit entry for its key,
        // creating the entry if needed. Where the branches set them, missing text becomes "" and a
        // missing file list becomes an empty list.
        if (commitHomeWorkRequestHashMap.get(getCurrentKeys()) == null) {
            CommitBaseHomeWork commitBaseHomeWork = new CommitBaseHomeWork();
            if (mediaAnswerMap.get(getCurrentKeys()) == null) {
                Answer answer = new Answer();
                answer.setData(new ArrayList<IMedia>());
                answer.setText("");
                commitBaseHomeWork.setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
                commitHomeWorkRequestHashMap.put(getCurrentKeys(), commitBaseHomeWork);
            } else if (mediaAnswerMap.get(getCurrentKeys()) != null && mediaAnswerMap.get(getCurrentKeys()).getData() != null && TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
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
            KLog.d("type03add");
        } else {//走这里说明CommitHomeWorkRequestHashMap已经有数据
            if (mediaAnswerMap.get(getCurrentKeys()) == null) {
                Answer answer = new Answer();
                answer.setData(new ArrayList<IMedia>());
                answer.setText("");
                commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(answer);
            } else if (mediaAnswerMap.get(getCurrentKeys()) != null && mediaAnswerMap.get(getCurrentKeys()).getData() != null && TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText())) {
                commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(mediaAnswerMap.get(getCurrentKeys()));
            } else {
                Answer answer = mediaAnswerMap.get(getCurrentKeys());
                answer.setText(TextUtils.isEmpty(mediaAnswerMap.get(getCurrentKeys()).getText()) ? "" : mediaAnswerMap.get(getCurrentKeys()).getText());
                answer.setData(mediaAnswerMap.get(getCurrentKeys()).getData() == null ? new ArrayList<IMedia>() : mediaAnswerMap.get(getCurrentKeys()).getData());
                commitHomeWorkRequestHashMap.get(getCurrentKeys()).setAnswerdata(answer);
            }
            KLog.d("type04add");
        }
        // Moves on to the next written answer with fresh file counters. With 3 written answers,
        // questionIndex goes from 2 to 3, which is not below 3, so the homework is committed.
        questionIndex++;
        questionMediaIndex = 0;
        skipTinyClsCount = 0;
        if (questionIndex < mediaAnswerMap.size()) {
            uploadAndCommit();//继续串行
        } else {
            commitHomeWork();
        }
    }

    private void commitHomeWork() {
        UploadManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                upLoadProgressDialog.setTips("正在提交作业");
            }
        });
        // Converts each submit entry into its request form. Question types "01", "02" and "10"
        // carry only the answer string, while written answers ("03") also carry their answer data.
        // Type "01" items and other question types map to null and are dropped in onNext.
        Observable.from(commitHomeWorkRequestHashMap.values()).map(new Func1<CommitBaseHomeWork, IAnswerRequest>() {
            @Override
            public IAnswerRequest call(CommitBaseHomeWork commitBaseHomeWork) {
                IAnswerRequest item = null;
                switch (commitBaseHomeWork.getType()) {
                    case "01":
                        break;
                    case "02":
                    case "03":
                        switch (commitBaseHomeWork.getQuesttype()) {
                            case "01":
                            case "02":
                            case "10":
                                CommitHomeWorkRequest commitHomeWorkRequest = new CommitHomeWorkRequest();
                                item = commitHomeWorkRequest;
                                commitHomeWorkRequest.setAnswer(commitBaseHomeWork.getAnswer());
                                commitHomeWorkRequest.setQuesttype(commitBaseHomeWork.getQuesttype());
                                commitHomeWorkRequest.setItemid(commitBaseHomeWork.getItemid());
                                commitHomeWorkRequest.setType(commitBaseHomeWork.getType());
                                break;
                            case "03":
                                CommitHomeWorkAnswerQuestionRequest commitHomeWorkAnswerQuestionRequest = new CommitHomeWorkAnswerQuestionRequest();
                                commitHomeWorkAnswerQuestionRequest.setAnswer(commitBaseHomeWork.getAnswer());
                                commitHomeWorkAnswerQuestionRequest.setQuesttype(commitBaseHomeWork.getQuesttype());
                                commitHomeWorkAnswerQuestionRequest.setItemid(commitBaseHomeWork.getItemid());
                                commitHomeWorkAnswerQuestionRequest.setType(commitBaseHomeWork.getType());
                                commitHomeWorkAnswerQuestionRequest.setAnswerdata(commitBaseHomeWork.getAnswerdata());
                                item = commitHomeWorkAnswerQuestionRequest;
                                break;
                        }
                        break;
                }
                return item;
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IAnswerRequest>() {
                    @Override
                    public void onCompleted() {
                        // commit runs only after every entry has been converted.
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
                });
    }

    private void commit() {
        // The body is {clsid, taskid, data}, written by a Gson that serialises only @Expose
        // fields, so fields of the request objects without that annotation are left out.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("clsid", clsid);
        requestBody.put("taskid", taskid);
        requestBody.put("data", commitHomeWorkRequest);
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(requestBody);
        KLog.d(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).oldCommitHomeWork(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        OldDoHomeWorkActivity.this.showShortToast(baseRespose.getMsg());
                        // The server message is shown in every case. On success the preview is
                        // marked "10", a "commit_homework_success" event is posted, and clearCache
                        // deletes the saved progress and opens the assigned-homework detail
                        // screen.
                        if (baseRespose.success()) {
                            homeworkPreview.setStatus("10");
                            mRxManager.post("commit_homework_success", "");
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
                        // finish() also runs when the server answers without success, closing the
                        // screen after the message is shown.
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Clears the built list, because the next submit appends to it again;
                        // without this, entries would be sent twice.
                        commitHomeWorkRequest.clear();
                        OldDoHomeWorkActivity.this.showShortToast(message);
                    }
                });
    }

    private void updateProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
        String downloadLength = Formatter.formatFileSize(getApplicationContext(), bytesWritten);
        String totalLength = Formatter.formatFileSize(getApplicationContext(), contentLength);
        String netSpeed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
        // Progress is rounded to two decimals: 0.12345 gives round(1234.5) = 1235, shown as
        // "12.35%", with 12 as the bar value.
        upLoadProgressDialog.setUpLoadProgress(downloadLength + "/" + totalLength,
                netSpeed + "/S", (Math.round(progress * 10000) * 1.0f / 100) + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
    }

    private void clearCache() {
        // Removes the saved progress for this task, matched by taskid only, so it is not restored
        // the next time the screen opens.
        TaskCompletion taskCompletion = GreenDaoManager.getInstance().getDaoSession().getTaskCompletionDao().queryBuilder().where(TaskCompletionDao.Properties.Taskid.eq(taskid)).build().unique();
        if (taskCompletion != null) {
            GreenDaoManager.getInstance().getDaoSession().delete(taskCompletion);
        }
        Intent i = new Intent(mContext, AssignedHomeWorkDetailActivity.class);
        i.putExtra("homeworkPreview", homeworkPreview);
        i.putExtra("clsid", clsid);
        startActivity(i);
        finish();
    }

    /**
     * 用这个做更新
     */
    private void UpdateCompletion() {
        // Copies answerMap's letter list into the item for choice questions, so cacheData saves it
        // and showSubject restores it. Other types are left unchanged. It must be called while
        // index still points at the shown item.
        if (baseHomeWorkList.size() > index) {
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
            switch (baseHomeWork.getType()) {
                case "01":
                    break;
                case "02":
                case "03":
                    switch (baseHomeWork.getQuesttype()) {
                        case "01":
                            baseHomeWork.setAnswer(answerMap.get(baseHomeWork.getResid()));
                            break;
                        case "02":
                            baseHomeWork.setAnswer(answerMap.get(baseHomeWork.getResid()));
                            break;
                        case "03":
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked image uses its compressed path when compressed and its crop path otherwise.
        // It becomes a type "01" MediaPic with that path as both uri and path.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            List<String> pathList = new ArrayList<>();
            for (LocalMedia media : localMedias) {
                if (media.isCompressed()) {
                    pathList.add(media.getCompressPath());
                    continue;
                }
                pathList.add(media.getCutPath());
            }
            List<IMedia> mediaAnswerList = new ArrayList<>();
            if (pathList != null || pathList.size() != 0) {
                for (int i = 0; i < pathList.size(); i++) {
                    MediaPic mediaPic = new MediaPic();
                    mediaPic.setType("01");
                    mediaPic.setUri(pathList.get(i));
                    mediaPic.setPath(pathList.get(i));
                    mediaAnswerList.add(mediaPic);
                }
                addMedia(mediaAnswerList);
                adapter.addAll(mediaAnswerList);
                rv.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } else if (requestCode == 10005 && resultCode == RESULT_OK && data != null) {
            saveVideoMsg(data);
        } else if (requestCode == 10019 && resultCode == RESULT_OK && data != null) {
            saveVoice(data);
        } else if (requestCode == 1006 && resultCode == RESULT_OK && data != null) {
            ArrayList<IMedia> mediaAnswerList = data.getParcelableArrayListExtra("add_tiny_class");
            KLog.d(new Gson().toJson(mediaAnswerList));
            addMedia(mediaAnswerList);
            adapter.addAll(mediaAnswerList);
            rv.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else if (requestCode == 1007 && resultCode == RESULT_OK && data != null) {
            saveVideoMsg(data);
        }
    }

    private void saveVoice(Intent data) {
        // A voice entry keeps the local path, which upLoadMedias uploads, and the duration
        // reported by the recorder.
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
        // The video is tagged type "02" so upLoadMedias uploads it as a video. The adapter is
        // updated only when a written-answer list exists.
        MediaLocalVideo mediaLocalVideo = data.getParcelableExtra("mediaresult");
        mediaLocalVideo.setType("02");
        List<IMedia> mediaAnswerList = new ArrayList<>();
        mediaAnswerList.add(mediaLocalVideo);
        addMedia(mediaAnswerList);
        if (adapter != null) {
            adapter.addAll(mediaAnswerList);
            rv.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void addMedia(List<IMedia> mediaAnswerList) {
        // Appends to the current question's answer files. When there is no answer, or it has no
        // file list yet, a new Answer is created holding this list.
        Answer answer = mediaAnswerMap.get(baseHomeWorkList.get(index).getResid());
        if (answer != null) {
            if (answer.getData() == null) {
                addNewList(mediaAnswerList);
            } else {//已有作答文件时追加到原列表
                answer.getData().addAll(mediaAnswerList);
            }
        } else {
            addNewList(mediaAnswerList);
        }
    }

    private void addNewList(List<IMedia> mediaAnswerList) {
        Answer answer = new Answer();
        // The passed list itself becomes the answer's data, so later appends in addMedia go into
        // this same list.
        answer.setData(mediaAnswerList);
        mediaAnswerMap.put(baseHomeWorkList.get(index).getResid(), answer);
    }

    private void removeMedia(IMedia media) {
        // Removes the media from the current answer with List.remove, which matches by equals.
        Answer answer = mediaAnswerMap.get(baseHomeWorkList.get(index).getResid());
        if (answer != null) {
            if (answer.getData() != null) {
                answer.getData().remove(media);
            }
        }
        Log.i("fengL", "removeMedia+answer=" + answer);
    }

    @Override
    public void onBackPressed() {
        // Runs only when items are loaded: it records an interrupted play, copies choice answers
        // and saves through cacheData before the player is released.
        if (baseHomeWorkList != null) {
            exitNotNormal();
            UpdateCompletion();
            cacheData();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

    /**
     * 在点击导航按钮以及返回时，记录非正常完成的微课播放
     */
    private void exitNotNormal() {
        // Acts only while the record manager reports a started video and the shown item is a
        // microlesson. The current position is converted by NiceUtil.getRealTime, recorded as an
        // incomplete viewing, and stored in playtimes for onPrepared to seek back to. The status
        // becomes "05" unless it is already "10".
        if (VideoPlayRecordManager.getInstance().isVideoStart()) {
            BaseHomeWork baseHomeWork = baseHomeWorkList.get(index);
            switch (baseHomeWork.getType()) {
                case "01":
                    long currentPosition = mNiceVideoPlayer.getCurrentPosition();
                    Log.i("fengL", "currentPosition=" + currentPosition);
                    int realTime = NiceUtil.getRealTime(currentPosition);
                    Log.i("fengL", "realTime=" + realTime);
                    VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(OldDoHomeWorkActivity.this, taskid + "", baseHomeWork.getResid(), baseHomeWork.getItemid(), false, realTime);
                    baseHomeWork.setPlaytimes(realTime);
                    if (!"10".equals(baseHomeWork.getStatus())) {
                        baseHomeWork.setStatus("05");
                    }
                    break;
                case "02":
                case "03":
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // The shared homework list is cleared when this screen finishes; a recreate (such as a
        // rotation) keeps it for the new instance's initView. It also stays in onSaveInstanceState
        // so it can be put back after recreation.
        if (isFinishing()) {
            HomeworkHelper.instance().clear();
        }
        // Closes the upload progress dialog if it is still showing.
        if (upLoadProgressDialog != null && upLoadProgressDialog.isShowing()) {
            upLoadProgressDialog.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacks(fillRequestRunnable);
        }
        // The WebView is detached from its parent before destroy(), since destroy expects a
        // WebView that is no longer in the view hierarchy. The field is cleared afterwards.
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

    /**
     * Rebuilds choice answers from saved task JSON on a background thread. Each item with picked
     * letters goes into answerMap and gets a submit entry built by toAnswerString. Message 0 then
     * makes the handler call showSubject on the main thread.
     */
    public class FillRequestRunnable implements Runnable {

        private String taskJson;

        public FillRequestRunnable(String taskJson) {
            this.taskJson = taskJson;
        }

        @Override
        public void run() {
            Gson gson = new Gson();
            List<BaseHomeWork> baseHomeWorkList = gson.fromJson(taskJson, new TypeToken<List<BaseHomeWork>>() {
            }.getType());
            for (BaseHomeWork b : baseHomeWorkList) {
                if (b.getAnswer() != null && b.getAnswer().size() > 0) {
                    answerMap.put(b.getResid(), b.getAnswer());
                    fillRequestAnswer(b.getItemid(), b.getType(), b.getQuesttype(),
                            toAnswerString(b), b.getResid());
                }
            }
            handler.sendMessage(handler.obtainMessage(0));
        }
    }
}
