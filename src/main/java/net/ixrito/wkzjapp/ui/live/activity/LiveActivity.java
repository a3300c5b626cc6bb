/*
 * Plays a live lesson stream in a full-screen video player while running a group chat and
 * classroom actions over the IM SDK. Startup runs in a fixed order: initView reads the intent
 * extras and logs in to IM; login success joins the group; the join result creates the
 * ChatPresenter and finally picks between a countdown, a warm-up stream or the live stream. Custom
 * JSON messages in the group drive muting, live start and end, the student mic link (audio push
 * and pull), and pop-up quizzes. The single field curPlayState, applied by showRightState, decides
 * which overlay covers the video. Leaving sends a "quit" message, and only its send result leads
 * to leaving the group or logging out, and then to finish().
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.MultiItemAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.abslistview.MultiItemTypeSupport;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.binaryfork.spanny.Spanny;
import com.example.timsdk.business.InitBusiness;
import com.example.timsdk.business.LoginBusiness;
import com.example.timsdk.event.FriendshipEvent;
import com.example.timsdk.event.GroupEvent;
import com.example.timsdk.event.MessageEvent;
import com.example.timsdk.event.RefreshEvent;
import com.example.timsdk.model.CustomMessage;
import com.example.timsdk.model.Message;
import com.example.timsdk.model.MessageAction;
import com.example.timsdk.model.MessageData;
import com.example.timsdk.model.MessageFactory;
import com.example.timsdk.presenter.ChatPresenter;
import com.example.timsdk.view.ChatView;
import com.example.timsdk.widiget.ChatInput;
import com.example.timsdk.widiget.VoiceSendingView;
import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupMemberRoleType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.wangyuwei.slackloadingview.SlackLoadingView;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.live2.common.LiveException;
import net.ixrito.live2.common.VideoStreamParams;
import net.ixrito.micpull.AudioPlayer;
import net.ixrito.micpull.MicPull;
import net.ixrito.micpull.OnMicReceivedListener;
import net.ixrito.micpush.MicPush;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveMark;
import net.ixrito.wkzjapp.bean.LiveRefreshurl;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.utils.FileUtils;
import net.ixrito.wkzjapp.utils.LiveVideoSizeUtils;
import net.ixrito.wkzjapp.utils.TimFileUtil;
import net.ixrito.wkzjapp.utils.TimMediaUtil;
import net.ixrito.wkzjapp.utils.TimRecorderUtil;
import net.ixrito.wkzjapp.widegt.CircleProgress;
import net.ixrito.wkzjapp.widegt.MicPushView;
import net.ixrito.wkzjapp.widegt.media.AnswerQuestionView;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements ChatView so the ChatPresenter can deliver received, sent and failed messages here.
 * Implements TIMCallBack because the activity passes itself to LoginBusiness.loginIm, so onError
 * and onSuccess below are the IM login result, not the result of the other IM calls, which use
 * their own anonymous callbacks.
 */
public class LiveActivity extends BaseActivity implements ChatView, TIMCallBack {
    private static final String TAG = "LiveActivity";
    /**
     * Caps both the IM login retries and the group join retries. Each counter starts at 0 and is
     * raised before each retry, so a value of 3 allows three retries, four attempts in all, before
     * the failure text is shown.
     */
    private static final int MAX_LOGIN_TIMES = 3;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.rv_quick)
    RecyclerView rv_quick;
    @Bind(R.id.answer_question_view)
    AnswerQuestionView answer_question_view;
    @Bind(R.id.input_panel)
    ChatInput input;
    @Bind(R.id.fl_mark)
    FrameLayout fl_mark;
    @Bind(R.id.voice_sending)
    VoiceSendingView voiceSendingView;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.tv_live_title)
    AppCompatTextView tv_live_title;
    @Bind(R.id.ll_top)
    View ll_top;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.ll_chat)
    LinearLayout ll_chat;
    @Bind(R.id.ll_reconnect)
    View ll_reconnect;
    @Bind(R.id.ll_error)
    View ll_error;
    @Bind(R.id.ll_no_url)
    View ll_no_url;
    @Bind(R.id.ll_live_end)
    View ll_live_end;
    @Bind(R.id.tv_reconnect)
    AppCompatTextView tv_reconnect;
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.tv_no_url)
    AppCompatTextView tv_no_url;
    @Bind(R.id.tv_error)
    AppCompatTextView tv_error;
    @Bind(R.id.count_down_view)
    CountdownView count_down_view;
    @Bind(R.id.bt_reconnect)
    Button bt_reconnect;
    @Bind(R.id.bt_retry)
    Button bt_retry;

    @Bind(R.id.circleprogress)
    CircleProgress circleprogress;
    @Bind(R.id.surfaceView)
    SurfaceView surfaceView;
    @Bind(R.id.iv_end_pack_in)
    View iv_end_pack_in;
    @Bind(R.id.iv_no_url_pack_in)
    View iv_no_url_pack_in;
    @Bind(R.id.iv_reconnect_pack_in)
    View iv_reconnect_pack_in;
    @Bind(R.id.iv_retry_pack_in)
    View iv_retry_pack_in;
    @Bind(R.id.iv_pack_in)
    View iv_pack_in;
    @Bind(R.id.mic_push_view)
    MicPushView mic_push_view;
    @Bind(R.id.progress)
    SlackLoadingView progress;
    @Bind(R.id.fl_surface)
    FrameLayout fl_surface;
    @Bind(R.id.fl_progress)
    FrameLayout fl_progress;
    @Bind(R.id.text_step)
    TextStepLoadingView text_step;


    /**
     * Chat group that is joined, read by the presenter, polled for member count and left on exit.
     */
    private String groupId;
    /**
     * Passed unchanged as the second argument of LoginBusiness.loginIm on the first login and on
     * every retry.
     */
    private String identfy;
    /**
     * Backing list of the chat adapter. Live messages are appended through addMessageToList, which
     * caps its size. History pages are inserted at the front by showMessage(List).
     */
    private List<Message> messageList = new ArrayList<>();
    private MultiItemAblistViewAdapter<Message> adapter;
    private TimRecorderUtil recorder = new TimRecorderUtil();
    /**
     * Maps a sender identifier to the nickname fetched from the user's own profile. It is filled
     * only for messages the user sent, and the adapter prefers it over the group name card when it
     * holds a non-empty value.
     */
    private Map<String, String> tempNameMap = new HashMap<>();
    private ChatPresenter presenter;
    /**
     * Counts IM login retries over the activity's lifetime, checked against MAX_LOGIN_TIMES in
     * onError.
     */
    private int retryImLoginTimes = 0;
    /**
     * Counts group join retries. Both the "already a member" path and the generic error path in
     * JoinGroup raise it.
     */
    private int retryGroupLoginTimes = 0;
    /**
     * When true, a newly received message scrolls the list to its last row. A touch on the list
     * clears it, and the scroll listener sets it again only when the last row is visible.
     */
    private boolean showRoll = true;
    /**
     * Gates the quick-reply buttons. The "setspeaking" and "setnospeaking" actions toggle it,
     * together with the input panel's silence state.
     */
    private boolean canSpeak = true;
    /**
     * Time in ms of the last quick reply sent; 0 means none has been sent yet. With gapQuickRepeat
     * it enforces at least 3000 ms between quick replies.
     */
    private long preQuickRepeat = 0;
    private long gapQuickRepeat = 3000;
    private AliyunVodPlayer mPlayer;
    private NetWatchdog netWatchdog;
    /**
     * Player state recorded by savePlayerState and read back by resumePlayerState.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;
    private String title;
    private String coverUrl;
    private String liveCode;
    /**
     * Sent as the "lcid" field in the answer-log, URL-refresh and add-mark request bodies. It
     * defaults to 0 when the extra is missing.
     */
    private int lcid;
    /**
     * "1" silences the whole chat input when the group is entered; any other non-empty value
     * enables it, and an empty value leaves it unchanged (see isSlience).
     */
    private String slience;
    /**
     * Both time strings are parsed by TimeUtil.toDate. Their difference is the countdown shown
     * before the stream starts, so the countdown does not depend on the device clock.
     */
    private String starttime;
    private String severtime;
    private String url;
    private String audioPushUrl;
    private String audioPullUrl;
    /**
     * "1" shows the mic-link button in its requestable state as soon as the view is built.
     */
    private String micflag;
    /**
     * "1" selects the warm-up stream and "0" selects the live stream. getUrl overwrites it each
     * time it runs, so it always records the mode last requested.
     */
    private String warmupstatus;
    private String warmupurl;
    private AliyunLocalSource mLocalSource;
    /**
     * The overlay states. Their values only need to be distinct, because showRightState switches
     * on them.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_PLAY = 3;
    private static final int STATE_RECONNECT = 2;
    private static final int STATE_WAIT_TO_START = 4;
    private static final int STATE_LIVE_END = 5;
    private static final int STATE_TEXT_STEP = 6;
    /**
     * What the liveTimer handler uses to auto-hide the controls 2500 ms after they were last
     * shown.
     */
    private static final int HIDE_MSG = 0;
    private static final int HIDE_DURATION = 2500;
    /**
     * A single handler that carries both the control auto-hide message and the periodic
     * member-count refresh. Each is told apart by its what value and cancelled separately with
     * removeMessages.
     */
    private LiveTimer liveTimer = new LiveTimer(this);
    private final static int GET_ON_LINE_MEMBER_MSG = 1;
    private final static int GET_ON_LINE_MEMBER_DURATION = 10000;
    /**
     * Starts in STATE_TEXT_STEP so the login and join progress text is what shows first. That
     * overlay stays up until the player reports it is prepared or another state is set.
     */
    private int curPlayState = STATE_TEXT_STEP;
    /**
     * Set by the "stoplive" action. When the player completes, this flag decides between the
     * live-end overlay (true) and the reconnect overlay (false).
     */
    private boolean isLiveEnd = false;

    /**
     * Receives status bundles from both MicPull and MicPush, since both get micHandler. It holds
     * the activity weakly so that queued messages do not keep a finished activity alive; once the
     * activity is collected, messages are dropped.
     */
    private static class MicHandler extends Handler {
        private final WeakReference<LiveActivity> mActivity;

        public MicHandler(LiveActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            LiveActivity lt = mActivity.get();
            if (lt != null) {
                Bundle data = msg.getData();
                // The status code comes from the "liveStatus" int of the message bundle. A missing
                // key reads as 0, which falls to the default branch and does nothing.
                int pushPullStatus = data.getInt("liveStatus");
                switch (pushPullStatus) {
                    case 1005:
                        //推流中断，通知停止推流
                        ToastUitl.showShort(lt.getString(R.string.steam_stop));
                        // Only notifies the other side; the local push objects are not released in
                        // this branch.
                        lt.sendMicAction("stopstream");
                        break;
                    case 1011:
                        //拉流失败
                        lt.sendMicAction("stopmic");
                        // A null MessageData makes stopMicPush act without checking the user id,
                        // so the local link is always torn down and the button returns to its
                        // requestable state.
                        lt.stopMicPush(null, lt.getString(R.string.pull_connect_cut));
                        break;

                    case 1010:
                        //推流失败
                        lt.sendMicAction("stopmic");
                        lt.stopMicPush(null, lt.getString(R.string.push_connect_cut));
                        break;
                    case 1014:
                        //推流验证成功
                        lt.MicConnected();

                        break;
                    case 1015:
                        //拉流验证成功
                        ToastUitl.showShort(lt.getString(R.string.connect_tea_success_wait_tea_connect));
                        lt.sendMicAction("startmic");
                        break;
                    case 1017: {
                        //推流重连
                        int retryTimes = data.getInt("retryTimes");
                        ToastUitl.showShort(lt.getString(R.string.connect_fail_retry) + "第" + retryTimes + "次");
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shared by the pull and push objects so that all mic-link status reports reach one switch.
     */
    private Handler micHandler = new MicHandler(this);
    private MicPull micPull;
    private MicPush micPush;
    private AudioPlayer audioPlayer;
    private AudioManager audioManager;

    /**
     * Builds the only intent this activity reads. Every value goes under a "tag_" key that
     * getIntentData reads back, and lcid is the only int extra.
     */
    public static Intent getLaunchIntent(Context context, String url, String coverUrl, String title,
                                         String liveCode, String groupid, String identfy, int lcid,
                                         String silence, String starttime, String severtime,
                                         String audioPushUrl, String audioPullUrl, String micflag,
                                         String warmupstatus, String warmupurl
    ) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_cover_url", coverUrl);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_live_code", liveCode);
        intent.putExtra("tag_group_id", groupid);
        intent.putExtra("tag_identfy", identfy);
        intent.putExtra("tag_item_id", lcid);
        intent.putExtra("tag_silence", silence);
        intent.putExtra("tag_start_time", starttime);
        intent.putExtra("tag_sever_time", severtime);
        intent.putExtra("tag_audio_pull_url", audioPullUrl);
        intent.putExtra("tag_audio_push_url", audioPushUrl);
        intent.putExtra("tag_mic_flag", micflag);
        intent.putExtra("tag_warm_status", warmupstatus);
        intent.putExtra("tag_warm_url", warmupurl);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Runs before the layout is inflated. requestWindowFeature must be called before the content
     * view is set, or the platform throws, so this order must stay.
     */
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }

    /***
     * 打开全屏
     */
    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        //设置透明的状态栏
        SetTranslanteBar();
        //获取传递数据
        getIntentData();
        text_step.setLoadingDesc(getString(R.string.living_init));
        showLiveInfo();

        initChatListView();
        initQuickRepeat();
        initTim();
        showRightState();
        suitSurfaceView();
        initSurfaceView();
        initVodPlayer();
        initAudioManager();
        watchStateChange();
    }

    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }

    /**
     * Builds a horizontal row of canned replies from a string array. A tap sends the phrase as a
     * plain text message, subject to the mute flag and the 3000 ms throttle.
     */
    private void initQuickRepeat() {
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.live_quick_repeat));
        CommonRecycleViewAdapter<String> adapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_live_quick_repeat, list) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                helper.setText(R.id.tv_quick_title, s);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // presenter stays null until the group join finishes, so early taps land
                        // in the else branch and show the muted toast.
                        if (presenter != null && canSpeak) {
                            // Throttle trace: a first tap at t=10000 sends and stores 10000; a tap
                            // at t=12000 differs by 2000 < 3000 and only toasts; a tap at t=13000
                            // differs by exactly 3000, so it sends and stores 13000.
                            if (preQuickRepeat == 0) {
                                preQuickRepeat = System.currentTimeMillis();
                                presenter.sendMessage(getTextTimMessage(s));
                            } else {
                                if (System.currentTimeMillis() - preQuickRepeat >= gapQuickRepeat) {
                                    presenter.sendMessage(getTextTimMessage(s));
                                    preQuickRepeat = System.currentTimeMillis();
                                } else {
                                    ToastUitl.showShort(getString(R.string.quick_repeat_three_second));
                                }
                            }
                        } else {
                            ToastUitl.showShort(getString(R.string.slence_all_cant_input));
                        }

                    }
                });
            }
        };
        rv_quick.setAdapter(adapter);
        rv_quick.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    //初始播放
    private void hasUrl() {
        if (TextUtils.isEmpty(url) && "0".equals(warmupstatus)) {
            curPlayState = STATE_WAIT_TO_START;
            showRightState();
            //当前没有url 并且不是热身
        } else {
            if ("1".equals(warmupstatus)) {
                //热身
                url = warmupurl;
            }
            //有url
            if (!TextUtils.isEmpty(url)) {
                // start() does not change curPlayState, so the text-step overlay remains until
                // onPrepared switches to STATE_PLAY.
                start();
            }
        }

    }

    private void showLiveInfo() {
        //加载图片
        ImageLoaderUtils.display(this, iv_cover, coverUrl);
        tv_live_title.setText(title);
        //如果当前是可以连麦的课 则在初始状态下为可以连麦状态
        if ("1".equals(micflag)) {
            // Passes null data so no "mic opened" toast appears on the initial state; the toast is
            // reserved for the teacher's "openmic" message.
            openMicPush(null);
        }
    }

    //获取数据
    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        coverUrl = intent.getStringExtra("tag_cover_url");
        groupId = intent.getStringExtra("tag_group_id");
        title = intent.getStringExtra("tag_title");
        liveCode = intent.getStringExtra("tag_live_code");
        identfy = intent.getStringExtra("tag_identfy");
        lcid = intent.getIntExtra("tag_item_id", 0);
        slience = intent.getStringExtra("tag_silence");
        starttime = intent.getStringExtra("tag_start_time");
        severtime = intent.getStringExtra("tag_sever_time");
        audioPullUrl = intent.getStringExtra("tag_audio_pull_url");
        audioPushUrl = intent.getStringExtra("tag_audio_push_url");
        micflag = intent.getStringExtra("tag_mic_flag");
        warmupstatus = intent.getStringExtra("tag_warm_status");
        warmupurl = intent.getStringExtra("tag_warm_url");
    }

    /**
     * Exactly one overlay is made visible per state and the others are hidden; STATE_PLAY hides
     * them all to expose the video. Each case also hides the controls, so any state change
     * dismisses them. A new overlay must get a hide call in every case, or it would linger over
     * the others.
     */
    private void showRightState() {
        switch (curPlayState) {
            case STATE_LOADING:
                showLoading();
                hideReconnect();
                hideError();
                hideController();
                hideWaitToStart();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_ERROR:
                showError();
                hideReconnect();
                hideLoading();
                hideController();
                hideWaitToStart();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_RECONNECT:
                showReconnect();
                hideError();
                hideLoading();
                hideController();
                hideWaitToStart();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_PLAY:
                hideWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                hideController();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_WAIT_TO_START:
                showWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                hideController();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_LIVE_END:
                showLiveEnd();
                hideWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                hideController();
                hideTextStep();
                break;
            case STATE_TEXT_STEP:
                showTextStep();
                hideWaitToStart();
                hideLoading();
                hideError();
                hideReconnect();
                hideController();
                hideLiveEnd();
                break;
            default:
                break;

        }
    }

    private void showTextStep() {
        text_step.setVisibility(View.VISIBLE);
    }

    private void hideTextStep() {
        text_step.setVisibility(View.GONE);
    }

    private void showLiveEnd() {
        ll_live_end.setVisibility(View.VISIBLE);
    }

    private void hideLiveEnd() {
        ll_live_end.setVisibility(View.GONE);
    }

    /**
     * The countdown length is the start time minus the server time, in ms. Example: a start of
     * 10:00:00 and a server time of 09:58:30 give 90000 ms, so it counts down 1.5 minutes. When it
     * ends, only the text changes; playback begins only when a "startlive" message arrives.
     */
    private void showWaitToStart() {
        ll_no_url.setVisibility(View.VISIBLE);
        count_down_view.start(TimeUtil.toDate(starttime).getTime() - TimeUtil.toDate(severtime).getTime());
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // Guards against the bound text view being gone when the countdown ends.
                if (tv_no_url != null) {
                    tv_no_url.setText(getString(R.string.tea_is_prepaer_waiting));
                }
            }
        });
    }

    private void hideWaitToStart() {
        ll_no_url.setVisibility(View.GONE);
        // Stops the countdown so that a hidden timer cannot fire its end listener later.
        count_down_view.stop();
    }

    private void showLoading() {
        fl_progress.setVisibility(View.VISIBLE);
        progress.start();
    }

    private void hideLoading() {
        fl_progress.setVisibility(View.GONE);
        progress.reset();
    }

    /**
     * The retry listener is attached each time the overlay is shown and removed in hideError, so a
     * hidden button does nothing. Retry keeps the current warm-up mode and passes isRequest false,
     * which replays the existing url without a network call when url is non-empty.
     */
    private void showError() {
        ll_error.setVisibility(View.VISIBLE);
        tv_error.setText(getString(R.string.live_buffer_error));
        bt_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPlayState = STATE_LOADING;
                showRightState();
                getUrl("1".equals(warmupstatus), false);
            }
        });

    }

    private void showReconnect() {
        ll_reconnect.setVisibility(View.VISIBLE);
        tv_reconnect.setText(getString(R.string.connect_need_to_reconnect));
        // Unlike retry, reconnect passes isRequest true, so fresh stream and audio URLs are always
        // fetched before replaying.
        bt_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPlayState = STATE_LOADING;
                showRightState();
                getUrl("1".equals(warmupstatus), true);

            }
        });
    }

    private void hideError() {
        ll_error.setVisibility(View.GONE);
        bt_retry.setOnClickListener(null);
        tv_error.setText("");
    }

    private void hideReconnect() {
        ll_reconnect.setVisibility(View.GONE);
        bt_reconnect.setOnClickListener(null);
        tv_reconnect.setText("");
    }

    /**
     * Wires the chat list. Message type 0 uses the text row and type 1 the voice row; any other
     * type uses the default layout. getItemViewType returns the same type, and the ListView
     * requires every type to lie in [0, getViewTypeCount()), which is 0 and 1 here.
     */
    private void initChatListView() {
        input.setChatView(this);
        MultiItemTypeSupport<Message> messageMultiItemTypeSupport =
                new MultiItemTypeSupport<Message>() {
                    @Override
                    public int getLayoutId(int position, Message message) {
                        int layoutId;
                        switch (message.getType()) {
                            case 0:
                                layoutId = R.layout.item_live_chat_text;
                                break;
                            case 1:
                                layoutId = R.layout.item_live_chat_voice;
                                break;
                            default:
                                layoutId = R.layout.item_default;
                                break;
                        }
                        return layoutId;
                    }

                    @Override
                    public int getViewTypeCount() {

                        return 2;
                    }

                    @Override
                    public int getItemViewType(int position, Message message) {
                        return message.getType();
                    }
                };

        adapter = new MultiItemAblistViewAdapter<Message>(this, messageList, messageMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, Message data) {
                // Resolves the display name in this order: group name card, then profile nickname,
                // then the raw sender id. The role comes from the group member info; otherwise a
                // profile role equal to Admin or Owner is mapped to that enum value.
                final TIMMessage timMessage = data.getTimMessage();
                String name = "";
                TIMGroupMemberRoleType role = null;
                TIMGroupMemberInfo member = timMessage.getSenderGroupMemberProfile();
                TIMUserProfile profile = timMessage.getSenderProfile();
                if (member != null) {
                    name = member.getNameCard();
                    role = member.getRole();
                }
                if (name.equals("") && profile != null) {
                    name = profile.getNickName();
                }
                if (role == null && profile != null) {
                    long r = profile.getRole();
                    if (r == TIMGroupMemberRoleType.Admin.getValue()) {
                        role = TIMGroupMemberRoleType.Admin;
                    }
                    if (r == TIMGroupMemberRoleType.Owner.getValue()) {
                        role = TIMGroupMemberRoleType.Owner;
                    }
                }
                if (name.equals("")) {
                    name = timMessage.getSender();
                }
                //如果用户没有修改过自己的昵称则 获取最新的 nick name
                if (timMessage.isSelf()) {
                    String identifider = timMessage.getSender();
                    if (tempNameMap.get(identifider) == null || tempNameMap.get(identifider).equals(identifider)) {
                        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                            @Override
                            public void onError(int i, String s) {
                                KLog.i(TAG, "getSelfProfile failed: " + i + " desc");
                            }

                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {
                                KLog.i(TAG, "getSelfProfile succ"
                                        + timUserProfile.getIdentifier() + "=="
                                        + timUserProfile.getNickName());
                                tempNameMap.put(timUserProfile.getIdentifier(), timUserProfile.getNickName());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
                switch (data.getType()) {
                    case 0:
                        // Copies every element into a list. getString keeps only the text
                        // elements, so a mixed message shows just its text parts.
                        long count = timMessage.getElementCount();
                        List<TIMElem> elems = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            elems.add(timMessage.getElement(i));
                        }
                        SpannableStringBuilder sb = getString(elems);
                        AppCompatTextView textView = helper.getView(R.id.tv_message);

                        ForegroundColorSpan nameColor;
                        Spanny spanny = new Spanny();

                        // The name part is colored basecolor for admins and owners and common_gray
                        // for everyone else; the message text follows in black.
                        spanny.append(
                                (timMessage.isSelf() ?
                                        (TextUtils.isEmpty(tempNameMap
                                                .get(timMessage.getSender())) ? (name + " : ") : tempNameMap
                                                .get(timMessage.getSender())) + " : " :
                                        name + " : ")
                                , nameColor = new ForegroundColorSpan(getResources().getColor(isAdmin(role) ? R.color.basecolor : R.color.common_gray)));
                        spanny.append(sb.toString(),
                                new ForegroundColorSpan(getResources().getColor(R.color.black)));
                        textView.setText(spanny);
                        break;
                    case 1:
                        // Voice rows show only the name; the audio is fetched only when the row is
                        // tapped.
                        helper
                                .setText(R.id.tv_name,
                                        (timMessage.isSelf() ? (TextUtils.isEmpty(tempNameMap
                                                .get(timMessage.getSender())) ? (name + " : ") : tempNameMap
                                                .get(timMessage.getSender())) + " : " :
                                                name + ":"));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On tap, sound element 0 is downloaded to a new temp audio file
                                // and played from there. The frame animation starts with playback,
                                // and when the player reports stop it is stopped and reset to
                                // frame 0. A download error, or an exception while opening or
                                // playing the file, leaves the row unchanged with no message.
                                ImageView iv_voice = helper.getView(R.id.iv_voice);
                                iv_voice.setBackgroundResource(R.drawable.left_voice);
                                final AnimationDrawable frameAnimatio = (AnimationDrawable) iv_voice.getBackground();
                                TIMSoundElem timSoundElem = (TIMSoundElem) timMessage.getElement(0);
                                final File tempAudio = TimFileUtil.getTempFile(TimFileUtil.FileType.AUDIO);
                                timSoundElem.getSoundToFile(tempAudio.getAbsolutePath(), new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        KLog.i(TAG, "getSoundToFile getSoundToFile");
                                        FileInputStream fis;
                                        try {
                                            fis = new FileInputStream(tempAudio);
                                            TimMediaUtil.getInstance().play(fis);
                                            frameAnimatio.start();
                                            // The listener is set on the shared TimMediaUtil
                                            // instance after play, so each tap replaces the
                                            // previous row's stop listener.
                                            TimMediaUtil.getInstance().setEventListener(new TimMediaUtil.EventListener() {
                                                @Override
                                                public void onStop() {
                                                    frameAnimatio.stop();
                                                    frameAnimatio.selectDrawable(0);
                                                }

                                            });
                                        } catch (Exception e) {
                                        }

                                    }
                                });

                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        };
        listView.setAdapter(adapter);
        // With normal transcript mode the ListView scrolls to new rows on data change only when it
        // is already showing the last row.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        // A touch stops auto-scrolling and collapses the input panel. It returns false so the list
        // still receives the event and scrolls normally.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        KLog.i(TAG, "listView ACTION_DOWN");
                        showRoll = false;
                        input.setInputMode(ChatInput.InputMode.NONE);
                        break;
                }
                return false;
            }
        });
        // onScroll caches the visible range, and onScrollStateChanged uses it to set showRoll.
        // Example: first 40, visible 10, total 50 gives 50 >= 50, so auto-scroll is on; first 30
        // gives 40 < 50, so it is off.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstItem = 0;
            private int visibleItemCount = 0;
            private int totalItemCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                KLog.i(TAG, "onScrollStateChanged");
                if (scrollState == SCROLL_STATE_IDLE && firstItem == 0) {
                }
                if (firstItem + visibleItemCount >= totalItemCount) {

                    showRoll = true;
                } else {

                    showRoll = false;
                }


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                KLog.i(TAG, firstVisibleItem + "=firstVisibleItem" + visibleItemCount + "=visibleItemCount" + totalItemCount + "=totalItemCount");
                firstItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
        registerForContextMenu(listView);

    }

    /**
     * A null role, which is what convert has when neither the member info nor the profile gave
     * Admin or Owner, counts as not admin.
     */
    private boolean isAdmin(TIMGroupMemberRoleType role) {
        if (role == null) {
            return false;
        }
        if (role == TIMGroupMemberRoleType.Admin || role == TIMGroupMemberRoleType.Owner) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Concatenates the text of the Text elements only; every other element type adds nothing. An
     * empty list yields an empty builder.
     */
    private SpannableStringBuilder getString(List<TIMElem> elems) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); i++) {
            TIMElem elem = elems.get(i);
            TIMElemType type = elem.getType();
            switch (type) {
                case Text:
                    TIMTextElem e = (TIMTextElem) elems.get(i);
                    stringBuilder.append(e.getText());
                    break;
            }
        }
        return stringBuilder;
    }

    /**
     * Called once the user is in the group. It creates and starts a fresh ChatPresenter, applies
     * the mute flag, starts the 10 s member-count poll and starts playback. afterReLogin is true
     * only from a successful join, which adds an immediate member count and the "join"
     * announcement; the already-a-member path skips both, so its first count arrives after 10 s.
     */
    private void getGroupInfo(boolean afterReLogin) {
        presenter = new ChatPresenter(this, groupId, TIMConversationType.Group);
        presenter.start();
        if (afterReLogin) {
            updateGroupMemberInfo();
            sendIntoOrQuitGroupMessage(true);
        }
        isSlience();
        postGetOnLineMemberMsg();
        hasUrl();

    }

    private void isSlience() {
        // A null or empty silence value leaves the input as it is; only an explicit "1" or another
        // value changes it.
        if (input != null && !TextUtils.isEmpty(slience)) {
            if ("1".equals(slience)) {
                input.enableSilenceAll();
            } else {
                input.disAbleSilenceAll();
            }
        }
    }

    /**
     * Asks the SDK for details of this one group and writes its member count into the title bar.
     * The view check covers a callback that arrives after the views are gone; failures are only
     * logged.
     */
    private void updateGroupMemberInfo() {
        List<String> groupList = new ArrayList<>();
        groupList.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                KLog.i(TAG, "getGroupDetailInfo onError" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                for (int j = 0; j < timGroupDetailInfos.size(); j++) {
                    TIMGroupDetailInfo timGroupDetailInfo = timGroupDetailInfos.get(j);
                    if (tv_title != null) {
                        tv_title.setText("讨论区 : " + timGroupDetailInfo.getMemberNum() + "人");
                    }
                    KLog.i(TAG, "getGroupDetailInfo onSuccess" + timGroupDetailInfo.getMemberNum());
                }
            }
        });
    }

    /**
     * Posts a single delayed message. handleMsg posts the next one after each refresh, forming a
     * 10 s loop that only stopGetOnLineMemberTimer, called in onDestroy, breaks.
     */
    private void postGetOnLineMemberMsg() {
        liveTimer.sendEmptyMessageDelayed(GET_ON_LINE_MEMBER_MSG, GET_ON_LINE_MEMBER_DURATION);
    }

    private void stopGetOnLineMemberTimer() {
        liveTimer.removeMessages(GET_ON_LINE_MEMBER_MSG);
    }

    /**
     * Builds the IM user config, whose status and connection listeners only log, then chains the
     * refresh, friendship, group and message event singletons into it. The config is set before
     * loginIm so the event hooks are in place for the session, and the login result comes back to
     * this activity's onError and onSuccess.
     */
    private void initTim() {
        text_step.addLoadingDesc(getString(R.string.living_login_im));
        //记录全局上下文
        InitBusiness.start(getApplicationContext(), 0);
        TIMUserConfig userConfig = new TIMUserConfig();
        //设置用户状态变更事件监听
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被挤下线
                KLog.i(TAG, "receive force offline message");
            }

            @Override
            public void onUserSigExpired() {
                //用户签名过期了，需要刷新userSig重新登录sdk
                KLog.i(TAG, "票据过期，需要重新登录");
            }
        })// 设置连接状态事件监听器
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        KLog.i(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        KLog.i(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        KLog.i(TAG, "onWifiNeedAuth");
                    }
                });

        RefreshEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);
        LoginBusiness.loginIm(getLoginUserId(), identfy, this);
    }

    /**
     * Converts the numeric login user id to a string, the form the IM calls expect.
     */
    private String getLoginUserId() {
        return AppApplication.getLoginUserBean().getUserid() + "";
    }

    /**
     * Handles one incoming message; a null message only refreshes the list. Custom messages are
     * decoded as UTF-8 JSON into a MessageAction and dispatched by action name without entering
     * the list; action names with no case are ignored. Every other message is appended, capped,
     * and scrolled to when showRoll is set.
     */
    @Override
    public void showMessage(TIMMessage message) {
        KLog.i(TAG, "showMessage");
        if (adapter == null || listView == null) {
            return;
        }
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                if (mMessage instanceof CustomMessage) {
                    //接收自定义消息
                    KLog.i(TAG, "CustomMessage");
                    // Assumes element 0 of a custom message is the custom element that carries the
                    // JSON payload.
                    TIMCustomElem elem = (TIMCustomElem) mMessage.getTimMessage().getElement(0);
                    try {
                        String data = new String(elem.getData(), "UTF-8");
                        KLog.i(TAG, data);
                        MessageAction messageAction = new Gson().fromJson(data, MessageAction.class);
                        if (!TextUtils.isEmpty(messageAction.getAction())) {
                            switch (messageAction.getAction()) {
                                case "setspeaking":
                                    //全员允许发言
                                    canSpeak();
                                    break;
                                case "setnospeaking":
                                    //全员禁言
                                    canNotSpeak();
                                    break;
                                case "startlive":
                                    //直播开始
                                    //直播状态变更,变为可播放url
                                    liveStart();
                                    break;
                                case "stoplive":
                                    //直播结束
                                    liveEnd();
                                    break;
                                case "allowmic":
                                    //允许微课连麦
                                    agreeMicPushConnect(messageAction.getData());
                                    break;
                                case "openmic":
                                    //开启微课连麦
                                    openMicPush(messageAction.getData());
                                    break;
                                case "closemic":
                                    //禁止微课连麦
                                    closeMic();
                                    break;
                                case "stopmic":
                                    //老师关闭连麦
                                    stopMicPush(messageAction.getData(), getString(R.string.other_stop_mic_push_connect));
                                    break;
                                case "startmic":
                                    //老师开启连麦
                                    initMicPull(messageAction.getData());
                                    break;
                                case "startwarmup":
                                    //开始热身
                                    startWarm();
                                    break;
                                case "starttest":
                                    //开始随堂测验
                                    startTest(messageAction.getData());
                                    break;
                                // "stoptest" has no body of its own and falls through to
                                // "canceltest", so both hide the quiz.
                                case "stoptest":
                                //结束随堂测验
                                case "canceltest":
                                    stopTest();
                            }


                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    addMessageToList(mMessage);
                    adapter.notifyDataSetChanged();
                    if (showRoll) {
                        listView.setSelection(adapter.getCount() - 1);
                    }


                }


            }

        }
    }

    /**
     * Hides the quiz only if it is showing; a stop for a quiz that was never shown does nothing.
     */
    private void stopTest() {
        if (answer_question_view.getVisibility() == View.VISIBLE) {
            answer_question_view.setVisibility(View.GONE);
        }
    }

    /**
     * A null payload is ignored. The quiz type "01" is passed to the view as 0 and any other type
     * as 1. If a quiz is already showing, it is hidden and shown again, so the view goes through a
     * visibility change for the new question.
     */
    private void startTest(MessageData data) {
        if (data != null) {
            answer_question_view.updateAnswer(data.getOption(), data.getAnswer(), "01".equals(data.getType()) ? 0 : 1, data.getId());

            if (answer_question_view.getVisibility() == View.VISIBLE) {
                answer_question_view.setVisibility(View.GONE);
            }
            answer_question_view.setVisibility(View.VISIBLE);
            answer_question_view.setOnElementClickListener(new AnswerQuestionView.OnElementClickListener() {
                @Override
                public void onSubmitClick(View view, List<String> select, boolean isRight, String answerId) {
                    // Submitting with nothing selected only toasts. Otherwise the answer is sent
                    // to the group, the view is hidden and the answer is logged to the server, in
                    // that order.
                    if (select.size() == 0) {
                        ToastUitl.showShort(getString(R.string.please_choose_answer));
                    } else {
                        sendTestAnswerAction(select, answerId);
                        answer_question_view.setVisibility(View.GONE);
                        answerLog(select, isRight, answerId);
                    }
                }


            });
        }
    }

    /**
     * Posts the answer as JSON. Example: lcid 12, answer id "q7", selection ["A","C"] and a
     * correct answer give {"lcid":12,"answer":{"id":"q7","answer":["A","C"],"correct":"1"}}; the
     * key order depends on HashMap. A successful response is only logged.
     */
    private void answerLog(List<String> select, boolean isRight, String answerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("lcid", lcid);
        Map<String, Object> answerMap = new HashMap<>();
        answerMap.put("id", answerId);
        answerMap.put("answer", select);
        answerMap.put("correct", isRight ? "1" : "0");
        map.put("answer", answerMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).answerLog(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        KLog.i(TAG, "answerLog success");

                    }
                })
        ;


    }

    /**
     * Sends the answer as a custom "answertest" message carrying the user id, user name, selection
     * and question id. The JSON is turned into bytes with the platform default charset. Nothing is
     * sent while presenter is null, and a successful send needs no further local action.
     */
    private void sendTestAnswerAction(List<String> select, String answerId) {
        KLog.i(TAG, "sendTestAnswerAction");
        MessageData data = new MessageData();
        data.setUserid(AppApplication.getLoginUserBean().getUserid() + "");
        data.setUsername(AppApplication.getLoginUserBean().getUsername());
        data.setAnswer(select);
        data.setId(answerId);
        MessageAction messageAction = new MessageAction();
        messageAction.setAction("answertest");
        messageAction.setData(data);
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());
        message.addElement(elem);
        if (presenter != null) {
            presenter.sendMessage(message);
        }
    }

    /**
     * Always fetches fresh URLs and switches to the warm-up stream.
     */
    private void startWarm() {
        getUrl(true, true);
    }

    /**
     * Starts pulling the teacher's audio only when the message names this user, and only if no
     * pull is running. A new AudioPlayer is created each time and initialised with the current
     * push session id, or 0 when no push exists. Received buffers are played from index 0 for the
     * given length.
     */
    private void initMicPull(MessageData data) {

        if (isMsgToMe(data)) {
            if (micPull == null || !micPull.isRunning()) {
                audioPlayer = null;
                micPull = null;
                audioPlayer = new AudioPlayer(44100, 4, 2);
                audioPlayer.init(micPush == null ? 0 : micPush.getSessionId());
                micPull = new MicPull(new OnMicReceivedListener() {

                    @Override
                    public void receive(byte[] buffer, int offset, int length) {
                        audioPlayer.playAudioTrack(buffer, 0, length);
                    }


                });
                micPull.setHandler(micHandler);
                micPull.start(audioPullUrl);
            }
        }
    }

    private boolean isMsgToMe(MessageData data) {

        // Compares the numeric login id with the message's user id string, so that string must
        // hold an integer; Integer.parseInt throws NumberFormatException otherwise.
        return AppApplication.getLoginUserBean().getUserid() == Integer.parseInt(data.getUserid());
    }

    /**
     * Reached from MicHandler when the push is confirmed; sets the button to state 3, which
     * finishAct treats as an active link.
     */
    private void MicConnected() {
        ToastUitl.showShort(getString(R.string.connect_success));
        mic_push_view.showByState(3);
    }

    /**
     * When the approval names this user, sets the button to state 4, mutes the stream audio and
     * starts pushing the microphone.
     */
    private void agreeMicPushConnect(MessageData data) {
        if (isMsgToMe(data)) {
            ToastUitl.showShort(getString(R.string.agree_mic_push_connect));
            mic_push_view.showByState(4);
            slienceVideo();
            pushAudio();
        }
    }

    private void pushAudio() {
        KLog.i(TAG, "agreeMicPushConnect");
        // Creates a new MicPush only when none is pushing, so a repeated approval while already
        // pushing does nothing. A LiveException at start is only printed and leaves the button in
        // state 4.
        if (micPush == null || !micPush.isPushing()) {
            micPush = null;
            micPush = new MicPush();
            VideoStreamParams mVideoParams = new VideoStreamParams();
            mVideoParams.pushUrl = audioPushUrl;
            try {
                micPush.start(mVideoParams, micHandler);
                ToastUitl.showShort(getString(R.string.wait_to_connect_tea));

            } catch (LiveException e) {
                e.printStackTrace();
            }
            // From here on, a tap asks for confirmation and sends "stopmic". The local release
            // happens only when that send succeeds, through onSendMessageSuccess and stopMicPush.
            mic_push_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalWarnDialogManager.
                            getInstance().
                            showNormalWarn(LiveActivity.this,
                                    getString(R.string.is_mic_push_ensure_stop),
                                    new OnWarnClickListener() {
                                        @Override
                                        public void onConfirm(Dialog dialog) {
                                            sendMicAction("stopmic");
                                            dialog.dismiss();

                                        }

                                        @Override
                                        public void onCancel(Dialog dialog) {
                                            dialog.dismiss();
                                        }
                                    });

                }
            });
        }
    }

    /**
     * Mutes the player for the duration of the link. closeMic and stopMicPush turn sound back on.
     */
    private void slienceVideo() {
        mPlayer.setMuteMode(true);
    }

    /**
     * The teacher disabled mic links: stops any push and pull, unmutes the stream and sets the
     * button to state 0. No new click listener is set here.
     */
    private void closeMic() {
        KLog.i(TAG, "closeMic");
        releaseMic();
        mPlayer.setMuteMode(false);
        mic_push_view.showByState(0);
    }

    /**
     * Puts the button in state 1 and makes a tap start the request flow. The toast appears only
     * when the call comes from a teacher message (non-null data).
     */
    private void openMicPush(MessageData data) {
        KLog.i(TAG, "openMicPush");
        if (data != null) {
            ToastUitl.showShort(getString(R.string.mic_push_open));
        }
        mic_push_view.showByState(1);
        mic_push_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPush();

            }
        });


    }

    /**
     * Runs after "applymic" has been sent. State 2 marks a pending request; a confirmed tap sends
     * "cancelmic", whose successful send calls cancelMicSuccess, which makes the button
     * requestable again.
     */
    private void waitMicPushAgree() {
        KLog.i(TAG, "waitMicPushAgree");
        ToastUitl.showShort(getString(R.string.apply_mic_success_wait_to_connect));
        mic_push_view.showByState(2);
        mic_push_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWarnDialogManager.
                        getInstance().
                        showNormalWarn(LiveActivity.this,
                                getString(R.string.is_mic_push_applyed_ensure_cancel),
                                new OnWarnClickListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        sendMicAction("cancelmic");
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }
                                });


            }
        });

    }

    /**
     * A wired headset is required before any request. With one plugged in, the button goes to
     * state 4 and the four permissions are requested. requestEach emits one result per permission,
     * then completes, so "applymic" is sent from the completion callback once all results are in,
     * whether or not each was granted.
     */
    private void requestPush() {
        boolean headSetOn = audioManager.isWiredHeadsetOn();
        if (!headSetOn) {
            ToastUitl.showShort(getString(R.string.please_connect_earpords));
        } else {
            mic_push_view.showByState(4);
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            ).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {
                        KLog.i(TAG, permission.name + "申请成功");

                    } else if (permission.shouldShowRequestPermissionRationale) {
                        KLog.i(TAG, "Denied permission without ask never again");

                    } else {
                        KLog.i(TAG, "Permission denied, can't enable the camera");

                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    KLog.i(TAG, "onError");
                }
            }, new Action() {
                @Override
                public void run() throws Exception {
                    KLog.i(TAG, "onComplete");
                    sendMicAction("applymic");
                }
            });
        }
    }

    /**
     * Builds the custom message for every mic-link action, with the user id, user name and the
     * current time formatted as year-month-day hour-minute-second. It is dropped while presenter
     * is null. The send result comes back to onSendMessageSuccess, which makes the local change
     * for "applymic", "stopmic" and "cancelmic".
     */
    private void sendMicAction(String action) {
        KLog.i(TAG, "sendMicAction" + action);
        MessageData data = new MessageData();
        data.setUserid(AppApplication.getLoginUserBean().getUserid() + "");
        data.setUsername(AppApplication.getLoginUserBean().getUsername());
        data.setOptime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
        MessageAction messageAction = new MessageAction();
        messageAction.setAction(action);
        messageAction.setData(data);
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());
        message.addElement(elem);
        if (presenter != null) {
            presenter.sendMessage(message);
        }
    }

    /**
     * Only records the end. The live-end overlay appears when the player later reports completion
     * and onCompleted reads this flag.
     */
    private void liveEnd() {
        KLog.i(TAG, "liveEnd");
        isLiveEnd = true;
    }

    private void liveStart() {
        // Fetches fresh URLs in live (not warm-up) mode and replays.
        KLog.i(TAG, "liveStart");
        //直播状态变更,变为可播放url
        getUrl(false, true);
    }

    private void canSpeak() {
        if (input != null) {
            input.disAbleSilenceAll();
        }
        canSpeak = true;
    }

    private void canNotSpeak() {
        if (input != null) {
            input.enableSilenceAll();
        }
        canSpeak = false;
    }

    /**
     * Loads a page of history. Each non-custom message is inserted at index 0 in iteration order,
     * so input [m1, m2, m3] ends up at the front as m3, m2, m1. These inserts do not pass through
     * the 1000-entry cap in addMessageToList. Selecting row newMsgNum keeps the rows the user was
     * reading in place below the new ones.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        if (adapter == null || listView == null) {
            return;
        }
        int newMsgNum = 0;
        for (int i = 0; i < messages.size(); ++i) {
            Message mMessage = MessageFactory.getMessage(messages.get(i));
            if (mMessage == null) {
                continue;
            }
            if (mMessage instanceof CustomMessage) {
                continue;
            }
            newMsgNum++;
            messageList.add(0, mMessage);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(newMsgNum);
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }

    @Override
    public void clearAllMessage() {

    }

    /**
     * Echoes of the user's own sends. Plain messages are shown through showMessage, so a user's
     * text appears only after the send succeeds. Custom actions drive the local side of each flow:
     * "quit" starts the exit chain, and "applymic", "stopmic" and "cancelmic" update the mic link;
     * "join", "startmic" and "answertest" do nothing.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        KLog.i(TAG, "onSendMessageSuccess");
        if (message != null) {

            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage == null) {
                return;
            }
            if (mMessage instanceof CustomMessage) {
                //自定义消息发送成功
                KLog.i(TAG, "CustomMessage");
                TIMCustomElem elem = (TIMCustomElem) mMessage.getTimMessage().getElement(0);
                try {
                    String data = new String(elem.getData(), "UTF-8");
                    KLog.i(TAG, data);


                    MessageAction messageAction = new Gson().fromJson(data, MessageAction.class);
                    if (!TextUtils.isEmpty(messageAction.getAction())) {
                        switch (messageAction.getAction()) {
                            case "join":
                                break;
                            case "quit":
                                CheckIsOwnerExitGroup();
                                break;

                            case "applymic":
                                //申请连麦成功，等待老师连麦
                                waitMicPushAgree();
                                break;
                            case "startmic":
                                break;
                            case "stopmic":
                                stopMicPush(null, getString(R.string.stop_mic_push_connect));
                                break;
                            case "cancelmic":
                                cancelMicSuccess();
                                break;
                            case "answertest":
                                //回答问题


                                break;
                        }


                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            } else {
                showMessage(message);
            }
        }

    }

    /**
     * A null payload means a local decision and always applies; a teacher's payload applies only
     * when it names this user. It stops the link, unmutes the stream and makes the button
     * requestable again.
     */
    private void stopMicPush(MessageData data, String msg) {
        if (data == null || isMsgToMe(data)) {
            ToastUitl.showShort(msg);
            releaseMic();
            mPlayer.setMuteMode(false);
            openMicPush(null);
        }
    }

    private void cancelMicSuccess() {
        ToastUitl.showShort(getString(R.string.cancle_mic_success));
        //取消连麦后从新允许连麦
        openMicPush(null);
    }

    /**
     * Stops only the push or pull that is running; the objects are kept and replaced by pushAudio
     * or initMicPull the next time.
     */
    private void releaseMic() {
        if (micPush != null && micPush.isPushing()) {
            micPush.stop();
        }
        if (micPull != null && micPull.isRunning()) {
            micPull.stop();
        }
    }


    /**
     * Only code 10010 leads to an IM logout, followed by finishing through presenterStop; every
     * other failure is just logged.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        KLog.i(TAG, "onSendMessageFail" + desc);
        switch (code) {
            case 10010:
                TIMLogout();
                break;
        }


    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {

    }

    @Override
    public void sendText() {
        KLog.i(TAG, "sendText");

        // Empty input only toasts. The field is cleared only when presenter exists, so text typed
        // before the group join stays in the box.
        String message = input.getText().toString();
        if (TextUtils.isEmpty(message)) {
            ToastUitl.showShort(getString(R.string.chat_input_cant_be_null));
        } else {
            TIMMessage timMessage = getTextTimMessage(message);
            if (presenter != null) {
                presenter.sendMessage(timMessage);
                input.setText("");
            }
        }

    }

    /**
     * Wraps plain text in a single-element IM message; used by both typed text and quick replies.
     */
    @NonNull
    private TIMMessage getTextTimMessage(String message) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(message);
        timMessage.addElement(textElem);
        return timMessage;
    }

    @Override
    public void sendFile() {

    }

    /**
     * Shows the recording indicator and starts recording; endSendVoice must follow to stop it.
     */
    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();

    }

    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        // Accepts an interval from 1 to 60 inclusive, as getTimeInterval reports it. Example: 0 is
        // too short, 61 is too long, and 60 is sent as a sound element with the recorder's file
        // path and that duration.
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else if (recorder.getTimeInterval() > 60) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        } else {
            TIMMessage timMessage = new TIMMessage();
            TIMSoundElem soundElem = new TIMSoundElem();
            soundElem.setPath(recorder.getFilePath());
            soundElem.setDuration(recorder.getTimeInterval());
            timMessage.addElement(soundElem);
            if (presenter != null) {
                presenter.sendMessage(timMessage);
            }
        }
    }

    @Override
    public void sendVideo(String filePath) {

    }

    @Override
    public void cancelSendVoice() {

    }

    @Override
    public void sending() {

    }

    @Override
    public void showDraft(TIMMessageDraft draft) {

    }

    @Override
    public void videoAction() {

    }

    @Override
    public void showToast(String msg) {

    }


    /**
     * IM login failure. Trace with MAX_LOGIN_TIMES 3: failures with the counter at 0, 1 and 2 log
     * in again and show retry 1, 2 and 3; the fourth failure only shows the final failure text.
     * The text_step check covers a callback after the views are gone.
     */
    @Override
    public void onError(int i, String s) {
        KLog.i(TAG, "LOGIN_ERROR" + s + i);
        if (text_step == null) {
            return;
        }
        if (retryImLoginTimes < MAX_LOGIN_TIMES) {
            retryImLoginTimes++;
            text_step.addLoadingDesc(getString(R.string.login_fail_retry) + "第" + retryImLoginTimes + "次");
            LoginBusiness.loginIm(getLoginUserId(), identfy, this);
        } else {
            text_step.addLoadingDesc(getString(R.string.login_im_fail));
        }
    }

    /**
     * Login success moves the chain on to joining the group.
     */
    @Override
    public void onSuccess() {
        KLog.i(TAG, "onSuccess");
        text_step.addLoadingDesc(getString(R.string.living_login_success));
        //登录成功开始获取房间内信息 先加入房间
        JoinGroup();

    }

    /**
     * The oldest message is dropped only while the size is above 1000, before adding. Example: at
     * size 1000 nothing is removed and the add makes 1001; at 1001 one is removed and the add
     * returns it to 1001, so the list holds at most 1001.
     */
    private void addMessageToList(Message mMessage) {
        if(messageList.size()>1000){
            messageList.remove(0);
        }
        messageList.add(mMessage);
    }

    /**
     * Applies to join the group with an empty reason. The 10013 path goes straight to
     * getGroupInfo(false) but still uses up a retry and shows the retry text; any other error
     * applies again, up to MAX_LOGIN_TIMES.
     */
    private void JoinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                KLog.i(TAG, "applyJoinGroup onError" + code + desc);
                //错误码 10013 代表已经是群成员不需要重复加入
                switch (code) {
                    case 10013:
                        if (retryGroupLoginTimes < MAX_LOGIN_TIMES) {
                            retryGroupLoginTimes++;
                            text_step.addLoadingDesc(getString(R.string.login_group_fail_retry) + "第" + retryGroupLoginTimes + "次");
                            getGroupInfo(false);
                        } else {
                            text_step.addLoadingDesc(getString(R.string.join_group_fail));
                        }
                        break;
                    default:
                        if (retryGroupLoginTimes < MAX_LOGIN_TIMES) {
                            retryGroupLoginTimes++;
                            text_step.addLoadingDesc(getString(R.string.login_group_fail_retry) + "第" + retryGroupLoginTimes + "次");
                            JoinGroup();
                        } else {
                            text_step.addLoadingDesc(getString(R.string.join_group_fail));
                        }
                        break;
                }

            }

            @Override
            public void onSuccess() {
                text_step.addLoadingDesc(getString(R.string.join_group_success));
                getGroupInfo(true);
            }
        });
        // Sets this user's group name card to the account user name in a separate request issued
        // alongside the join. Its result is only logged, and the adapter reads the name card first
        // when naming senders.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, AppApplication.getLoginUserBean().getUserid() + "");
        param.setNameCard(AppApplication.getLoginUserBean().getUsername());
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "modifyMemberInfo succ");
            }
        });


    }

    /**
     * Announces entering or leaving with a custom "join" or "quit" message. A "quit" with no
     * presenter (group never joined) finishes at once; with a presenter, finishing waits for the
     * send-success chain that starts at the "quit" case.
     */
    private void sendIntoOrQuitGroupMessage(boolean isInto) {
        KLog.i(TAG, "sendIntoOrQuitGroupMessage" + isInto);
        MessageData data = new MessageData();
        data.setUserid(AppApplication.getLoginUserBean().getUserid() + "");
        data.setUsername(AppApplication.getLoginUserBean().getUsername());
        data.setOptime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));
        MessageAction messageAction = new MessageAction();
        messageAction.setAction(isInto ? "join" : "quit");
        messageAction.setData(data);
        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());
        message.addElement(elem);
        if (presenter != null) {
            presenter.sendMessage(message);
        } else if (!isInto) {
            finish();
        }

    }

    /**
     * Leaves the group. On success autoLogin true runs initTim again, and false logs out, which
     * finishes. On error the activity finishes directly through presenterStop.
     */
    private void exitGroup(final boolean autoLogin) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                KLog.i(TAG, "quitGroup onError" + s + i);
                presenterStop();
            }

            @Override
            public void onSuccess() {
                KLog.i(TAG, "quitGroup onSuccess");
                if (autoLogin) {
                    initTim();
                } else {
                    TIMLogout();
                }

            }
        });

    }

    /**
     * Reached after "quit" was sent. Owners and admins only log out and stay members of the group;
     * anyone else leaves the group first and then logs out. Both paths, and a lookup error, end in
     * finish().
     */
    private void CheckIsOwnerExitGroup() {
        TIMGroupManagerExt.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {

            @Override
            public void onError(int i, String s) {
                KLog.i(TAG, "getSelfInfo onError");
                presenterStop();
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                KLog.i(TAG, "getSelfInfo onSuccess");

                if (timGroupSelfInfo.getRole() == TIMGroupMemberRoleType.Owner
                        ||
                        timGroupSelfInfo.getRole() == TIMGroupMemberRoleType.Admin) {

                    KLog.i(TAG, "getSelfInfo onSuccess Owner");
                    //关闭聊天功能
                    TIMLogout();

                } else {
                    KLog.i(TAG, "getSelfInfo onSuccess Normal");
                    //退出群组
                    exitGroup(false);
                }
            }
        });

    }
    //播放器方法开始

    private void watchStateChange() {
        // Of the network changes, only WiFi to mobile data acts: a playing stream is paused. The
        // other changes are only logged.
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                if (mPlayer.isPlaying()) {
                    pause();
                }
                KLog.i(TAG, "onWifiTo4G");
            }

            @Override
            public void on4GToWifi() {
                KLog.i(TAG, "on4GToWifi");
            }

            @Override
            public void onNetDisconnected() {
                KLog.i(TAG, "onNetDisconnected");
            }
        });
    }


    /**
     * Runs the activity's timer messages while holding the activity weakly, so messages that fire
     * after the activity is collected are dropped.
     */
    public static class LiveTimer extends Handler {
        private WeakReference<LiveActivity> weakReference;

        public LiveTimer(LiveActivity liveActivity) {
            weakReference = new WeakReference<>(liveActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LiveActivity liveActivity = weakReference.get();
            if (liveActivity != null) {
                liveActivity.handleMsg(msg);
            }
        }
    }

    /**
     * The hide message acts only if the controls are still showing. The member-count message
     * refreshes the count and posts the next one, which keeps the poll going.
     */
    private void handleMsg(android.os.Message msg) {
        KLog.i(TAG, "handleMsg" + msg.what);
        if (msg.what == HIDE_MSG) {
            if (ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
                hideController();
            }
        } else if (msg.what == GET_ON_LINE_MEMBER_MSG) {
            updateGroupMemberInfo();
            postGetOnLineMemberMsg();
        }

    }

    /**
     * Sizes the surface for the layout with the chat open. Taps on the video toggle the controls
     * only while playing, so the overlays for other states cannot be covered by them.
     */
    private void suitSurfaceView() {
        LiveVideoSizeUtils.suitLiveVideoSize(this, surfaceView);
        fl_surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curPlayState == STATE_PLAY) {
                    updateController();
                }

            }
        });
    }

    /**
     * Showing the controls restarts the 2500 ms hide timer; hiding them cancels it, so a stale
     * hide cannot fire later.
     */
    private void updateController() {
        if (ll_top.getVisibility() == View.VISIBLE) {
            stopUpdateTimer();
            hideController();
        } else {
            stopUpdateTimer();
            startUpdateTimer();
            showController();
        }
    }

    private void showController() {
        ll_top.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        // The mark button lives in fl_mark and is shown and hidden with the top and bottom bars.
        fl_mark.setVisibility(View.VISIBLE);

    }

    private void hideController() {
        ll_top.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        fl_mark.setVisibility(View.GONE);
    }


    private void startUpdateTimer() {
        // Removing first leaves at most one pending hide, so each show gets the full 2500 ms.
        liveTimer.removeMessages(HIDE_MSG);
        liveTimer.sendEmptyMessageDelayed(HIDE_MSG, HIDE_DURATION);

    }

    private void stopUpdateTimer() {
        liveTimer.removeMessages(HIDE_MSG);
    }

    /**
     * Gives the player the surface once it exists and tells it when the size or format changes.
     * The null checks cover a surface callback that arrives while no player exists.
     */
    private void initSurfaceView() {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
                holder.setKeepScreenOn(true);
                Log.d(TAG, "onSurfaceCreated." + String.valueOf(mPlayer));
                if (mPlayer != null) {
                    mPlayer.setSurface(surfaceView.getHolder().getSurface());
                }
                Log.d(TAG, "ASurfaceCreated over.");
            }

            //状态发生改变时，比如横竖屏切换、按home键等
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Log.d(TAG, "onSurfaceChanged is valid ? " + holder.getSurface().isValid());
                if (mPlayer != null) {
                    mPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Log.d(TAG, "onSurfaceDestroy.");

            }
        });
    }

    /**
     * Builds the source from whatever url holds now; start() calls it every time, so a replay uses
     * the latest URL.
     */
    private void setPlaySource() {
        AliyunLocalSource.AliyunLocalSourceBuilder asb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        asb.setSource(url);
        mLocalSource = asb.build();
    }

    /**
     * Creates the player and registers each listener through a static wrapper that holds the
     * activity weakly, so the player does not keep the activity alive. Most wrappers only log;
     * prepared, completion and error change the overlay.
     */
    private void initVodPlayer() {
        mPlayer = new AliyunVodPlayer(this);
        //设置视频准备监听
        mPlayer.setOnPreparedListener(new LivePreparedListener(this));
        mPlayer.setOnFirstFrameStartListener(new LiveFrameInfoListener(this));
        //设置播放错误监听
        mPlayer.setOnErrorListener(new LiveErrorListener(this));
        //设置播放完成监听
        mPlayer.setOnCompletionListener(new LivePlayerCompletedListener(this));
        //设置拖动完成监听
        mPlayer.setOnSeekCompleteListener(new LiveSeekCompleteListener(this));
        mPlayer.setOnStoppedListner(new LiveStoppedListener(this));

        mPlayer.setOnTimeShiftUpdaterListener(new LiveTimeShiftUpdaterListener(this));

        mPlayer.setOnSeekLiveCompletionListener(new LiveSeekLiveCompletionListener(this));
        //开启SDK日志
        mPlayer.enableNativeLog();
        mPlayer
                .setOnInfoListener(new LiveInfoListener(this));
        mPlayer.setOnLoadingListener(new LiveOnLoadingListener(this));
        //设置缓冲区时长
        mPlayer.setMaxBufferDuration(200);
    }


    /**
     * Shows the loading overlay and records the mode in warmupstatus. New URLs are fetched when
     * url is empty or isRequest is true; otherwise the current url is replayed. Example: reconnect
     * during warm-up calls getUrl(true, true), which fetches, takes the warm-up url, refreshes
     * both audio URLs and replays. A failed request shows the error overlay.
     */
    private void getUrl(boolean isWarmUp, boolean isRequest) {
        curPlayState = STATE_LOADING;
        showRightState();
        if (isWarmUp) {
            warmupstatus = "1";
        } else {
            warmupstatus = "0";
        }
        if (TextUtils.isEmpty(url) || isRequest) {
            Map<String, Object> map = new HashMap<>();
            map.put("lcid", lcid);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).getLiveRefreshUrl(requestBody)
                    .compose(RxSchedulers.<BaseRespose<LiveRefreshurl>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<LiveRefreshurl>>(this, false) {
                        @Override
                        protected void _onNext(BaseRespose<LiveRefreshurl> liveRefreshurlBaseRespose) {
                            LiveRefreshurl refreshurl = liveRefreshurlBaseRespose.getData();
                            if (isWarmUp) {
                                url = refreshurl.getWarmupurl();
                            } else {
                                url = refreshurl.getLiveurl();
                            }
                            // The audio URLs are replaced on every fetch, so the next mic link
                            // uses the refreshed addresses.
                            audioPullUrl = refreshurl.getAudiourl();
                            audioPushUrl = refreshurl.getAudiopushurl();
                            replay();
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            curPlayState = STATE_ERROR;
                            showRightState();
                        }
                    });
        } else {
            replay();
        }

    }


    /**
     * Forwards the player's buffering callbacks; the activity methods they reach only log or do
     * nothing.
     */
    private static class LiveOnLoadingListener implements IAliyunVodPlayer.OnLoadingListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveOnLoadingListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onLoadStart() {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onLoadStart();
            }
        }

        @Override
        public void onLoadEnd() {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onLoadEnd();
            }
        }

        @Override
        public void onLoadProgress(int i) {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onLoadProgress(i);
            }
        }
    }

    private void onLoadProgress(int i) {

    }

    private void onLoadEnd() {
        KLog.i(TAG, "onLoadEnd");
    }

    private void onLoadStart() {

        KLog.i(TAG, "onLoadStart");
    }

    /**
     * Forwards the live seek completion; the target only logs.
     */
    private static class LiveSeekLiveCompletionListener implements IAliyunVodPlayer.OnSeekLiveCompletionListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveSeekLiveCompletionListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onSeekLiveCompletion(long playTime) {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekLiveCompletion(playTime);
            }
        }
    }

    private void onSeekLiveCompletion(long playTime) {
        KLog.i(TAG, "onSeekLiveCompletion");

    }


    /**
     * Forwards time-shift updates; the target only logs and ignores the three times.
     */
    private static class LiveTimeShiftUpdaterListener implements IAliyunVodPlayer.OnTimeShiftUpdaterListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveTimeShiftUpdaterListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onUpdater(long currentTime, long shiftStartTime, long shiftEndTime) {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onUpdater(currentTime, shiftStartTime, shiftEndTime);
            }
        }
    }

    private void onUpdater(long currentTime, long shiftStartTime, long shiftEndTime) {
        KLog.i(TAG, "onUpdater");
    }

    /**
     * Forwards the stopped callback; the target only logs.
     */
    private static class LiveStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveStoppedListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onStopped() {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onStopped();
            }
        }
    }

    private void onStopped() {
        KLog.i(TAG, "onStopped");
    }


    /**
     * Forwards seek completion; the target only logs.
     */
    private static class LiveSeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveSeekCompleteListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onSeekComplete() {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onSeekCompleted();
            }
        }
    }

    private void onSeekCompleted() {
        KLog.i(TAG, "onSeekCompleted");
    }


    /**
     * Forwards the player's completion to onCompleted.
     */
    private static class LivePlayerCompletedListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LivePlayerCompletedListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onCompletion() {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompleted();
            }
        }
    }

    /**
     * Completion means either a finished lesson or a dropped stream. Example: after a "stoplive"
     * message, isLiveEnd is true and the end overlay shows; without one, the reconnect overlay
     * shows and its button fetches fresh URLs.
     */
    private void onCompleted() {
        KLog.i(TAG, "onCompleted");
        if (isLiveEnd) {
            curPlayState = STATE_LIVE_END;
            showRightState();
        } else {
            curPlayState = STATE_RECONNECT;
            showRightState();

        }

    }


    /**
     * Forwards player errors; the second int argument is not passed on.
     */
    private static class LiveErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveErrorListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onError(int arg0, int arg1, String msg) {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onLiveError(arg0, msg);
            }
        }

    }

    //播放错误监听
    public void onLiveError(int arg0, String msg) {
        KLog.i(TAG, "onError-arg0" + arg0 + "-msg" + msg);
        curPlayState = STATE_ERROR;
        showRightState();
    }


    /**
     * Forwards the first-frame callback to onFrameInfoListener.
     */
    private static class LiveFrameInfoListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveFrameInfoListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFrameInfoListener();
            }
        }
    }

    //首帧开始播放回调
    private void onFrameInfoListener() {
        KLog.i(TAG, "onFrameInfoListener");
        // Reads the player's debug map and logs which startup stages it contains; it changes no
        // state.
        Map<String, String> debugInfo = mPlayer.getAllDebugInfo();
        if (debugInfo.get("create_player") != null) {
            KLog.i(TAG, "create_player");
        }
        if (debugInfo.get("open-url") != null) {
            KLog.i(TAG, "open-url");

        }
        if (debugInfo.get("find-stream") != null) {
            KLog.i(TAG, "find-stream");
        }
        if (debugInfo.get("open-stream") != null) {

            KLog.i(TAG, "open-stream");
        }
        KLog.i(TAG, "first_frame_played");

    }


    /**
     * Forwards the prepared callback to onPrepared.
     */
    private static class LivePreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LivePreparedListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onPrepared() {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }

    /**
     * 视频准备完成
     */
    private void onPrepared() {
        KLog.i(TAG, "onPrepared");
        // Autoplay is set in start(), so preparation also begins playback; STATE_PLAY hides every
        // overlay to show the video.
        curPlayState = STATE_PLAY;
        showRightState();


    }

    /**
     * Forwards the player's info codes to onInfo.
     */
    private static class LiveInfoListener implements IAliyunVodPlayer.OnInfoListener {
        private WeakReference<LiveActivity> activityWeakReference;

        public LiveInfoListener(LiveActivity activity) {
            activityWeakReference = new WeakReference<LiveActivity>(activity);
        }

        @Override
        public void onInfo(int what, int extra) {
            LiveActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onInfo(what, extra);
            }
        }
    }

    private void onInfo(int what, int extra) {
        // Only the three codes named in the logs are recognised, and they are only logged; any
        // other code is ignored.
        switch (what) {
            case 3:

                KLog.i(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                break;
            case 101:

                KLog.i(TAG, "MEDIA_INFO_BUFFERING_START");
                break;
            case 102:

                KLog.i(TAG, "MEDIA_INFO_BUFFERING_END");
                break;
        }
    }

    /**
     * 保存播放器状态
     */
    private void savePlayerState() {
        mPlayerState = mPlayer.getPlayerState();
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }

    }

    @Override
    public void onBackPressed() {
        finishAct();
    }

    @Override
    protected void onDestroy() {
        // Cancels both timer messages and releases the mic link before the player, so no queued
        // message or mic audio outlives the player. The player is stopped and then released.
        stopUpdateTimer();
        stopGetOnLineMemberTimer();
        releaseMic();
        stop();
        destroyPlayer();
        if (circleprogress != null) {
            circleprogress.stop();
        }
        super.onDestroy();
    }

    public void finishAct() {
        // Asks for confirmation when a mic link is active. State 2 (pending request) sends
        // "cancelmic", and states 3 and 4 send "stopmic"; each then releases locally and sends
        // "quit". Any other state sends "quit" at once.
        if (mic_push_view.getMicState() == 2) {
            NormalWarnDialogManager.
                    getInstance().
                    showNormalWarn(this, getString(R.string.current_is_apply_mic_ensure_to_exit), new OnWarnClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            //关闭聊天功能
                            sendMicAction("cancelmic");
                            releaseMic();
                            sendIntoOrQuitGroupMessage(false);

                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                    });
        } else if (mic_push_view.getMicState() == 3) {
            NormalWarnDialogManager.
                    getInstance().
                    showNormalWarn(this, getString(R.string.current_is_micing_ensure_to_exit), new OnWarnClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            //关闭聊天功能
                            sendMicAction("stopmic");
                            releaseMic();
                            sendIntoOrQuitGroupMessage(false);

                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                    });
        } else if (mic_push_view.getMicState() == 4) {
            NormalWarnDialogManager.
                    getInstance().
                    showNormalWarn(this, getString(R.string.current_is_mic_connecting_ensure_to_exit), new OnWarnClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                            //关闭聊天功能
                            sendMicAction("stopmic");
                            releaseMic();
                            sendIntoOrQuitGroupMessage(false);

                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }

                    });
        } else {
            sendIntoOrQuitGroupMessage(false);

        }

    }

    /**
     * The last step of every exit path: stop the presenter if one exists, then finish the
     * activity.
     */
    private void presenterStop() {
        if (presenter != null) {
            presenter.stop();
        }
        finish();
    }

    /**
     * Finishes whether the logout succeeds or fails, so a failed logout cannot keep the user in
     * the screen.
     */
    private void TIMLogout() {
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                KLog.i(TAG, "logout onError" + s);
                presenterStop();

            }

            @Override
            public void onSuccess() {
                KLog.i(TAG, "logout onSuccess");
                presenterStop();


            }
        });

    }


//播放器方法


    //恢复播放器状态
    private void resumePlayerState() {
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            mPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
            mPlayer.start();
        }

    }

    /**
     * Builds the source from the current url, then prepares with autoplay; onPrepared or
     * onLiveError decides the overlay that follows.
     */
    private void start() {
        setPlaySource();
        if (mPlayer != null) {
            mPlayer.setAutoPlay(true);
            mPlayer.prepareAsync(mLocalSource);
        }
    }

    //暂停视频播放
    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    private void stop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    //恢复视频播放
    private void resume() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    //销毁播放器
    private void destroyPlayer() {

        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    /**
     * Stops the previous stream before preparing the new source, so a fresh URL takes over.
     */
    private void replay() {
        stop();
        start();
    }

    /**
     * Every back button runs finishAct, and every pack-in button, one per overlay, reopens the
     * chat panel.
     */
    @OnClick({R.id.iv_back, R.id.iv_retry_pack_in,
            R.id.iv_reconnect_pack_in,
            R.id.iv_no_url_pack_in,
            R.id.iv_end_pack_in,
            R.id.iv_loading_back,
            R.id.iv_pack_in,
            R.id.iv_pack_out,
            R.id.iv_normal_back,
            R.id.iv_reconnect_back,
            R.id.iv_no_url_back,
            R.id.iv_end_back,
            R.id.fl_mark
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_loading_back:
            case R.id.iv_reconnect_back:
            case R.id.iv_no_url_back:
            case R.id.iv_end_back:
            case R.id.iv_normal_back:
                finishAct();
                break;
            case R.id.iv_retry_pack_in:
            case R.id.iv_reconnect_pack_in:
            case R.id.iv_no_url_pack_in:
            case R.id.iv_end_pack_in:
            case R.id.iv_pack_in:
                chatPackIn();
                break;
            case R.id.iv_pack_out:
                chatPackOut();
                break;
            case R.id.fl_mark:
                // A press is accepted only when the CircleProgress is at 0; it then starts the
                // progress and calls mark. Any other value only shows a toast.
                if (circleprogress.getCurrentProgress() == 0) {
                    circleprogress.start();
                    mark();
                } else {
                    ToastUitl.showShort(getString(R.string.please_mark_tomany_times));
                }
                break;

        }
    }

    /**
     * True while a mark is being made, so a second mark cannot start. defaultMarkingState clears
     * it on every failure path and after the final update succeeds.
     */
    private boolean isMarking = false;

    /**
     * Shows the controls with a fresh 2500 ms hide timer, then starts a mark unless one is still
     * in progress.
     */
    private void mark() {
        stopUpdateTimer();
        startUpdateTimer();
        showController();
        if (isMarking) {
            ToastUitl.showShort(getString(R.string.pre_mark_not_complete));
        } else {
            addMark();
        }
    }

    /**
     * Runs in steps: storage permission, a snapshot of the current frame, a saved JPEG, an
     * add-mark request that returns a mark id, an upload of the image, and a final update that
     * attaches the image path. Any failed step clears isMarking so marking can be tried again.
     */
    private void addMark() {
        isMarking = true;
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    // Oups permission denied
                    ToastUitl.showShort("权限被禁止");
                    defaultMarkingState();
                } else {
                    Bitmap bitmap = mPlayer.snapShot();
                    if (bitmap == null) {
                        ToastUitl.showShort(getString(R.string.get_snapshot_fail_retry));
                        defaultMarkingState();

                    } else {
                        final String path = FileUtils.saveJpgBitmap(LiveActivity.this, bitmap);
                        if (TextUtils.isEmpty(path)) {
                            //图片保存失败
                            ToastUitl.showShort(getString(R.string.snapsht_save_fail));
                            defaultMarkingState();
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("lcid", lcid);

                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
                            Api.getDefault(1000).addLiveMark(requestBody)
                                    .compose(RxSchedulers.<BaseRespose<LiveMark>>io_main())
                                    .subscribe(new RxSubscriber<BaseRespose<LiveMark>>(mContext, false) {
                                        @Override
                                        protected void _onNext(BaseRespose<LiveMark> liveMarkBaseRespose) {
                                            KLog.i(TAG, "addMark _onNext");
                                            //如果接口没出错
                                            final int markId = liveMarkBaseRespose.getData().getMarkid();
                                            uploadMarkCut(path, markId);


                                        }

                                        @Override
                                        protected void _onError(String message) {
                                            super._onError(message);
                                            defaultMarkingState();
                                        }

                                    });

                        }
                    }
                }
            }
        });

    }

    /**
     * Starts the upload, then sets the listener on the shared UploadManager, replacing any earlier
     * one. A successful save is cast to SaveImg for its path; every failure callback clears the
     * marking flag.
     */
    private void uploadMarkCut(String path, final int lcMarkId) {
        UploadManager uploadManager = UploadManager.getInstance();

        uploadManager.upload(this, path, FileType.LIVE_MARK_IMG, false, 0);
        uploadManager.setUpLoadListener(new OnUpLoadListenerImpl() {
            @Override
            public void onSaveSuccess(FileType type, ISaveSuccessCallback iSaveSuccessCallback) {
                super.onSaveSuccess(type, iSaveSuccessCallback);
                KLog.i("onSaveSuccess");
                SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                updateMarkWithImgPath(saveImg.getPath(), lcMarkId);

            }

            @Override
            public void onGetUpLoadParamsFailed(Throwable e, FileType type) {
                super.onGetUpLoadParamsFailed(e, type);
                //标记进入默认状态
                defaultMarkingState();
            }

            @Override
            public void onFailed(IOException e, File file, FileType type) {
                super.onFailed(e, file, type);
                defaultMarkingState();
            }

            @Override
            public void onSaveFailed() {
                super.onSaveFailed();
                defaultMarkingState();
            }

            @Override
            public void onTransCodingFailed(FileType type, Throwable e) {
                super.onTransCodingFailed(type, e);
                defaultMarkingState();
            }
        });
    }

    /**
     * Attaches the uploaded image path to the mark. Example body: {"markid":5,"image":"<path>"}.
     * Success clears the flag and confirms with a toast.
     */
    private void updateMarkWithImgPath(String path, int lcMarkId) {
        Map<String, Object> map = new HashMap<>();
        map.put("markid", lcMarkId);
        map.put("image", path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).updateLiveMark(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        KLog.i("updateMarkWithImgPath _onNext");
                        defaultMarkingState();
                        ToastUitl.showShort(getString(R.string.mark_success));
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        defaultMarkingState();
                    }


                });


    }

    private void defaultMarkingState() {
        isMarking = false;
    }


    /**
     * Shows the chat, hides every overlay's pack-in button and resizes the video for the split
     * layout; chatPackOut reverses all of this with the full-screen size.
     */
    private void chatPackIn() {
        ll_chat.setVisibility(View.VISIBLE);
        iv_pack_in.setVisibility(View.GONE);
        iv_retry_pack_in.setVisibility(View.GONE);
        iv_reconnect_pack_in.setVisibility(View.GONE);
        iv_no_url_pack_in.setVisibility(View.GONE);
        iv_end_pack_in.setVisibility(View.GONE);
        LiveVideoSizeUtils.suitLiveVideoSize(this, surfaceView);
    }

    private void chatPackOut() {
        ll_chat.setVisibility(View.GONE);
        iv_pack_in.setVisibility(View.VISIBLE);
        iv_retry_pack_in.setVisibility(View.VISIBLE);
        iv_reconnect_pack_in.setVisibility(View.VISIBLE);
        iv_no_url_pack_in.setVisibility(View.VISIBLE);
        iv_end_pack_in.setVisibility(View.VISIBLE);
        LiveVideoSizeUtils.suitFullScreenLiveVideoSize(this, surfaceView);
    }
}
