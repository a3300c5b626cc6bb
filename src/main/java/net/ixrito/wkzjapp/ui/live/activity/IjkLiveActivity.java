/*
 * Runs a full-screen live-stream viewer with a group chat panel. initView reads the launch extras,
 * shows a step-by-step loading log and starts the IM login with this activity as the callback. A
 * successful login joins the chat group; getGroupInfo then creates the ChatPresenter, starts
 * polling the member count and either starts the player or shows a start countdown. Incoming chat
 * arrives through the ChatView callbacks: plain messages fill the list, while custom JSON "action"
 * messages drive muting, live start and stop, and the microphone link. curPlayState and
 * showRightState pick which overlay covers the video. The back key and the overlay back buttons
 * leave through finishAct, which broadcasts "quit" and finishes once the send and exit steps
 * report back.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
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
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.MultiItemAblistViewAdapter;
import com.aspsine.irecyclerview.universaladapter.abslistview.MultiItemTypeSupport;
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
import com.xiao.nicevideoplayer.NiceLiveVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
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
import net.ixrito.wkzjapp.bean.LiveRefreshurl;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.utils.LiveVideoSizeUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.utils.TimFileUtil;
import net.ixrito.wkzjapp.utils.TimMediaUtil;
import net.ixrito.wkzjapp.utils.TimRecorderUtil;
import net.ixrito.wkzjapp.widegt.MicPushView;
import net.ixrito.wkzjapp.widegt.media.NiceController;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Implements ChatView so ChatPresenter can deliver received messages and send results here, and
 * TIMCallBack so the result of LoginBusiness.loginIm lands in this class's own onError and
 * onSuccess.
 */
public class IjkLiveActivity extends BaseActivity implements ChatView, TIMCallBack {
    private static final String TAG = "IjkLiveActivity";
    /**
     * Caps the retries for IM login and for joining the group, each counted separately. With 3, a
     * step gets the first attempt plus up to three retries, so four attempts in all.
     */
    private static final int MAX_LOGIN_TIMES = 3;
    @Bind(R.id.progress)
    SlackLoadingView progress;
    @Bind(R.id.fl_progress)
    FrameLayout fl_progress;
    @Bind(R.id.bt_retry)
    Button bt_retry;
    @Bind(R.id.tv_error)
    AppCompatTextView tv_error;
    @Bind(R.id.ll_error)
    View ll_error;
    @Bind(R.id.tv_reconnect)
    AppCompatTextView tv_reconnect;
    @Bind(R.id.bt_reconnect)
    Button bt_reconnect;
    @Bind(R.id.ll_reconnect)
    View ll_reconnect;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.input_panel)
    ChatInput input;

    /**
     * Built in initChatListView over messageList, so code changes messageList directly and then
     * calls notifyDataSetChanged to redraw.
     */
    private MultiItemAblistViewAdapter<Message> adapter;

    @Bind(R.id.iv_pack_in)
    View iv_pack_in;
    @Bind(R.id.ll_top)
    View ll_top;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.ll_chat)
    LinearLayout ll_chat;
    @Bind(R.id.iv_retry_pack_in)
    View iv_retry_pack_in;
    @Bind(R.id.iv_reconnect_pack_in)
    View iv_reconnect_pack_in;
    @Bind(R.id.iv_no_url_pack_in)
    View iv_no_url_pack_in;
    @Bind(R.id.iv_end_pack_in)
    View iv_end_pack_in;
    @Bind(R.id.ll_live_end)
    View ll_live_end;

    /**
     * Values for curPlayState; showRightState turns each value into one visible overlay, or no
     * overlay for STATE_PLAY.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_RECONNECT = 2;
    private static final int STATE_PLAY = 3;
    private static final int STATE_WAIT_TO_START = 4;
    private static final int STATE_LIVE_END = 5;
    private static final int STATE_TEXT_STEP = 6;
    /**
     * Passed with the user id to LoginBusiness.loginIm on the first login and on every retry.
     */
    private String identfy;
    private String groupId;
    private String title;
    private String url;
    private String coverUrl;
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.tv_live_title)
    AppCompatTextView tv_live_title;
    @Bind(R.id.video_player)
    NiceLiveVideoPlayer video_player;
    @Bind(R.id.fl_surface)
    FrameLayout fl_surface;

    /**
     * Starts at STATE_TEXT_STEP so the first showRightState in initView shows the login progress
     * log rather than a player overlay.
     */
    private int curPlayState = STATE_TEXT_STEP;
    private ChatPresenter presenter;
    private String liveCode;
    /**
     * One handler serves two timers, told apart by msg.what: HIDE_MSG (0) hides the controls and
     * GET_ON_LINE_MEMBER_MSG (1) refreshes the member count. It holds the activity weakly, so
     * queued messages do not keep it alive.
     */
    private LiveTimer liveTimer = new LiveTimer(this);
    private static final int GET_ON_LINE_MEMBER_MSG = 1;
    /**
     * Delay in milliseconds between member-count refreshes, so 10000 means one refresh every 10
     * seconds.
     */
    private static final int GET_ON_LINE_MEMBER_DURATION = 10000;
    /**
     * Backing list for the adapter. History batches are inserted at the head by showMessage(List),
     * and live messages are appended at the tail by addMessageToList, which caps the size.
     */
    private List<Message> messageList = new ArrayList<>();
    /**
     * Set by the "stoplive" action. onCompleted reads it to choose between the live-end overlay
     * and the reconnect overlay.
     */
    private boolean isLiveEnd = false;
    private static final int HIDE_MSG = 0;
    /**
     * Milliseconds the top and bottom controls stay visible after a tap before the HIDE_MSG timer
     * hides them.
     */
    private static final int HIDE_DURATION = 2500;
    @Bind(R.id.text_step)
    TextStepLoadingView text_step;
    private int lcid;
    @Bind(R.id.voice_sending)
    VoiceSendingView voiceSendingView;

    /**
     * Records voice clips between startSendVoice and endSendVoice; its file path and duration
     * become the sound element that is sent.
     */
    private TimRecorderUtil recorder = new TimRecorderUtil();
    /**
     * Mute flag from the launch intent. isSlience treats "1" as "mute all" and any other non-empty
     * value as "allow chat".
     */
    private String slience;
    /**
     * Caches the current user's nickname by identifier. It is filled asynchronously from
     * getSelfProfile, and convert prefers it over the resolved name when it draws the user's own
     * messages.
     */
    private Map<String, String> tempNameMap = new HashMap<>();
    private AudioPlayer audioPlayer;
    @Bind(R.id.mic_push_view)
    MicPushView mic_push_view;
    private MicPull micPull;
    private MicPush micPush;
    private AliyunLocalSource mLocalSource;
    private AliyunLocalSource mAudioSource;
    /**
     * Together with severtime, this is parsed by TimeUtil.toDate; the gap between the two sets the
     * pre-start countdown.
     */
    private String starttime;
    private String severtime;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.count_down_view)
    CountdownView count_down_view;
    @Bind(R.id.tv_no_url)
    AppCompatTextView tv_no_url;
    @Bind(R.id.ll_no_url)
    View ll_no_url;
    /**
     * Number of IM login retries used so far, compared against MAX_LOGIN_TIMES in onError.
     */
    private int retryImLoginTimes = 0;
    /**
     * Number of group join retries used so far. Both failure branches in JoinGroup share it, so
     * mixed error codes count toward one limit.
     */
    private int retryGroupLoginTimes = 0;
    /**
     * Controls whether a new live message scrolls the list to the bottom. Touching the list clears
     * it, and it is set again when a scroll stops with the last row reached.
     */
    private boolean showRoll = true;
    /**
     * Receives status messages from MicPush and MicPull, which are handed this handler when they
     * start; see MicHandler.
     */
    private Handler micHandler = new MicHandler(this);

    private NetWatchdog netWatchdog;

    /**
     * FLAG_FULLSCREEN hides the status bar. It is called from doBeforeSetcontentView so the window
     * flag is in place before the layout is set.
     */
    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private IAliyunVodPlayer.PlayerState mPlayerState;

    /**
     * Packs the arguments into extras whose keys must match the ones read back in getIntentData.
     * lcid travels as an int, and the other values travel as strings.
     */
    public static Intent getLaunchIntent(Context context, String url, String coverUrl, String title, String liveCode,
                                         String groupid, String identfy, int lcid, String slience, String starttime, String severtime) {
        Intent intent = new Intent(context, IjkLiveActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_cover_url", coverUrl);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_live_code", liveCode);
        intent.putExtra("tag_group_id", groupid);
        intent.putExtra("tag_identfy", identfy);
        intent.putExtra("tag_item_id", lcid);
        intent.putExtra("tag_silence", slience);
        intent.putExtra("tag_start_time", starttime);
        intent.putExtra("tag_sever_time", severtime);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_ijk_live;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Android requires requestWindowFeature to be called before setContentView, which is why the
     * theme, the no-title feature and the fullscreen flag are applied in this pre-layout hook. The
     * activity is also registered with AppManager here.
     */
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }

    /**
     * Order matters here. The extras must be read before any step that uses url, groupId or
     * identfy. The list adapter is built before initTim starts the asynchronous login that leads
     * to incoming messages. showRightState shows the text-step log, and initPlayer hands the
     * player whatever url came in, which may be empty.
     */
    @Override
    public void initView() {
        SetTranslanteBar();
        getIntentData();
        text_step.setLoadingDesc(getString(R.string.living_init));
        showLiveInfo();
        initChatListView();
        initTim();
        showRightState();
        suitVideoView();
        initPlayer();
        watchStateChange();
    }

    /**
     * Called after the group join. With no stream URL yet, it switches to the wait-to-start
     * overlay with its countdown; otherwise it leaves the state unchanged.
     */
    private void hasUrl() {
        if (TextUtils.isEmpty(url)) {
            curPlayState = STATE_WAIT_TO_START;
            showRightState();
        }
    }

    private void showLiveInfo() {
        ImageLoaderUtils.display(this, iv_cover, coverUrl);
        tv_live_title.setText(title);
    }

    /**
     * Missing string extras come back as null. A missing item id becomes 0, which getUrl would
     * then send as the lcid.
     */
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
    }

    /**
     * Each branch shows at most one overlay and hides every other one. Any overlay added later
     * must also be hidden in every other branch, or it will stay on screen across state changes.
     * The controls are hidden on every state change, and STATE_PLAY shows no overlay, so the video
     * stays uncovered.
     */
    private void showRightState() {
        switch (curPlayState) {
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
            case STATE_LOADING:
                showLoading();
                hideReconnect();
                hideError();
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
     * The countdown length is the start time minus the server time, in milliseconds. For example,
     * a start at 10:30:00 and a server time of 10:00:00 give 1,800,000 ms, which is 30 minutes.
     * When the countdown ends, the text changes to the "teacher is preparing" message. The null
     * check covers a callback that fires after the bound views are gone.
     */
    private void showWaitToStart() {
        ll_no_url.setVisibility(View.VISIBLE);
        long start = TimeUtil.toDate(starttime).getTime();
        long end = TimeUtil.toDate(severtime).getTime();
        count_down_view.start(start - end);
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (null != tv_no_url) {
                    tv_no_url.setText(getString(R.string.tea_is_prepaer_waiting));
                }
            }
        });
    }

    /**
     * Stopping the countdown here keeps a hidden countdown from firing its end callback and
     * rewriting the text later.
     */
    private void hideWaitToStart() {
        ll_no_url.setVisibility(View.GONE);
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
     * The retry listener is attached each time the overlay is shown, and hideError detaches it. A
     * click returns to loading, then fetches the URL if none is known yet or restarts the player
     * with the existing one.
     */
    private void showError() {
        ll_error.setVisibility(View.VISIBLE);
        tv_error.setText(getString(R.string.live_buffer_error));
        bt_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPlayState = STATE_LOADING;
                showRightState();
                if (TextUtils.isEmpty(url)) {
                    getUrl();
                } else {
                    replay();
                }
            }
        });
    }

    /**
     * Same retry rule as showError, used when playback has completed without the live having been
     * marked as ended.
     */
    private void showReconnect() {
        ll_reconnect.setVisibility(View.VISIBLE);
        tv_reconnect.setText(getString(R.string.connect_need_to_reconnect));
        bt_reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curPlayState = STATE_LOADING;
                showRightState();
                if (TextUtils.isEmpty(url)) {
                    getUrl();
                } else {
                    replay();
                }
            }
        });
    }

    /**
     * Clears the listener along with the text, so a hidden retry button cannot trigger a reload.
     */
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
     * Connects the chat input to this view, builds a two-layout adapter over messageList, and sets
     * up the touch and scroll rules that decide whether new messages scroll the list to the
     * bottom.
     */
    private void initChatListView() {
        input.setChatView(this);
        MultiItemTypeSupport<Message> messageMultiItemTypeSupport = new MultiItemTypeSupport<Message>() {
            @Override
            public int getLayoutId(int position, Message message) {
                // Message.getType picks the row layout: 0 is a text row, 1 is a voice row, and any
                // other value uses a default layout.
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
        // Resolves the sender's display name in order: the group name card, then the profile
        // nickname, then the raw sender id. The role comes from the group member info, or else
        // from the profile role when it matches the Admin or Owner value.
        adapter = new MultiItemAblistViewAdapter<Message>(this, messageList, messageMultiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, Message message) {
                TIMMessage timMessage = message.getTimMessage();
                String name = "";
                TIMGroupMemberRoleType role = null;
                TIMGroupMemberInfo senderGroupMemberProfile = timMessage.getSenderGroupMemberProfile();
                TIMUserProfile senderProfile = timMessage.getSenderProfile();
                if (null != senderGroupMemberProfile) {
                    name = senderGroupMemberProfile.getNameCard();
                    role = senderGroupMemberProfile.getRole();
                }
                if (name.equals("") && senderProfile != null) {
                    name = senderProfile.getNickName();
                }
                if (role == null && senderProfile != null) {
                    long role1 = senderProfile.getRole();
                    if (role1 == TIMGroupMemberRoleType.Admin.getValue()) {
                        role = TIMGroupMemberRoleType.Admin;
                    }
                    if (role1 == TIMGroupMemberRoleType.Owner.getValue()) {
                        role = TIMGroupMemberRoleType.Owner;
                    }
                }
                if (name.equals("")) {
                    name = timMessage.getSender();
                }
                // For the user's own messages, the nickname is fetched whenever the cache is empty
                // or still holds the bare identifier. Each row drawn before the first reply
                // arrives starts another fetch. A successful fetch fills the cache and redraws the
                // whole list.
                if (timMessage.isSelf()) {
                    String identifier = timMessage.getSender();
                    if (tempNameMap.get(identifier) == null || tempNameMap.get(identifier).equals(identifier)) {
                        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {

                            @Override
                            public void onError(int i, String s) {
                                KLog.i(TAG, "getSelfProfile failed: " + i + " desc");
                            }

                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {
                                KLog.i(TAG, "getSelfProfile succ" + timUserProfile.getIdentifier() + "==" + timUserProfile.getNickName());
                                tempNameMap.put(timUserProfile.getIdentifier(), timUserProfile.getNickName());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }

                switch (message.getType()) {
                    case 0:
                        // Copies every element of the message. getString then keeps only the text
                        // elements and concatenates them.
                        long count = timMessage.getElementCount();
                        List<TIMElem> elems = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            elems.add(timMessage.getElement(i));
                        }
                        SpannableStringBuilder stringBuilder = getString(elems);
                        AppCompatTextView tv_message = helper.getView(R.id.tv_message);
                        Spanny spanny = new Spanny();
                        ForegroundColorSpan span;
                        // Draws "name : " in the base color for admins and owners and in gray for
                        // everyone else, followed by the text in black. For the user's own
                        // messages the cached nickname replaces the name when it is present.
                        spanny.append(timMessage.isSelf() ? (TextUtils.isEmpty(tempNameMap.get(timMessage.getSender())) ? name : tempNameMap.get(timMessage.getSender())) + " : " : (name + " : "),
                                span = new ForegroundColorSpan(getResources().getColor(isAdmin(role) ? R.color.basecolor : R.color.common_gray)))
                                .append(
                                        stringBuilder.toString(),
                                        new ForegroundColorSpan(getResources().getColor(R.color.black)));
                        tv_message.setText(spanny);
                        break;
                    case 1:
                        // Voice rows show only the name. The separator is " : " for the user's own
                        // messages and ":" for messages from others.
                        helper.setText(R.id.tv_name, (timMessage.isSelf() ? (TextUtils.isEmpty(tempNameMap.get(timMessage.getSender())) ? name : tempNameMap.get(timMessage.getSender())) + " : " : name + ":"));
                        // On tap, the sound is downloaded from element 0, which is assumed to be a
                        // TIMSoundElem, into a fresh temp file. It then plays through TimMediaUtil
                        // while the frame animation runs; on stop the animation halts and resets
                        // to frame 0. A failed download does nothing.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ImageView iv_voice = helper.getView(R.id.iv_voice);
                                iv_voice.setBackgroundResource(R.drawable.left_voice);
                                final AnimationDrawable frameAnimatio = (AnimationDrawable) iv_voice.getBackground();
                                TIMSoundElem elem = (TIMSoundElem) timMessage.getElement(0);
                                final File tempAudio = TimFileUtil.getTempFile(TimFileUtil.FileType.AUDIO);
                                elem.getSoundToFile(tempAudio.getAbsolutePath(), new TIMCallBack() {//获取音频文件
                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        KLog.i(TAG, "getSoundToFile getSoundToFile");
                                        try {
                                            FileInputStream fis = new FileInputStream(tempAudio);
                                            TimMediaUtil.getInstance().play(fis);
                                            frameAnimatio.start();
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
        // With TRANSCRIPT_MODE_NORMAL, Android scrolls to new rows on a data change only when the
        // last row is already visible.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        // A finger-down stops auto-scroll and closes the input panel. Returning false lets the
        // list still handle the touch and scroll.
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
        // onScroll records the latest positions, and each scroll-state change recomputes showRoll
        // from them. For example, first 5, visible 5 and total 10 give 5 + 5 >= 10, so auto-scroll
        // turns back on; first 2, visible 5 and total 10 turn it off.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstItem = 0;
            private int visibleItemCount = 0;
            private int totalItemCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                KLog.i(TAG, "onScrollStateChanged");
                if (scrollState == SCROLL_STATE_IDLE && firstItem == (0)) {

                }
                if (firstItem + visibleItemCount >= totalItemCount) {
                    showRoll = true;
                } else {
                    showRoll = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                KLog.i(TAG, firstVisibleItem + "=firstVisibleItem" + visibleItemCount + "=visibleItemCount" + totalItemCount + "=totalItemCount");
                firstItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
        registerForContextMenu(listView);
    }

    /**
     * True only for Admin or Owner; a null role or any other role returns false.
     */
    private boolean isAdmin(TIMGroupMemberRoleType role) {
        return !(role == null || !(role == TIMGroupMemberRoleType.Admin || role == TIMGroupMemberRoleType.Owner));
    }

    /**
     * Concatenates the text of the Text elements in order and skips every other element type. A
     * message with no text elements yields an empty builder.
     */
    private SpannableStringBuilder getString(List<TIMElem> elems) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); i++) {
            switch (elems.get(i).getType()) {
                case Text:
                    TIMTextElem textElem = (TIMTextElem) elems.get(i);
                    stringBuilder.append(textElem.getText());
                    break;
                default:
                    break;
            }
        }
        return stringBuilder;
    }

    /**
     * Each call creates and starts a fresh ChatPresenter for the group conversation. reLogin is
     * true after a successful join: the member count is refreshed at once and a "join" notice is
     * broadcast. The 10013 join-error path passes false and skips both. The method then applies
     * the mute flag, schedules member polling, shows the countdown when there is no URL, and
     * starts the player when there is one.
     */
    private void getGroupInfo(boolean reLogin) {
        presenter = new ChatPresenter(this, groupId, TIMConversationType.Group);
        presenter.start();
        if (reLogin) {
            updateGroupMemberInfo();
            sendIntoOrQuitGroupMessage(true);
        }
        isSlience();
        postGetOnLineMemberMsg();
        hasUrl();
        if (!TextUtils.isEmpty(url) && null != video_player) {
            video_player.start();
        }
    }

    /**
     * An empty flag leaves the input as it is. "1" mutes all, and any other value unmutes.
     */
    private void isSlience() {
        if (null != input && !TextUtils.isEmpty(slience)) {
            if ("1".equals(slience)) {
                input.enableSilenceAll();
            } else {
                input.disAbleSilenceAll();
            }
        }
    }

    /**
     * Queries the detail info for this one group and writes "讨论区 : N人" into the title. The null
     * check covers a reply that arrives after the views are unbound.
     */
    private void updateGroupMemberInfo() {
        List<String> list = new ArrayList<>();
        list.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                KLog.i(TAG, "getGroupDetailInfo onError" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                for (int i = 0; i < timGroupDetailInfos.size(); i++) {
                    TIMGroupDetailInfo timGroupDetailInfo = timGroupDetailInfos.get(i);
                    if (tv_title != null) {
                        tv_title.setText("讨论区 : " + timGroupDetailInfo.getMemberNum() + "人");
                    }
                    KLog.i(TAG, "getGroupDetailInfo onSuccess" + timGroupDetailInfo.getMemberNum());
                }
            }
        });
    }

    /**
     * handleMsg posts again after each refresh, which makes this a repeating 10-second loop until
     * onDestroy removes the pending message.
     */
    private void postGetOnLineMemberMsg() {
        liveTimer.sendEmptyMessageDelayed(GET_ON_LINE_MEMBER_MSG, GET_ON_LINE_MEMBER_DURATION);
    }

    private void stopGetOnLineMemberTimer() {
        liveTimer.removeMessages(GET_ON_LINE_MEMBER_MSG);
    }

    /**
     * Builds the user config, attaches the status and connection listeners and the shared event
     * hubs, and installs the config before starting the login, so they are in place when the
     * session opens. The login result comes back to this activity's onError or onSuccess.
     * exitGroup(true) calls this again to log in anew.
     */
    private void initTim() {
        text_step.addLoadingDesc(getString(R.string.living_login_im));
        InitBusiness.start(getApplicationContext(), 0);
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                KLog.i(TAG, "receive force offline message");
            }

            @Override
            public void onUserSigExpired() {
                KLog.i(TAG, "票据过期，需要重新登录");
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                KLog.i(TAG, "onConnected");
            }

            @Override
            public void onDisconnected(int i, String s) {
                KLog.i(TAG, "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String s) {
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
     * Turns the logged-in app user's numeric id into the string identifier used by the IM login.
     */
    private String getLoginUserId() {
        return "" + AppApplication.getLoginUserBean().getUserid();
    }

    /**
     * A null message only redraws the list. Custom messages are decoded from the UTF-8 bytes of
     * element 0 as JSON MessageAction and dispatched by action name, and they never enter the chat
     * list. Any other message is appended and, if showRoll is set, scrolled into view.
     */
    @Override
    public void showMessage(TIMMessage message) {
        KLog.i(TAG, "showMessage");
        if (null == adapter || null == listView) {
            return;
        }
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage == null) {
                return;
            }
            if (mMessage instanceof CustomMessage) {
                KLog.i(TAG, "CustomMessage");
                TIMCustomElem element = (TIMCustomElem) mMessage.getTimMessage().getElement(0);
                try {
                    // UTF-8 is a charset every Java platform must support, so the
                    // UnsupportedEncodingException branch is there only to satisfy the checked
                    // exception.
                    String code = new String(element.getData(), "UTF-8");
                    KLog.i(TAG, code);
                    MessageAction messageAction = new Gson().fromJson(code, MessageAction.class);
                    if (!TextUtils.isEmpty(messageAction.getAction())) {
                        // setspeaking and setnospeaking toggle muting. startlive fetches the
                        // stream URL, and stoplive only marks the end. The mic actions move the
                        // mic button through its states. allowmic, stopmic and startmic carry
                        // MessageData whose userid names the user they are meant for.
                        switch (messageAction.getAction()) {
                            case "setspeaking":
                                canSpeak();
                                break;
                            case "setnospeaking":
                                canNotSpeak();
                                break;
                            case "startlive":
                                liveStart();
                                break;
                            case "stoplive":
                                liveEnd();
                                break;
                            case "allowmic":
                                agreeMicPushConnect(messageAction.getData());
                                break;
                            case "openmic":
                                openMicPush();
                                break;
                            case "closemic":
                                closeMic();
                                break;
                            case "stopmic":
                                stopMicPush(messageAction.getData());
                                break;
                            case "startmic":
                                initMicPull(messageAction.getData());
                                break;
                            default:
                                break;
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

    /**
     * Hands micHandler to the puller so its status reports come back to this activity, then starts
     * pulling from the fixed audio stream.
     */
    private void playMicAudio() {
        micPull.setHandler(micHandler);
        micPull.start("rtmp://live.streaming.example/LiveApp/audio_2_99999?auth_key=YOUR_AUTH_KEY");
    }

    /**
     * Acts when no data is given or when the target user id equals the current user's id; a
     * non-numeric id makes Integer.parseInt throw. The player is created once for 44100 Hz mono
     * 16-bit PCM, and the puller is created once. Each received buffer is written to the player
     * for its first readsize bytes.
     */
    private void initMicPull(MessageData data) {
        if (data == null || Integer.parseInt(data.getUserid()) == AppApplication.getLoginUserBean().getUserid()) {
            if (null == audioPlayer) {
                audioPlayer = new AudioPlayer(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            }
            if (null == micPull) {
                micPull = new MicPull(new OnMicReceivedListener() {
                    @Override
                    public void receive(byte[] bytesPcm, int length, int readsize) {
                        KLog.i(TAG, "receive audioPlayer DATA" + bytesPcm.length);
                        audioPlayer.playAudioTrack(bytesPcm, 0, readsize);
                    }
                });
            }
            playMicAudio();
        }
    }

    /**
     * data must be non-null here. When the current user is the one allowed, the video is paused
     * and the audio push begins.
     */
    private void agreeMicPushConnect(MessageData data) {
        if (Integer.parseInt(data.getUserid()) == AppApplication.getLoginUserBean().getUserid()) {
            slienceVideo();
            pushAudio();
        }
    }

    private void slienceVideo() {
        video_player.pause();
    }

    /**
     * Sets the mic button to state 3 and starts pushing to the fixed URL, with status going to
     * micHandler. micPush is created in initMicPush when the permission request completes, so that
     * must have run first. A confirmed tap only sends "stopmic"; the push actually stops when that
     * send succeeds, through onSendMessageSuccess.
     */
    private void pushAudio() {
        KLog.i(TAG, "agreeMicPushConnect");
        mic_push_view.showByState(3);
        VideoStreamParams micPushParam = new VideoStreamParams();
        micPushParam.pushUrl = "rtmp://video-center.alivecdn.com/LiveApp/audio99999?vhost=live.streaming.example&auth_key=YOUR_AUTH_KEY";
        try {
            micPush.start(micPushParam, micHandler);
        } catch (LiveException e) {
            e.printStackTrace();
        }
        mic_push_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NormalWarnDialogManager.getInstance().showNormalWarn(IjkLiveActivity.this, getString(R.string.is_mic_push_ensure_stop), new OnWarnClickListener() {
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

    /**
     * Puts the mic button back in state 0 and stops any push and pull in progress.
     */
    private void closeMic() {
        KLog.i(TAG, "closeMic");
        mic_push_view.showByState(0);
        releaseMicPush();
    }

    /**
     * State 1 means the user may apply for the mic; a tap starts the permission request and then
     * the application.
     */
    private void openMicPush() {
        KLog.i(TAG, "openMicPush");
        mic_push_view.showByState(1);
        mic_push_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPush();
            }
        });
    }

    /**
     * State 2 shows that an application was sent; onSendMessageSuccess enters it after "applymic"
     * goes out.
     */
    private void waitMicPushAgree() {
        KLog.i(TAG, "waitMicPushAgree");
        mic_push_view.showByState(2);
        mic_push_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalWarnDialogManager.getInstance().showNormalWarn(IjkLiveActivity.this, getString(R.string.is_mic_push_applyed_ensure_cancel), new OnWarnClickListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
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
     * requestEach emits one result per permission, and these are only logged. The completion
     * action runs after every result has been emitted, whether or not each one was granted, and it
     * creates the pusher and broadcasts "applymic". If the stream errors instead, it only logs.
     */
    private void requestPush() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(
                "android.permission.READ_PHONE_STATE",
                "android.permission.RECORD_AUDIO",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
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

                initMicPush();
                sendMicAction("applymic");
            }
        });
    }

    private void initMicPush() {
        KLog.i(TAG, "initMicPush");
        if (micPush == null) {
            micPush = new MicPush();
        }
    }

    /**
     * Wraps the action name and the current user's id, name and timestamp as JSON in a custom
     * element. Receivers decode the bytes as UTF-8, and the no-argument getBytes produces UTF-8
     * because that is Android's default charset. Nothing is sent before a presenter exists.
     */
    private void sendMicAction(String action) {
        KLog.i(TAG, "sendMicAction");

        MessageData messageData = new MessageData();
        messageData.setUserid("" + AppApplication.getLoginUserBean().getUserid());
        messageData.setUsername(AppApplication.getLoginUserBean().getUsername());
        messageData.setOptime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));

        MessageAction messageAction = new MessageAction();
        messageAction.setAction(action);
        messageAction.setData(messageData);

        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());

        message.addElement(elem);
        if (null != presenter) {
            presenter.sendMessage(message);
        }
    }

    /**
     * Only records the end. The live-end overlay appears when playback completes and onCompleted
     * reads the flag.
     */
    private void liveEnd() {
        KLog.i(TAG, "liveEnd");
        isLiveEnd = true;
    }


    /**
     * getUrl shows loading and either restarts with a known URL or asks the server for one.
     */
    private void liveStart() {
        KLog.i(TAG, "liveStart");
        getUrl();
    }

    private void canSpeak() {
        if (null != input) {
            input.disAbleSilenceAll();
        }
    }

    private void canNotSpeak() {
        if (null != input) {
            input.enableSilenceAll();
        }
    }

    /**
     * Loads a history batch. Each non-custom message is inserted at index 0, which reverses the
     * batch: a batch given newest first ends up oldest first above the existing rows. Custom
     * messages are skipped, so old actions are not replayed. Selecting newMsgNum keeps the
     * previous top row in view; with 3 new rows, index 3 is the row that was at 0.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        if (null == adapter || null == listView) {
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
            ++newMsgNum;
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
     * The user's own custom messages start follow-up steps once the send succeeds: "quit" checks
     * the user's role before leaving, "applymic" shows the waiting state, and "stopmic" tears down
     * the mic. The message then also passes through showMessage, so the receive-side dispatch runs
     * for it as well.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        KLog.i(TAG, "onSendMessageSuccess");

        if (null == message) {
            return;
        }

        Message mMessage = MessageFactory.getMessage(message);
        if (mMessage instanceof CustomMessage) {
            KLog.i(TAG, "CustomMessage");
            TIMCustomElem element = (TIMCustomElem) mMessage.getTimMessage().getElement(0);
            try {
                String code = new String(element.getData(), "UTF-8");
                KLog.i(TAG, code);
                MessageAction messageAction = new Gson().fromJson(code, MessageAction.class);
                if (!TextUtils.isEmpty(messageAction.getAction())) {
                    switch (messageAction.getAction()) {
                        case "join":
                            break;
                        case "quit":
                            CheckIsOwnerExitGroup();
                            break;
                        case "applymic":
                            waitMicPushAgree();
                            break;
                        case "startmic":
                            break;
                        case "stopmic":
                            stopMicPush(null);
                            break;
                        default:
                            break;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        showMessage(message);
    }

    /**
     * For null data or the current user, stops push and pull and returns the button to state 1. It
     * then reapplies the player's volume to both channels and restarts the video that slienceVideo
     * paused.
     */
    private void stopMicPush(MessageData data) {

        if (data == null || Integer.parseInt(data.getUserid()) == AppApplication.getLoginUserBean().getUserid()) {
            if (null != micPush) {
                micPush.stop();
            }
            if (null != micPull) {
                micPull.stop();
            }
            openMicPush();
            int vo = video_player.getVolume();
            video_player.setAudioVolume(vo, vo);
            replay();
        }


    }

    /**
     * Stops the mic the same way as stopMicPush but leaves the video alone and sets the button to
     * state 0.
     */
    private void releaseMicPush() {
        if (null != micPush) {
            micPush.stop();
        }
        if (null != micPull) {
            micPull.stop();
        }
        mic_push_view.showByState(0);
    }

    /**
     * Error 10010 logs out, which then finishes. For other codes during a quit, the activity stops
     * and finishes anyway, so a failed "quit" broadcast cannot keep the user in the room.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        KLog.i(TAG, "onSendMessageFail" + desc);
        switch (code) {
            case 10010:
                TIMLogout();
                break;
            default:
                if (isQuitting) {
                    presenterStop();
                }
                break;
        }
    }

    @Override
    public void sendImage() {

    }

    @Override
    public void sendPhoto() {

    }

    /**
     * Empty input shows a toast and sends nothing. Without a presenter the method returns before
     * the input is cleared, so the typed text is kept.
     */
    @Override
    public void sendText() {
        KLog.i(TAG, "sendText");
        String s = input.getText().toString();
        if (TextUtils.isEmpty(s)) {
            ToastUitl.showShort(getString(R.string.chat_input_cant_be_null));
            return;
        }
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(s);
        timMessage.addElement(elem);
        if (null == presenter) {
            return;
        }
        presenter.sendMessage(timMessage);
        input.setText("");
    }

    @Override
    public void sendFile() {

    }

    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    /**
     * Clips outside 1 to 60 in recorder.getTimeInterval units are rejected with a toast; both
     * bounds are inclusive. For example, 0 is too short, 61 is too long, and 60 is sent with
     * duration 60.
     */
    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        if (recorder.getTimeInterval() > 60) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(recorder.getFilePath());
        elem.setDuration(recorder.getTimeInterval());
        message.addElement(elem);
        if (null != presenter) {
            presenter.sendMessage(message);
        }
    }

    @Override
    public void sendVideo(String fileName) {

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
     * IM login failure. Each retry increments the counter and logs "第N次". After three retries the
     * next failure only logs the final failure message. The null check skips everything once the
     * views are unbound.
     */
    @Override
    public void onError(int i, String s) {
        KLog.i(TAG, "LOGIN_ERROR" + s + i);
        if (null == text_step) {
            return;
        }
        if (retryImLoginTimes < MAX_LOGIN_TIMES) {
            ++retryImLoginTimes;
            text_step.addLoadingDesc(getString(R.string.login_fail_retry) + "第" + retryImLoginTimes + "次");
            LoginBusiness.loginIm(getLoginUserId(), identfy, this);
        } else {
            text_step.addLoadingDesc(getString(R.string.login_im_fail));
        }
    }

    /**
     * IM login success; the next step is joining the chat group.
     */
    @Override
    public void onSuccess() {
        KLog.i(TAG, "onSuccess");
        text_step.addLoadingDesc(getString(R.string.living_login_success));
        JoinGroup();
    }

    /**
     * When the list already holds more than 1000 entries, the oldest entry is dropped before the
     * new one is appended. For example, 1001 entries become 1000 and then 1001 again, so the list
     * stays at 1001 at most.
     */
    private void addMessageToList(Message message) {
        if (messageList.size() > 1000) {
            messageList.remove(0);
        }
        messageList.add(message);
    }

    /**
     * Joins the group with an empty reason. Error 10013 continues with getGroupInfo(false), which
     * sets up chat without a join notice; any other error retries the join. Both branches share
     * one retry counter, and success calls getGroupInfo(true).
     */
    private void JoinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                KLog.i(TAG, "applyJoinGroup onError" + i + s);
                switch (i) {
                    case 10013:
                        if (retryGroupLoginTimes < MAX_LOGIN_TIMES) {
                            ++retryGroupLoginTimes;
                            text_step.addLoadingDesc(getString(R.string.login_group_fail_retry) + "第" + retryGroupLoginTimes + "次");
                            getGroupInfo(false);
                        } else {
                            text_step.addLoadingDesc(getString(R.string.join_group_fail));
                        }
                        break;

                    default:
                        if (retryGroupLoginTimes < MAX_LOGIN_TIMES) {
                            ++retryGroupLoginTimes;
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


        // Runs right after the join request is issued, without waiting for its result. It sets the
        // user's name card to the app username, which convert reads first when naming senders.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, "" + AppApplication.getLoginUserBean().getUserid());
        param.setNameCard(AppApplication.getLoginUserBean().getUsername());
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            //回调接口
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
     * Builds the same JSON payload shape as sendMicAction, with action "join" or "quit". The
     * result of sending "quit" drives leaving: success goes through CheckIsOwnerExitGroup, and
     * failure goes through onSendMessageFail.
     */
    private void sendIntoOrQuitGroupMessage(boolean isInto) {
        KLog.i(TAG, "sendIntoOrQuitGroupMessage" + isInto);

        MessageData messageData = new MessageData();
        messageData.setUserid("" + AppApplication.getLoginUserBean().getUserid());
        messageData.setUsername(AppApplication.getLoginUserBean().getUsername());
        messageData.setOptime(TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS));

        MessageAction messageAction = new MessageAction();
        messageAction.setAction(isInto ? "join" : "quit");
        messageAction.setData(messageData);

        TIMMessage message = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());

        message.addElement(elem);
        if (null != presenter) {
            presenter.sendMessage(message);
        }
    }

    /**
     * On success, true starts a new IM login and false logs out; both paths except the new login
     * end in presenterStop. A failed quit stops and finishes straight away.
     */
    private void exitGroup(final boolean isAutoLogin) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                KLog.i(TAG, "quitGroup onError" + s + i);
                presenterStop();
            }

            @Override
            public void onSuccess() {
                KLog.i(TAG, "quitGroup onSuccess");
                if (isAutoLogin) {
                    initTim();
                } else {
                    TIMLogout();
                }

            }
        });
    }

    /**
     * Owners and admins skip leaving the group and only log out, while other members leave the
     * group and then log out. If the role lookup fails, the activity stops and finishes.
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
                if (timGroupSelfInfo.getRole() == TIMGroupMemberRoleType.Owner || timGroupSelfInfo.getRole() == TIMGroupMemberRoleType.Admin) {
                    KLog.i(TAG, "getSelfInfo onSuccess Owner");
                    TIMLogout();
                } else {
                    KLog.i(TAG, "getSelfInfo onSuccess Normal");
                    exitGroup(false);
                }
            }
        });
    }

    /**
     * Only the Wi-Fi-to-mobile change acts, pausing playback if it is running; the other changes
     * are only logged.
     */
    private void watchStateChange() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                if (video_player.isPlaying()) {
                    video_player.pause();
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
     * HIDE_MSG hides the controls only while the top bar is visible. The member message refreshes
     * the count and schedules the next refresh, which keeps the polling loop going.
     */
    private void handleMsg(android.os.Message msg) {
        KLog.i(TAG, "handleMsg" + msg.what);

        if (msg.what == HIDE_MSG && ll_top != null && ll_top.getVisibility() == View.VISIBLE) {
            hideController();
        } else if (msg.what == GET_ON_LINE_MEMBER_MSG) {
            updateGroupMemberInfo();
            postGetOnLineMemberMsg();
        }
    }

    /**
     * Sizes the player. A finger-up on the surface toggles the controls only in STATE_PLAY, and
     * showing them restarts the 2.5-second hide timer. Returning true consumes every touch on the
     * surface.
     */
    private void suitVideoView() {
        LiveVideoSizeUtils.suitLiveVideoSize(this, video_player);
        fl_surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (curPlayState != STATE_PLAY) {
                            break;
                        }
                        if (ll_top.getVisibility() == View.VISIBLE) {
                            stopUpdateTimer();
                            hideController();
                        } else {
                            stopUpdateTimer();
                            startUpdateTimer();
                            showController();
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void showController() {
        ll_top.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
    }

    private void hideController() {
        ll_top.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    private void startUpdateTimer() {
        liveTimer.removeMessages(HIDE_MSG);
        liveTimer.sendEmptyMessageDelayed(HIDE_MSG, HIDE_DURATION);
    }

    private void stopUpdateTimer() {
        liveTimer.removeMessages(HIDE_MSG);
    }

    /**
     * Prepares the player with the launch URL, which may be empty, and the resource-defined
     * headers. The controller callbacks only log, except back, which finishes directly and does
     * not go through finishAct.
     */
    private void initPlayer() {
        // ijk player type
        video_player.setPlayerType(111);
        video_player.setUp(url, getHeaderMap());
        NiceController controller = new NiceController(this);
        video_player.setController(controller);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG, "onPlaying");
            }

            @Override
            public void onPause() {
                KLog.i(TAG, "onPause");
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {
                KLog.i(TAG, "onComplete");
            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    /**
     * Pairs the key and value resource arrays by index. The value array must be at least as long
     * as the key array, or indexing throws. A missing or empty key array gives null, meaning no
     * extra headers.
     */
    private Map<String, String> getHeaderMap() {
        Map<String, String> header;
        String[] androidHeaderKeys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] androidHeaderValues = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        if (androidHeaderKeys != null && androidHeaderKeys.length > 0) {
            header = new HashMap<>();
            for (int i = 0; i < androidHeaderKeys.length; i++) {
                header.put(androidHeaderKeys[i], androidHeaderValues[i]);
            }
        } else {
            header = null;
        }
        return header;
    }

    /**
     * Enters loading first. A known URL just restarts the player. Otherwise the server is sent
     * {"lcid": lcid}; for example, lcid 42 becomes {"lcid":42}. A successful reply stores the URL
     * and restarts the player, and an API error shows the retry overlay.
     */
    private void getUrl() {
        curPlayState = STATE_LOADING;
        showRightState();
        if (!TextUtils.isEmpty(url)) {
            replay();
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("lcid", lcid);
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).getLiveRefreshUrl(body)
                    .compose(RxSchedulers.<BaseRespose<LiveRefreshurl>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<LiveRefreshurl>>(this, false) {
                        @Override
                        protected void _onNext(BaseRespose<LiveRefreshurl> liveRefreshurlBaseRespose) {
                            url = liveRefreshurlBaseRespose.getData().getLiveurl();
                            replay();
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            curPlayState = STATE_ERROR;
                            showRightState();
                        }
                    });
        }
    }

    /**
     * Receives load progress from LiveOnLoadingListener and only logs it.
     */
    private void onLoadProgress(int arg0) {
        KLog.i(TAG, "onLoadProgress" + arg0);
    }

    private void onLoadEnd() {
        KLog.i(TAG, "onLoadEnd");
    }

    private void onLoadStart() {
        KLog.i(TAG, "onLoadStart");
    }


    private void onSeekLiveCompletion(long playTime) {
        KLog.i(TAG, "onSeekLiveCompletion");
    }

    private void onUpdater(long currentTime, long shiftStartTime, long shiftEndTime) {
        KLog.i(TAG, "onUpdater");
    }

    /**
     * Logs four info codes under the labels given in the log strings; other codes are ignored.
     */
    private void onInfo(int what, int extra) {
        KLog.i(TAG, "onInfo");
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
            case 105:
                KLog.i(TAG, "MEDIA_INFO_BUFFERING_PROGRESS" + extra);
                break;
        }
    }

    /**
     * Receives the stop event from LiveStoppedListener and only logs it.
     */
    private void onStopped() {
        KLog.i(TAG, "onStopped");
    }

    private void onSeekCompleted() {
        KLog.i(TAG, "onSeekCompleted");
    }

    /**
     * When the stream completes, the live-end overlay is shown if "stoplive" has been received;
     * otherwise the reconnect overlay offers a retry.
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
     * Any player error replaces the view with the error overlay and its retry button.
     */
    public void onLiveError(int arg0, String msg) {
        KLog.i(TAG, "onError-arg0" + arg0 + "-msg" + msg);
        curPlayState = STATE_ERROR;
        showRightState();
    }


    private void onFrameInfoListener() {
        KLog.i(TAG, "onFrameInfoListener");
        KLog.i(TAG, "first_frame_played");
    }

    /**
     * Entering STATE_PLAY removes every overlay and enables the tap-to-show controls in
     * suitVideoView.
     */
    private void onPrepared() {
        KLog.i(TAG, "onPrepared");
        curPlayState = STATE_PLAY;
        showRightState();
    }

    /**
     * Pauses only when playback is running.
     */
    private void savePlayerState() {
        if (video_player.isPlaying()) {
            video_player.pause();
        }
    }

    /**
     * Back leaves through the quit broadcast rather than finishing at once.
     */
    @Override
    public void onBackPressed() {
        finishAct();
    }

    /**
     * Removes both pending timer messages so neither fires after destruction, releases the shared
     * player and stops any mic push or pull before the base teardown.
     */
    @Override
    protected void onDestroy() {
        stopUpdateTimer();
        stopGetOnLineMemberTimer();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        if (null != micPush) {
            micPush.stop();
        }
        if (null != micPull) {
            micPull.stop();
        }
        super.onDestroy();
    }

    /**
     * Set by finishAct so that a failed "quit" send still finishes the activity in
     * onSendMessageFail.
     */
    private boolean isQuitting = false;

    /**
     * With no presenter the group was never set up, so the activity finishes immediately.
     * Otherwise it broadcasts "quit" and leaves the rest to the send callbacks.
     */
    public void finishAct() {
        if (null == presenter) {
            presenterStop();
            return;
        }
        isQuitting = true;
        sendIntoOrQuitGroupMessage(false);
    }

    /**
     * Ends the chat session, when one exists, and closes the activity.
     */
    private void presenterStop() {
        if (null != presenter) {
            presenter.stop();
        }
        finish();
    }

    /**
     * The activity closes whether the logout succeeds or fails.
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

    /**
     * Holds the activity weakly, so status messages arriving after it is gone are dropped. A
     * "liveStatus" of 1002 in the message bundle broadcasts "startmic"; other values are ignored.
     */
    private static class MicHandler extends Handler {
        private final WeakReference<IjkLiveActivity> mActivity;

        public MicHandler(IjkLiveActivity activity) {
            mActivity = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(android.os.Message msg) {
            IjkLiveActivity liveActivity = mActivity.get();
            if (liveActivity != null) {
                Bundle data = msg.getData();
                int liveStatus = data.getInt("liveStatus");
                switch (liveStatus) {
                    case 1002:
                        liveActivity.sendMicAction("startmic");
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Forwards its messages to handleMsg while the activity is still reachable through the weak
     * reference; see liveTimer.
     */
    public static class LiveTimer extends Handler {
        private WeakReference<IjkLiveActivity> weakReference;

        public LiveTimer(IjkLiveActivity liveActivity) {
            this.weakReference = new WeakReference<>(liveActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            IjkLiveActivity liveActivity = weakReference.get();
            if (null != liveActivity) {
                liveActivity.handleMsg(msg);
            }
        }
    }

    /**
     * Forwards load start, end and progress to the activity's logging handlers. This class and the
     * other player listeners below each hold the activity weakly and drop events once it is gone.
     */
    private static class LiveOnLoadingListener implements IAliyunVodPlayer.OnLoadingListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveOnLoadingListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onLoadStart() {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onLoadStart();
            }
        }

        @Override
        public void onLoadEnd() {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onLoadEnd();
            }
        }

        @Override
        public void onLoadProgress(int i) {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onLoadProgress(i);
            }
        }
    }

    /**
     * Forwards player info codes to onInfo.
     */
    private static class LiveInfoListener implements IAliyunVodPlayer.OnInfoListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveInfoListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onInfo(int what, int extra) {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onInfo(what, extra);
            }
        }
    }

    /**
     * Forwards readiness to onPrepared, which switches to STATE_PLAY.
     */
    private static class LivePreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LivePreparedListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onPrepared() {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onPrepared();
            }
        }
    }

    /**
     * Forwards the first-frame event, which is only logged.
     */
    private static class LiveFrameInfoListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveFrameInfoListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onFirstFrameStart() {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onFrameInfoListener();
            }
        }
    }

    /**
     * Forwards the error code and message to onLiveError; the second code is not used.
     */
    private static class LiveErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveErrorListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(int arg0, int arg1, String msg) {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onLiveError(arg0, msg);
            }
        }
    }

    /**
     * Forwards completion to onCompleted, which chooses between the live-end and reconnect
     * overlays.
     */
    private static class LivePlayerCompletedListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LivePlayerCompletedListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion() {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onCompleted();
            }
        }
    }

    /**
     * Forwards seek completion, which is only logged.
     */
    private static class LiveSeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveSeekCompleteListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onSeekCompleted();
            }
        }
    }

    /**
     * Forwards the stop event, which is only logged.
     */
    private static class LiveStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveStoppedListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onStopped() {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onStopped();
            }
        }
    }

    /**
     * Forwards time-shift progress, which is only logged.
     */
    private static class LiveTimeShiftUpdaterListener implements IAliyunVodPlayer.OnTimeShiftUpdaterListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveTimeShiftUpdaterListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onUpdater(long currentTime, long shiftStartTime, long shiftEndTime) {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onUpdater(currentTime, shiftStartTime, shiftEndTime);
            }
        }
    }

    /**
     * Forwards live seek completion, which is only logged.
     */
    private static class LiveSeekLiveCompletionListener implements IAliyunVodPlayer.OnSeekLiveCompletionListener {
        private WeakReference<IjkLiveActivity> activityWeakReference;

        public LiveSeekLiveCompletionListener(IjkLiveActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekLiveCompletion(long playTime) {
            IjkLiveActivity liveActivity = activityWeakReference.get();
            if (null != liveActivity) {
                liveActivity.onSeekLiveCompletion(playTime);
            }
        }
    }


    /**
     * Restarts the player, if it is bound, with its current source. This is shared by the retry
     * buttons, getUrl and stopMicPush.
     */
    private void replay() {
        if (null != video_player) {
            video_player.restart();
        }
    }

    /**
     * Every back button goes through finishAct. Each overlay has its own button for reopening the
     * chat, and all of them open the chat panel; pack-out hides it.
     */
    @OnClick({R.id.iv_retry_pack_in, R.id.iv_reconnect_pack_in,
            R.id.iv_no_url_pack_in, R.id.iv_end_pack_in,
            R.id.iv_back, R.id.iv_loading_back, R.id.iv_reconnect_back,
            R.id.iv_no_url_back, R.id.iv_end_back, R.id.iv_pack_out, R.id.iv_pack_in,
            R.id.iv_normal_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_normal_back:
            case R.id.iv_back:
            case R.id.iv_loading_back:
            case R.id.iv_reconnect_back:
            case R.id.iv_no_url_back:
            case R.id.iv_end_back:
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
        }
    }

    /**
     * Shows the chat, hides every reopen button on the overlays, and resizes the video to fit
     * beside the chat.
     */
    private void chatPackIn() {
        ll_chat.setVisibility(View.VISIBLE);
        iv_pack_in.setVisibility(View.GONE);
        iv_retry_pack_in.setVisibility(View.GONE);
        iv_reconnect_pack_in.setVisibility(View.GONE);
        iv_no_url_pack_in.setVisibility(View.GONE);
        iv_end_pack_in.setVisibility(View.GONE);
        LiveVideoSizeUtils.suitLiveVideoSize(this, video_player);

    }

    /**
     * Hides the chat, shows a reopen button on each overlay, and resizes the video to full screen.
     */
    private void chatPackOut() {
        ll_chat.setVisibility(View.GONE);
        iv_pack_in.setVisibility(View.VISIBLE);
        iv_retry_pack_in.setVisibility(View.VISIBLE);
        iv_reconnect_pack_in.setVisibility(View.VISIBLE);
        iv_no_url_pack_in.setVisibility(View.VISIBLE);
        iv_end_pack_in.setVisibility(View.VISIBLE);
        LiveVideoSizeUtils.suitFullScreenLiveVideoSize(this, video_player);
    }
}
