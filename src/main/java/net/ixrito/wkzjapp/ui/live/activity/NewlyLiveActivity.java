/*
 * Runs a student-side live classroom screen that plays the class stream in the VOD player, chats
 * in an IM group that also carries JSON control messages, and can join an RTC channel for voice or
 * video calls with the teacher. initView sets things up in a fixed order, and the group and the
 * stream are reached through the login callbacks: onSuccess → JoinGroup → getGroupInfo, which
 * starts the ChatPresenter and hasUrl. Custom messages decoded in showMessage drive live start,
 * pause and end, quizzes, muting, and the RTC allow, force, stop and camera commands. curPlayState
 * picks the overlay shown by showRightState, and curVoiceState drives the call UI in
 * initVoiceChange. Leaving always goes through sendIntoOrQuitGroupMessage, which sends a quit
 * message, leaves the group or logs out, and finishes.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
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
import com.example.timsdk.model.MessageFactory;
import com.example.timsdk.presenter.ChatPresenter;
import com.example.timsdk.view.ChatView;
import com.example.timsdk.widiget.VoiceSendingView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.socks.library.KLog;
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

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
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
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.LiveRefreshurl;
import net.ixrito.wkzjapp.bean.RTCAuthInfo;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.TurnBean;
import net.ixrito.wkzjapp.bean.newlive.MessageAction;
import net.ixrito.wkzjapp.bean.newlive.MessageData;
import net.ixrito.wkzjapp.manager.upload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.LiveAnswerUpload;
import net.ixrito.wkzjapp.utils.ChooseMediaUtils;
import net.ixrito.wkzjapp.utils.CountDownHelper;
import net.ixrito.wkzjapp.utils.LiveVideoSizeUtils;
import net.ixrito.wkzjapp.utils.TimFileUtil;
import net.ixrito.wkzjapp.utils.TimMediaUtil;
import net.ixrito.wkzjapp.utils.TimRecorderUtil;
import net.ixrito.wkzjapp.widegt.ChatInput;
import net.ixrito.wkzjapp.widegt.MicPushView;
import net.ixrito.wkzjapp.widegt.media.NewAnswerQuestionView;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.webrtc.ali.ThreadUtils;
import org.webrtc.alirtcInterface.AliParticipantInfo;
import org.webrtc.alirtcInterface.AliStatusInfo;
import org.webrtc.alirtcInterface.AliSubscriberInfo;
import org.webrtc.sdk.SophonSurfaceView;

import static com.alivc.rtc.AliRtcEngine.AliRtcOrientationMode.AliRtcOrientationModeLandscapeLeft;
import static com.alivc.rtc.AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera;
import static com.alivc.rtc.AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen;

/**
 * Implements ChatView so ChatPresenter and the ChatInput widget can deliver messages and input
 * events here, and TIMCallBack because the activity itself is passed to LoginBusiness.loginIm as
 * the login result callback (onError retries, onSuccess joins the group).
 */
public class NewlyLiveActivity extends BaseActivity implements ChatView, TIMCallBack {

    private static final String TAG = "NewLiveActivity";
    /**
     * These strings are the "action" values inside the JSON custom messages. The apply actions,
     * STOP_RTC and FORCE_RTC_REPLY are sent from here; the allow, force, stop and camera actions
     * are matched when they arrive in showMessage. STOP_RTC is both sent and received.
     */
    private static final String ALLOW_VIDEO_RTC = "allowvideortc";// 连麦
    private static final String FORCE_VIDEO_RTC = "forcevideortc";// 连麦
    public static final String ALLOW_RTC = "allowrtc";
    public static final String APPLY_RTC = "applyrtc";
    public static final String LIVE_PAUSE = "pauselive";
    private static final String APPLY_VIDEO_RTC = "applyvideortc";
    public static final String STOP_RTC = "stoprtc";
    private static final String FORCE_RTC = "forcertc";
    private static final String FORCE_RTC_REPLY = "forcertcreply";
    public static final String RTC_CLOSE_CAMERA = "closecamera";
    public static final String RTC_OPEN_CAMERA = "opencamera";

    /**
     * HIDE_MSG and GET_ON_LINE_MEMBER_MSG are the what codes posted to liveTimer; handleMsg tells
     * them apart, so the two values must stay different.
     */
    private static final int HIDE_MSG = 0;
    /**
     * Delay in milliseconds before startUpdateTimer's HIDE_MSG hides the top and bottom controller
     * bars.
     */
    private static final int HIDE_DURATION = 2500;
    /**
     * MAX_LOGIN_TIMES caps the IM login retries and the group join retries separately, through
     * retryImLoginTimes and retryGroupLoginTimes, so each can retry three times.
     */
    private static final int MAX_LOGIN_TIMES = 3;
    /**
     * Period in milliseconds of the member-count poll: handleMsg refreshes the count and then
     * posts the next GET_ON_LINE_MEMBER_MSG.
     */
    private static final int GET_ON_LINE_MEMBER_DURATION = 10000;
    private static final int GET_ON_LINE_MEMBER_MSG = 1;
    /**
     * Values of curPlayState; showRightState maps each one to exactly one visible overlay.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_PLAY = 3;
    private static final int STATE_WAIT_TO_START = 4;
    private static final int STATE_LIVE_END = 5;
    private static final int STATE_TEXT_STEP = 6;
    /**
     * Request code that onActivityResult checks to detect a return from the do-not-disturb access
     * settings screen.
     */
    private static final int ON_DO_NOT_DISTURB_CALLBACK_CODE = 555;
    @Bind(R.id.tv_voice_hint)
    AppCompatTextView tv_voice_hint;
    @Bind(R.id.tv_live_title)
    AppCompatTextView tv_live_title;
    @Bind(R.id.progress)
    SlackLoadingView progress;
    @Bind(R.id.sf_local_view)
    SophonSurfaceView sf_local_view;
    @Bind(R.id.ll_voice_view)
    LinearLayout ll_voice_view;
    @Bind(R.id.iv_voice_img)
    AppCompatImageView iv_voice_img;
    @Bind(R.id.iv_switch_camera)
    ImageView iv_switch_camera;
    @Bind(R.id.iv_close_camera)
    ImageView iv_close_camera;
    @Bind(R.id.iv_close_camera_hover)
    ImageView iv_close_camera_hover;
    @Bind(R.id.ll_top)
    View ll_top;
    @Bind(R.id.iv_video_stop)
    AppCompatImageView iv_video_stop;
    @Bind(R.id.ll_video_bottom)
    LinearLayout ll_video_bottom;
    @Bind(R.id.rl_local_view)
    RelativeLayout rl_local_view;
    @Bind(R.id.ll_no_url)
    View ll_no_url;
    @Bind(R.id.tv_no_url)
    AppCompatTextView tv_no_url;
    @Bind(R.id.answer_question_view)
    NewAnswerQuestionView answer_question_view;
    @Bind(R.id.count_down_view)
    CountdownView count_down_view;
    @Bind(R.id.ll_count_down)
    LinearLayout ll_count_down;
    @Bind(R.id.iv_no_url_pack_in)
    View iv_no_url_pack_in;
    @Bind(R.id.iv_progress_pack_in)
    ImageView iv_progress_pack_in;
    @Bind(R.id.video_timer_view)
    Chronometer video_timer_view;
    @Bind(R.id.voice_timer_view)
    Chronometer voice_timer_view;
    @Bind(R.id.iv_cover)
    ImageView iv_cover;
    @Bind(R.id.iv_pack_in)
    View iv_pack_in;
    @Bind(R.id.surfaceView)
    SophonSurfaceView surfaceView;
    @Bind(R.id.tv_live_name)
    TextView tv_live_name;
    @Bind(R.id.tv_live_start_time)
    TextView tv_live_start_time;
    @Bind(R.id.tv_lector)
    TextView tv_lector;
    @Bind(R.id.tv_dar_time)
    TextView tv_dar_time;
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.input_panel)
    ChatInput input;
    @Bind(R.id.fl_surface)
    FrameLayout fl_surface;
    @Bind(R.id.fl_progress)
    FrameLayout fl_progress;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @Bind(R.id.rv_quick)
    RecyclerView rv_quick;
    @Bind(R.id.voice_sending)
    VoiceSendingView voiceSendingView;
    @Bind(R.id.ll_chat)
    LinearLayout ll_chat;
    @Bind(R.id.iv_end_pack_in)
    View iv_end_pack_in;
    @Bind(R.id.ll_live_end)
    View ll_live_end;
    @Bind(R.id.text_step)
    TextStepLoadingView text_step;
    @Bind(R.id.mic_push_view)
    MicPushView mic_push_view;
    /**
     * Holds the RTC video: it is handed to the engine as a canvas, and onFirstFramereceived shows
     * it while hiding surfaceView. Its visibility is how isLocalViewVis and savePlayerState tell
     * RTC display from stream playback.
     */
    @Bind(R.id.sophon_surface)
    SophonSurfaceView mLocalView;
    /**
     * Set the first time a quit starts so that sendIntoOrQuitGroupMessage(false) runs only once.
     * onSendMessageFail clears it for errors other than 10010 so leaving can be tried again.
     */
    private boolean isQuit = false;
    private AliyunVodPlayer mPlayer;
    private AliyunLocalSource mLocalSource;
    private String url;
    private String groupId;
    private String title;
    private String identfy;
    private int lcid;
    private String slience;
    private String starttime;
    private String severtime;
    /**
     * Starts at STATE_TEXT_STEP so that the login progress list is the first overlay shown while
     * IM login and group join are in progress.
     */
    private int curPlayState = STATE_TEXT_STEP;
    private ChatPresenter presenter;
    private MultiItemAblistViewAdapter<Message> adapter;
    private boolean bottomVisible;
    /**
     * Call UI state, one of VOICE_DEFAULT, VOICE_SEND or VOICE_CALL. It is written only at the end
     * of initVoiceChange and is read by stopVoice, the click handler and the apply timeout.
     */
    private int curVoiceState = VOICE_DEFAULT;
    private CountDownTimer mDismissBottomCountDownTimer;
    private NetWatchdog netWatchdog;
    /**
     * Player state captured in onStop by savePlayerState and replayed by resumePlayerState in
     * onResume.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;

    private String userName;
    private String endTime;
    private String duration;
    private String terUserId;
    private boolean isLiveEnd = false;
    /**
     * Live status string taken from the intent. It is set to "10" when a startlive message arrives
     * or when the first frame reports open-stream, and the call button accepts taps only while it
     * equals "10".
     */
    private String status;
    public static final int VOICE_DEFAULT = 0;// 默认状态
    public static final int VOICE_SEND = 1;   // 正在呼叫
    public static final int VOICE_CALL = 2;   // 正在通话

    /**
     * A Handler that keeps only a weak reference to this activity; it serves both the controller
     * auto-hide and the member-count poll.
     */
    private LiveTimer liveTimer = new LiveTimer(this);
    /**
     * Backing list of the chat adapter. New messages are appended, history is inserted at the
     * front, and addMessageToList limits its size.
     */
    private List<Message> messageList = new ArrayList<>();
    private TimRecorderUtil recorder = new TimRecorderUtil();
    /**
     * Maps a sender identifier to the nickname fetched with getSelfProfile; the adapter uses it to
     * label this user's own messages.
     */
    private Map<String, String> tempNameMap = new HashMap<>();
    private int retryImLoginTimes = 0;
    private int retryGroupLoginTimes = 0;
    /**
     * When true, addMessage scrolls to the newest row. A touch on the list clears it, and the
     * scroll listener sets it again once the last row is visible.
     */
    private boolean showRoll = true;
    private boolean canSpeak = true;
    private String liveType;
    /**
     * Time in milliseconds of the last quick-reply send, with 0 meaning none yet; gapQuickRepeat
     * is the minimum spacing of 3000 ms between two quick replies.
     */
    private long preQuickRepeat = 0;
    private long gapQuickRepeat = 3000;
    /**
     * Timeout for a pending call request. It is recreated by startCountDown and stopped when the
     * call connects, when the call is stopped, or in onDestroy.
     */
    private CountDownHelper countDownHelper;
    /**
     * Created lazily by getOkUpload so that a single upload listener serves every image answer.
     */
    private LiveAnswerUpload liveAnswerUpload;

    ////////////////////////连麦//////////////////////////
    private AliRtcEngine mAliRtcEngine;
    /**
     * Obtained in initAudioManager. The volume changes go through setSystemVolume, which asks the
     * system for its own AudioManager.
     */
    private AudioManager audioManager;
    /**
     * Whether the local camera is currently published; closeOrOpenCamera changes the RTC publish
     * config only when the requested value differs from this.
     */
    private boolean cameraOpen = true;
    /**
     * Whether camera permission was granted for this call. onJoinChannelResult publishes the
     * camera only if this is true and the live type is video.
     */
    private boolean publishCamera = false;
    /**
     * Set by pauselive and stoplive and cleared by startlive. While it is true the call button
     * refuses to apply, and onLeaveChannelResult does not restart the stream.
     */
    private boolean isLlivePause = false;
    /**
     * Set when a STOP_RTC for this user arrives, so a publish that completes afterwards is torn
     * down at once in onPublishResult. joinRtcChannel and forceRtc clear it.
     */
    private boolean isJoinRtcTag = false;
    /**
     * Marks a call started by the teacher's force command. onPublishResult uses it once to hide
     * the hang-up control and show a notice, then clears it.
     */
    private boolean isForceRtc = false;
    /**
     * Result sent back with FORCE_RTC_REPLY: 1 when audio permission was granted and 9 when it was
     * refused.
     */
    private int code;

    /**
     * Builds the intent that opens this screen. Each argument goes under a fixed key that
     * getIntentData reads back, so a renamed key must be changed in both places; userName travels
     * under "tag_user_type" and duration under "tag_data".
     */
    public static Intent getLaunchIntent(Context context, String url,
                                         String title, String groupId,
                                         String identfy, int lcid,
                                         String slience, String starttimes, String severtimes,
                                         String audio_url_push, String audio_pull_url_pull,
                                         String warmUpStatus, String warmUpUrl,
                                         String userName, String endTime, String duration,
                                         String terUserId, String liveType, String stauts
    ) {
        Intent intent = new Intent(context, NewlyLiveActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_group_id", groupId);
        intent.putExtra("tag_identfy", identfy);
        intent.putExtra("tag_item_id", lcid);
        intent.putExtra("tag_silence", slience);
        intent.putExtra("tag_start_time", starttimes);
        intent.putExtra("tag_sever_time", severtimes);
        intent.putExtra("tag_audio_pull_url", audio_pull_url_pull);
        intent.putExtra("tag_audio_push_url", audio_url_push);
        intent.putExtra("tag_warm_status", warmUpStatus);
        intent.putExtra("tag_warm_url", warmUpUrl);
        intent.putExtra("tag_user_type", userName);
        intent.putExtra("tag_end_time", endTime);
        intent.putExtra("tag_data", duration);
        intent.putExtra("user_id", terUserId);
        intent.putExtra("tag_live_type", liveType);
        intent.putExtra("tag_live_status", stauts);
        return intent;
    }

    /**
     * Back goes through finishAct instead of the default finish, so the quit message, the group
     * exit and the logout all run; finish is called from sendIntoOrQuitGroupMessage.
     */
    public void onBackPressed() {
        finishAct();
    }

    @Override
    protected void onStop() {
        // The player state is saved before going to the background and the network watchdog is
        // stopped; onResume reverses both steps.
        super.onStop();
        Log.i("fengL","onStop");
        // 先保存播放器状态，然后再切到后台
        savePlayerState();
        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }

    }

    @Override
    protected void onDestroy() {
        // Handler messages are removed first so that no delayed hide or poll runs against a
        // destroyed screen. The player is then stopped and released, and the RTC listeners are
        // detached before destroy so the engine cannot call back into this activity.
        stopUpdateTimer();//停止自动隐藏控制条的定时器
        stopGetOnLineMemberTimer();//停止在线人数的定时器
        stop();//点击退出。释放播放器资源
        destroyPlayer();
        if (mAliRtcEngine != null) {
            mAliRtcEngine.setRtcEngineNotify(null);
            mAliRtcEngine.setRtcEngineEventListener(null);
            mAliRtcEngine.destroy();
        }
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        super.onDestroy();
    }

    /**
     * Every exit path (back key, back buttons) ends here; it only sends the quit message, which
     * also carries out the leaving steps.
     */
    public void finishAct() {
        Log.i("fengL", "发送退出直播间的消息");
        sendIntoOrQuitGroupMessage(false);
    }

    /**
     * Last step of each exit chain (logout result, quitGroup error, getSelfInfo error): it stops
     * the presenter's message handling and then finishes.
     */
    private void presenterStop() {
        if (presenter != null) {
            presenter.stop();
        }
        finish();
    }

    /**
     * Both callback branches call presenterStop, so the screen closes even when logout fails.
     */
    private void TIMLogout() {
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                KLog.i(TAG, "logout onError" + desc);
                presenterStop();
            }

            @Override
            public void onSuccess() {
                KLog.i(TAG, "logout onSuccess");
                presenterStop();
            }
        });
    }

    @Override
    public void showRevokeMessage(TIMMessageLocator locator) {

    }

    @Override
    public void clearAllMessage() {
    }

    /**
     * Called for messages this user sent once the server accepts them. Custom messages are decoded
     * so the UI reacts only after the command is accepted: an accepted call request starts the
     * timeout and the waiting state, an accepted answer closes the quiz, and an accepted STOP_RTC
     * tears the call down.
     */
    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        KLog.i(TAG, "onSendMessageSuccess");
        if (message != null) {
            Message mMesssage = MessageFactory.getMessage(message);
            if (mMesssage != null) {
                if (mMesssage instanceof CustomMessage) {
                    KLog.i(TAG, "CustomMessage");
                    // Every custom message built in this class has exactly one element, so element
                    // 0 holds the JSON payload.
                    TIMCustomElem element = (TIMCustomElem) mMesssage.getTimMessage().getElement(0);
                    try {
                        String display = new String(element.getData(), "UTF-8");
                        KLog.i(TAG, display);
                        Gson gson = new Gson();
                        MessageAction messageAction = gson.fromJson(display, MessageAction.class);
                        // The action defaults to "" because a switch on a null String throws
                        // NullPointerException; an empty or missing action matches no case.
                        String action = "";
                        if (!TextUtils.isEmpty(messageAction.getAction())) {
                            action = messageAction.getAction();
                        }
                        switch (action) {
                            case "join":// 进入直播间
                                break;
                            case "quit"://退出直播间
                                break;
                            case "answertest": //提交答案成功
                                ToastUitl.showShort("提交成功");
                                stopTest();
                                break;
                            // The video and audio requests share handling: a countdown is started
                            // and the button shows the waiting state until the teacher answers or
                            // the countdown ends.
                            case APPLY_VIDEO_RTC:
                            case APPLY_RTC:
                                Log.i("fengL", "学生申请语音互动发消息成功");
                                startCountDown();
                                initVoiceChange(VOICE_SEND);
                                break;
                            case STOP_RTC:
                                stopVoice();
                                break;

                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    showMessage(message);
                }
            }
        }
    }

    /**
     * Any running countdown is stopped so that only one timeout is active. When the new
     * CountDownHelper(60, 1) finishes while the state is still VOICE_SEND, STOP_RTC is sent to
     * withdraw the request; if the call connected or was cancelled first, nothing is sent.
     */
    private void startCountDown() {
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        countDownHelper = new CountDownHelper(60, 1);
        countDownHelper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                if (curVoiceState == VOICE_SEND) {
                    sendJoinChannel(STOP_RTC);

                }
            }
        });
        countDownHelper.start();
    }

    /**
     * Error 10010 leads to logout and then closes the screen. Any other failure re-enables the
     * call button that the click handler disabled and clears isQuit so that leaving can be
     * retried.
     */
    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        KLog.i(TAG, "onSendMessageFail" + desc + "code=" + code + "message=" + message.toString());
        switch (code) {
            case 10010:
                TIMLogout();
                break;
            default:
                enableClick(iv_voice_img);
                isQuit = false;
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
     * Empty input shows a toast and sends nothing. Without a presenter (group not joined yet) the
     * message is dropped, but the input box is cleared either way.
     */
    @Override
    public void sendText() {
        KLog.i(TAG, "sendText");
        String message = input.getText().toString();
        if (TextUtils.isEmpty(message)) {
            ToastUitl.showShort(getString(R.string.chat_input_cant_be_null));
        } else {
            TIMMessage Timmessage = getTextTimMessage(message);
            if (presenter != null) {
                presenter.sendMessage(Timmessage);
            }
            input.setText("");
        }

    }

    /**
     * Wraps plain text in a one-element IM message; the quick replies use it too.
     */
    @NonNull
    private TIMMessage getTextTimMessage(String message) {
        TIMMessage timMessage = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText(message);
        timMessage.addElement(text);
        return timMessage;
    }

    @Override
    public void sendFile() {

    }

    /**
     * Shows the recording indicator and starts the recorder; endSendVoice stops it and decides
     * whether to send.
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

        // getTimeInterval is checked at both ends: below 1 it is too short and above 60 too long,
        // so 0 is rejected, 60 is sent and 61 is rejected.
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(NewlyLiveActivity.this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else if(recorder.getTimeInterval() > 60) {
            Toast.makeText(NewlyLiveActivity.this, getResources().getString(R.string.chat_audio_too_long), Toast.LENGTH_SHORT).show();
        } else {
            // send voice to ui and to server
            TIMMessage Timmessage = new TIMMessage();
            // The sound element points at the recorder's file, and the recorded interval is stored
            // as its duration.
            TIMSoundElem elem = new TIMSoundElem();
            elem.setPath(recorder.getFilePath()); // 设置录音文件的路径
            elem.setDuration(recorder.getTimeInterval()); // 设置录音时长
            //将elem添加到消息
            Timmessage.addElement(elem);
            if (presenter != null) {
                presenter.sendMessage(Timmessage);
            }
        }
    }

    @Override
    public void sendVideo(String filename) {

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
     * IM login failure handler. With MAX_LOGIN_TIMES = 3, the first three failures each log in
     * again and show "第1次", "第2次" and "第3次"; the fourth shows the final failure text and stops.
     */
    @Override
    public void onError(int code, String desc) {
        KLog.i(TAG, "LOGIN_ERROR" + desc + code);
        // Does nothing when text_step or the resources are unavailable, so a late callback after
        // the views are gone neither retries nor touches the UI.
        if (text_step != null && getResources() != null) {
            if (retryImLoginTimes < MAX_LOGIN_TIMES) {
                retryImLoginTimes++;
                text_step.addLoadingDesc(getString(R.string.login_fail_retry) + "第" + retryImLoginTimes + "次");
                LoginBusiness.loginIm(getLoginUserId(), identfy, this);
            } else {
                text_step.addLoadingDesc(getString(R.string.login_im_fail));
            }
        }
    }

    /**
     * Login succeeded, so the group join starts; getGroupInfo is reached from the join callbacks.
     */
    @Override
    public void onSuccess() {
        KLog.i(TAG, "onSuccess");
        text_step.addLoadingDesc("登陆成功,正在加入聊天室");
        JoinGroup();
    }

    /**
     * Called for each incoming message. A null message only refreshes the list. A non-custom
     * message is appended to the chat. A custom message is decoded and its action decides the
     * reaction: join and quit are shown only for other users, and the live, quiz, mute and RTC
     * actions change state.
     */
    @Override
    public void showMessage(TIMMessage message) {
        KLog.i(TAG, "showMessage");
        if (adapter == null || listView == null) return;
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage != null) {
                if (mMessage instanceof CustomMessage) {
                    KLog.i(TAG, "CustomMessage");
                    TIMCustomElem element = (TIMCustomElem) mMessage.getTimMessage().getElement(0);
                    try {
                        String display = new String(element.getData(), "UTF-8");
                        KLog.i(TAG, display);
                        Gson gson = new Gson();
                        MessageAction messageAction = gson.fromJson(display, MessageAction.class);
                        String action = "";
                        if (!TextUtils.isEmpty(messageAction.getAction())) {
                            action = messageAction.getAction();
                        }
                        switch (action) {
                            // Join and quit notices are shown only when isMsgToMe is false, so
                            // this user's own join and quit never appear in their list.
                            case "join":
                                //进入直播间
                                if (!isMsgToMe(messageAction.getData())) {
                                    addMessage(mMessage);
                                }
                                break;
                            case "quit":
                                //退出直播间
                                if (!isMsgToMe(messageAction.getData())) {
                                    addMessage(mMessage);
                                }
                                break;
                            case "startwarmup"://开始预热
                                startWarm();
                                break;
                            // status and isLlivePause are updated even during a call, but
                            // liveStart is skipped while the engine is in a call, so starting the
                            // live does not reload the player over the call.
                            case "startlive": //开始直播
                                status = "10";
                                Log.i("fengL", "收消息LIVE_START");
                                isLlivePause = false;
                                if (mAliRtcEngine != null && mAliRtcEngine.isInCall()) {
                                    break;
                                }
                                liveStart();
                                break;
                            // A pause shows the waiting overlay, stops the player and ends any
                            // call or request; a stop does the same through liveEnd and shows the
                            // end overlay.
                            case "pauselive": //暂停直播
                                Log.i("fengL", "收消息LIVE_PAUSE");
                                isLlivePause = true;
                                livePause();
                                break;
                            case "stoplive": //结束直播
                                Log.i("fengL", "收消息LIVE_END");
                                isLlivePause = true;
                                liveEnd();
                                break;
                            // Mute and unmute change the input state and canSpeak, and the notice
                            // is also appended to the chat so it shows up as a row.
                            case "setnospeaking": //禁言
                                canNotSpeak();
                                addMessage(mMessage);
                                break;
                            case "setspeaking": //解除禁言
                                canSpeak();
                                addMessage(mMessage);
                                break;
                            case "starttest": //开始答题
                                startTest(messageAction.getData());
                                break;
                            case "canceltest": //取消答题
                                stopTest();
                                break;
                            case "stoptest": //结束答题
                                stopTest();
                                break;
                            // The allow and force commands carry a target userid, and each handler
                            // acts only when that userid is this user.
                            case ALLOW_VIDEO_RTC:
                            case ALLOW_RTC:
                                joinRtcChannel(messageAction);
                                break;
                            case STOP_RTC:
                                stopRtc(messageAction);
                                break;
                            case FORCE_VIDEO_RTC:
                            case FORCE_RTC:
                                forceRtc(messageAction);
                                break;
                            // Camera commands are ignored unless their userid matches this user.
                            case RTC_CLOSE_CAMERA:
                                if (getLoginUserId().equals(messageAction.getData().getUserid())) {
                                    closeOrOpenCamera(false);
                                }
                                break;
                            case RTC_OPEN_CAMERA:
                                if (getLoginUserId().equals(messageAction.getData().getUserid())) {
                                    closeOrOpenCamera(true);
                                }
                                break;
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    addMessage(mMessage);
                }
            }
        }
    }

    /**
     * A stop for this user sets isJoinRtcTag before stopVoice, so a publish that completes later
     * is torn down at once by onPublishResult.
     */
    private void stopRtc(MessageAction messageAction) {
        if (messageAction != null) {
            MessageData data = messageAction.getData();
            String userid = data.getUserid();
            if (("" + AppApplication.getLoginUserBean().getUserid()).equals(userid)) {
                isJoinRtcTag = true;
                stopVoice();
            }
        }
    }

    /**
     * The teacher pulled this user into a call. The flags are reset to a fresh forced call with
     * the camera shown open, and the permission chain for the live type runs. forceInitRtc then
     * joins and reports the result.
     */
    private void forceRtc(MessageAction messageAction) {
        if (messageAction != null) {
            MessageData data = messageAction.getData();
            String userid = data.getUserid();
            if (("" + AppApplication.getLoginUserBean().getUserid()).equals(userid)) {
                isJoinRtcTag = false;
                isForceRtc = true;
                cameraOpen = true;
                publishCamera = true;
                changeUiCameraOpenOrClose(true);
                if (isSendVideo()) {
                    forceVideoCheck();
                } else {
                    forceAudioCheck();
                }
            }
        }
    }

    /**
     * Audio-only force: the result of the audio permission request decides the join and the reply
     * code.
     */
    private void forceAudioCheck() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        forceInitRtc(b);
                    }
                });
    }

    /**
     * Video force: the camera result only sets publishCamera and the camera UI, so a refused
     * camera still allows an audio-only call. The audio result then decides whether to join.
     */
    private void forceVideoCheck() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        publishCamera = aBoolean;
                        changeUiCameraOpenOrClose(aBoolean);
                        rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean b) throws Exception {
                                        forceInitRtc(b);
                                    }
                                });
                    }
                });
    }

    /**
     * On grant the engine is created lazily and the channel is joined unless a call is already
     * active. On refusal nothing joins. FORCE_RTC_REPLY is sent in both cases, so the teacher
     * always learns the outcome through the code.
     */
    private void forceInitRtc(Boolean b) {
        if (b) {
            Log.i("fengL", "权限允许");
            code = 1;
            if (mAliRtcEngine == null) {
                AliRtcEngine.setH5CompatibleMode(1);
                initRTCEngine();
            }
            if (isOutCall()) {
                joinChannel();
            }
        } else {
            code = 9;
        }
        sendForceRtc(FORCE_RTC_REPLY, code);
    }

    /**
     * Appends the message and refreshes the list. It scrolls to the last row only while showRoll
     * is true, so a user reading older messages is not pulled back down.
     */
    private void addMessage(Message mMessage) {
        addMessageToList(mMessage);
        adapter.notifyDataSetChanged();
        if (showRoll) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    /**
     * Shows the waiting overlay and then overrides its text with the pause text. The countdown row
     * is hidden in case the start time is still in the future.
     */
    private void livePause() {
        curPlayState = STATE_WAIT_TO_START;
        showRightState();
        stop();
        stopVoice();
        ll_count_down.setVisibility(View.GONE);
        tv_no_url.setText(getString(R.string.tea_stop_prepaer_waiting));
    }

    /**
     * Hides the quiz view when it is showing; cancel, stop and an accepted answer all lead here.
     */
    private void stopTest() {
        if (answer_question_view.getVisibility() == View.VISIBLE) {
            answer_question_view.setVisibility(View.GONE);
        }
    }

    /**
     * A start without data or without a question type is ignored. The view is loaded with the
     * answer settings and hidden before being shown again, so an open quiz is replaced by the new
     * one.
     */
    private void startTest(final MessageData data) {
        if (data == null) {
            return;
        }
        if (TextUtils.isEmpty(data.getQuestiontype())) {
            //无效答题
            return;
        }

        answer_question_view.updateAnswer(data.getCorrect(), data.getQuestiontype(), data.getOptionnum());
        if (answer_question_view.getVisibility() == View.VISIBLE) {
            answer_question_view.setVisibility(View.GONE);
        }
        answer_question_view.setVisibility(View.VISIBLE);
        answer_question_view.setOnElementClickListener(new NewAnswerQuestionView.OnElementClickListener() {
            @Override
            public void onSubmitClick(View view, List<String> answerList) {
                // Type "03" answers with an image: the picker opens, and the answer is sent only
                // after onActivityResult and the upload succeed. Every other type needs at least
                // one selected answer.
                if ("03".equals(data.getQuestiontype())) {//选图后上传
                    ChooseMediaUtils.startLiveImgSelector(NewlyLiveActivity.this);
                } else {
                    if (answerList.size() == 0) {
                        ToastUitl.showShort(getString(R.string.please_choose_ans));
                        return;
                    }
                    sendTestAnswerAction(answerList, data.getQuestiontype(), null);
                }
            }
        });
    }

    /**
     * Two separate jobs. On a return from the do-not-disturb settings (API 23+), volume is raised
     * if access was granted; otherwise a dialog closes the screen. An OK result from the image
     * picker uploads the first picked image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == ON_DO_NOT_DISTURB_CALLBACK_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                setSystemVolume();
            } else {
                DialogHelper.getMessageDialog(this, "权限", "请允许“勿扰”权限后再重新进入直播间",
                        false, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NewlyLiveActivity.this.finish();
                            }
                        }).show();
            }
        }

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 选图返回
                    if (data != null) {
                        List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                        // The compressed path is used when the picker compressed the image, and
                        // the cut path otherwise; only the first result is used.
                        if (result.get(0).isCompressed()) {
                            String imgPath = result.get(0).getCompressPath();//压缩后
                            uploadThumb(imgPath);
                        } else {
                            String imgPath = result.get(0).getCutPath();//截图
                            uploadThumb(imgPath);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The progress dialog opened here is closed by the upload listener on both success and
     * failure.
     */
    private void uploadThumb(String imgPath) {
        startProgressDialog(getResources().getString(R.string.loading));
        getOkUpload().upload(this, new File(imgPath), FileType.PORTRAIT_IMG);
    }

    /**
     * Returns the cached uploader, or creates it and attaches one listener. A successful upload
     * sends the answer as type "03" with the saved image, and a failed one shows a toast with the
     * exception message.
     */
    private IOkUpload getOkUpload() {
        if (liveAnswerUpload != null) {
            return liveAnswerUpload;
        }
        liveAnswerUpload = new LiveAnswerUpload();
        liveAnswerUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
            }

            @Override
            public void onUploading() {
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            }

            @Override
            public void onSaveFile() {
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback callback) {
                SaveImg moreFile = (SaveImg) callback;
                if (moreFile != null) {
                    sendTestAnswerAction(null, "03", moreFile);
                }

                stopProgressDialog();
            }

            @Override
            public void onUploaFail(Exception e) {
                ToastUitl.showShort("图片上传失败，请重新提交" + e.getMessage());
                stopProgressDialog();
            }
        });
        return liveAnswerUpload;
    }

    /**
     * Builds an answertest message. Type "04" sends only the first element of answerList as
     * judgeanswer, and other types send the whole list. With an image, the uri is set only when
     * non-empty, while width, height and file id are always copied. The quiz closes when
     * onSendMessageSuccess sees this action accepted.
     */
    private void sendTestAnswerAction(List<String> answerList, String questiontype, SaveImg saveImg) {
        KLog.i(TAG, "sendTestAnswerAction");
        MessageData data = new MessageData();
        data.setUserid("" + AppApplication.getLoginUserBean().getUserid());
        data.setUsername(AppApplication.getLoginUserBean().getUsername());
        data.setQuestiontype(questiontype);
        if (answerList != null) {
            if ("04".equals(questiontype)) {
                data.setJudgeanswer(answerList.get(0));
            } else {
                data.setAnswer(answerList);
            }
        }
        if (saveImg != null) {
            if (!TextUtils.isEmpty(saveImg.getUri())) {
                data.setImgurl(saveImg.getUri());
            }
            data.setImgwidth(saveImg.getWidth());
            data.setImgheight(saveImg.getHeight());
            data.setFileid(saveImg.getFileid());
        }
        MessageAction messageAction = new MessageAction();
        messageAction.setAction("answertest");
        messageAction.setData(data);

        TIMMessage message = new TIMMessage();

        //添加自定义内容
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());

        message.addElement(elem);

        if (presenter != null) {
            presenter.sendMessage(message);
        }
    }

    /**
     * A warm-up start forces a fresh URL request, just as a live start does.
     */
    private void startWarm() {
        getUrl(true);
    }

    /**
     * Compares the message's userid, parsed as an int, with the logged-in user's id. An empty
     * userid returns false, so such notices are shown.
     */
    private boolean isMsgToMe(MessageData data) {
        if (!TextUtils.isEmpty(data.getUserid())
                && AppApplication.getLoginUserBean().getUserid() == Integer.parseInt(data.getUserid())) {
            return true;
        }
        return false;
    }

    /**
     * isLiveEnd is set so that a later onCompleted shows the end overlay instead of asking for a
     * new URL.
     */
    private void liveEnd() {
        KLog.i(TAG, "liveEnd");
        stopVoice();
        isLiveEnd = true;
        // mPlayer is created in initView, so it exists by the time any message arrives.
        if (mPlayer.isPlaying()) {
            stop();
        }
        curPlayState = STATE_LIVE_END;
        showRightState();

    }

    /**
     * Always requests a fresh URL, because the stream address can change between sessions.
     */
    private void liveStart() {
        KLog.i(TAG, "liveStart");
        getUrl(true);
    }

    /**
     * canSpeak also gates the quick-reply buttons, which do not go through the input widget.
     */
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
     * Loads history. Custom and unparseable messages are skipped. Each remaining message is
     * inserted at index 0, so for input [a, b, c] the list begins c, b, a. The selection then
     * moves to newMsgNum, the first row that was there before; with 3 new messages the selection
     * is 3.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        if (adapter != null && listView != null) {
            int newMsgNum = 0;
            for (int i = 0; i < messages.size(); i++) {
                Message mMessage = MessageFactory.getMessage(messages.get(i));
                if (mMessage == null || mMessage instanceof CustomMessage) {
                    continue;
                }
                newMsgNum++;
                messageList.add(0, mMessage);
            }
            adapter.notifyDataSetChanged();
            listView.setSelection(newMsgNum);
        }
    }

    /**
     * Size limit: when the list already holds more than 1000 rows the oldest is dropped before
     * adding, so it settles at 1001 rows (1001 → remove → 1000 → add → 1001).
     */
    private void addMessageToList(Message mMessage) {
        if (messageList.size() > 1000) {
            messageList.remove(0);
        }
        messageList.add(mMessage);
    }

    /**
     * Joins the chat group. Error 10013 goes on to getGroupInfo(false), skipping the member-count
     * refresh and the join notice. Any other error calls JoinGroup again. Both branches count
     * against the same three-retry limit. Success calls getGroupInfo(true).
     */
    private void JoinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
            @Override
            public void onError(int code, String s) {
                KLog.i(TAG, "applyJoinGroup onError" + code + s);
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
                if (this != null) {
                    text_step.addLoadingDesc(getString(R.string.join_group_success));
                }
                getGroupInfo(true);
            }
        });

        // Runs alongside the join without waiting for it. It sets this user's group name card,
        // which the adapter reads first when labelling a sender; a failure is only logged.
        TIMGroupManagerExt.ModifyMemberInfoParam param = new TIMGroupManagerExt.ModifyMemberInfoParam(groupId, ""+ AppApplication.getLoginUserBean().getUserid());
        param.setNameCard(AppApplication.getLoginUserBean().getUsername());
        TIMGroupManagerExt.getInstance().modifyMemberInfo(param, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                Log.e(TAG, "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "modifyMemberInfo succ");
            }
        });
    }

    /**
     * isInto=true announces a join. isInto=false runs the single quit sequence: any pending or
     * active call is stopped locally and STOP_RTC is sent first, then the quit message, then the
     * owner check that chooses between leaving the group and logging out, and finally finish.
     */
    private void sendIntoOrQuitGroupMessage(boolean isInto) {
        if (!isInto) {
            if (isQuit) {
                return;
            }
            isQuit = true;
        }
        if (!isInto && curVoiceState != VOICE_DEFAULT) {
            stopVoice();
            sendJoinChannel(STOP_RTC);
        }
        KLog.i(TAG, "sendIntoOrQuitGroupMessage" + isInto);
        MessageData data = new MessageData();
        data.setUserid("" + AppApplication.getLoginUserBean().getUserid());
        data.setUsername(AppApplication.getLoginUserBean().getUsername());
        // optime is the time of sending, formatted with the common TimeUtil's year-to-second
        // pattern.
        data.setOptime(net.ixrito.common.commonutils.TimeUtil.getStringByFormat(System.currentTimeMillis(), net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS));
        MessageAction messageAction = new MessageAction();
        messageAction.setAction(isInto ? "join" : "quit");
        messageAction.setData(data);

        TIMMessage message = new TIMMessage();

        //添加自定义内容
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());

        message.addElement(elem);

        if (presenter != null) {
            presenter.sendMessage(message);
        }
        // Posts "class_live_success" on the base activity's RxManager for every join and quit, so
        // other subscribers can react.
        mRxManager.post("class_live_success", "");
        if (!isInto) {
            CheckIsOwnerExitGroup();
            finish();
        }
    }

    /**
     * Leaves the group. On success it either logs in to IM again (isAutoLogin) or logs out; on
     * failure it goes straight to presenterStop so the screen still closes.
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
     * Owners and admins only log out and stay in the group, while ordinary members quit the group
     * first and then log out through exitGroup(false). If the role lookup fails, the screen closes
     * without leaving or logging out.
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
                if (timGroupSelfInfo.getRole() != TIMGroupMemberRoleType.Owner
                        && timGroupSelfInfo.getRole() != TIMGroupMemberRoleType.Admin) {
                    KLog.i(TAG, "getSelfInfo onSuccess Normal");
                    exitGroup(false);
                } else {
                    KLog.i(TAG, "getSelfInfo onSuccess Owner");
                    TIMLogout();
                }
            }
        });
    }

    /**
     * Each call creates and starts a new ChatPresenter on the group. flags=true (a real join) also
     * fetches the member count and sends the join notice. In both cases the mute state is applied,
     * the member poll begins and playback is tried.
     */
    private void getGroupInfo(boolean flags) {
        presenter = new ChatPresenter(this, groupId, TIMConversationType.Group);
        presenter.start();
        if (flags) {
            updateGroupMemberInfo();
            sendIntoOrQuitGroupMessage(true);
        }
        isSlience();
        postGetOnLineMemberMsg();
        hasUrl();
    }

    /**
     * "1" mutes the input and any other non-empty value unmutes it; with an empty value the state
     * stays as it is, and canSpeak starts out true.
     */
    private void isSlience() {
        if (input != null && !TextUtils.isEmpty(slience)) {
            if ("1".equals(slience)) {
                input.enableSilenceAll();
                canSpeak = false;
            } else {
                input.disAbleSilenceAll();
                canSpeak = true;
            }
        }
    }

    /**
     * Sets the discussion title to the group's member count; the request lists one group, so the
     * loop normally writes once.
     */
    private void updateGroupMemberInfo() {
        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(groupId);
        TIMGroupManagerExt.getInstance().getGroupDetailInfo(groupIDList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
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
     * Posts a single delayed poll. handleMsg posts the next one after each refresh, which makes a
     * 10-second loop that stops only when stopGetOnLineMemberTimer removes the pending message.
     */
    private void postGetOnLineMemberMsg() {
        liveTimer.sendEmptyMessageDelayed(GET_ON_LINE_MEMBER_MSG, GET_ON_LINE_MEMBER_DURATION);
    }

    private void stopGetOnLineMemberTimer() {
        liveTimer.removeMessages(GET_ON_LINE_MEMBER_MSG);
    }

    /**
     * Prepares the IM user config before login: a forced-offline listener that shows a closing
     * dialog, connection logging, and the refresh, friendship, group and message event hubs
     * chained into the config. It then logs in with identfy and this activity as the callback.
     */
    private void initTim() {
        text_step.addLoadingDesc(getString(R.string.living_login_im));
        InitBusiness.start(getApplicationContext(), 0);
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                KLog.i("fengL", "被挤下线");
                showDialog();
            }

            @Override
            public void onUserSigExpired() {
                KLog.i("fengL", "票据过期，需要重新登录");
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

        // RefreshEvent's return value is not stored, unlike the three init calls after it, which
        // each return the config used next.
        RefreshEvent.getInstance().init(userConfig);
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);
        TIMManager.getInstance().setUserConfig(userConfig);
        LoginBusiness.loginIm(getLoginUserId(), identfy, this);
    }

    /**
     * Shown when the account is logged in elsewhere; the dialog cannot be cancelled and its button
     * closes the screen.
     */
    private void showDialog() {
        DialogHelper.getMessageDialog(this, "信息", "检测到该账号已多端登录，确定后将关闭该页面",
                false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * The numeric user id as a String, which is the form the IM login and the message userid
     * fields use.
     */
    private String getLoginUserId() {
        return "" + AppApplication.getLoginUserBean().getUserid();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_newly_live;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Runs before setContentView, which Android requires for requestWindowFeature; it also
     * registers the activity with AppManager.
     */
    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);           //去掉标题栏
        full();    //去除状态栏
    }

    /**
     * Fullscreen hides the status bar, and KEEP_SCREEN_ON stops the display from sleeping during
     * the class.
     */
    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams
                .FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Order matters. Intent data must be read before the info header, the chat and login use it,
     * and the step list must exist before initTim writes to it. The player and surface are set up
     * here so that start() has a player once login leads to hasUrl, and the call UI is reset last.
     */
    @Override
    public void initView() {
        initMaxAudioManager();
        SetTranslanteBar();
        getIntentData();
        initTextStep();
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
        checkRtcPermission();
        initVoiceChange(VOICE_DEFAULT);
    }

    /**
     * Changing the volume can throw SecurityException when do-not-disturb is on without policy
     * access, so the failure is ignored and the volume stays as it was.
     */
    private void initMaxAudioManager() {
        try {
            setSystemVolume();
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Sets both the music and the voice-call streams to the music stream's maximum, so playback
     * and the call are equally loud.
     */
    private void setSystemVolume() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, 0);
    }

    /**
     * Video mode asks for the camera and then audio, and enables tap-to-toggle on the self view;
     * audio mode asks only for audio. onBye calls it again so a new engine can be prepared.
     */
    private void checkRtcPermission() {
        if (isSendVideo()) {
            checkVideoPermission();
            sfLocalTouch();
        } else {
            checkAudioPermission();
        }
    }

    /**
     * Only acts while the engine is null. The listeners are attached before the canvases are set,
     * and video mode also sets the self-view canvas.
     */
    private void initRTCEngine() {
        if (mAliRtcEngine == null) {
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
            initLocalView();
            if (isSendVideo()) {
                initLocalSelfView();
            }
        }

    }

    /**
     * Refusing audio is fatal: a dialog that cannot be cancelled closes the screen. A grant
     * creates the engine but does not join.
     */
    private void checkAudioPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) {
                        if (b) {
                            Log.i("fengL", "权限允许");
                            AliRtcEngine.setH5CompatibleMode(1);
                            initRTCEngine();
                        } else {
                            DialogHelper.getMessageDialog(NewlyLiveActivity.this, "权限", "权限被拒绝， 请点击确定退出重试",
                                    false, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            NewlyLiveActivity.this.finish();
                                        }
                                    }).show();
                        }
                    }
                });
    }

    /**
     * The camera result only decides publishCamera and the camera UI. The nested audio request
     * then decides between creating the engine and the closing dialog.
     */
    private void checkVideoPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        publishCamera = aBoolean;
                        changeUiCameraOpenOrClose(aBoolean);
                        rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.MODIFY_AUDIO_SETTINGS)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean b) {
                                        if (b) {
                                            Log.i("fengL", "权限允许");
                                            AliRtcEngine.setH5CompatibleMode(1);
                                            initRTCEngine();
                                        } else {
                                            DialogHelper.getMessageDialog(NewlyLiveActivity.this, "权限", "权限被拒绝， 请点击确定退出重试",
                                                    false, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                            NewlyLiveActivity.this.finish();
                                                        }
                                                    }).show();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Sets mLocalView as the engine's camera-track local canvas with fill mode, kept below other
     * windows; in video mode initLocalSelfView replaces this canvas.
     */
    private void initLocalView() {
        mLocalView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mLocalView.setZOrderOnTop(false);
        mLocalView.setZOrderMediaOverlay(false);
        AliRtcEngine.AliVideoCanvas canvas = new AliRtcEngine.AliVideoCanvas();
        canvas.view = mLocalView;
        canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeFill;
        if (mAliRtcEngine != null) {
            mAliRtcEngine.setLocalViewConfig(canvas, AliRtcVideoTrackCamera);
        }

    }

    /**
     * Sizes the self-view container through LiveVideoSizeUtils and sets sf_local_view as the
     * camera canvas, stretched and never mirrored.
     */
    private void initLocalSelfView() {
        LiveVideoSizeUtils.suitLocalSelfVideoSize(this, rl_local_view);
        sf_local_view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        sf_local_view.setZOrderOnTop(false);
        sf_local_view.setZOrderMediaOverlay(false);
        AliRtcEngine.AliVideoCanvas canvas = new AliRtcEngine.AliVideoCanvas();
        canvas.view = sf_local_view;
        canvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeStretch;
        canvas.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable;
        if (mAliRtcEngine != null) {
            mAliRtcEngine.setLocalViewConfig(canvas, AliRtcVideoTrackCamera);
        }
    }

    /**
     * Exceptions from starting the preview are printed and ignored, so a camera failure does not
     * end the call.
     */
    private void startPreview() {
        if (mAliRtcEngine != null) {
            try {
                mAliRtcEngine.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void switchCamera() {
        if (mAliRtcEngine != null) {
            mAliRtcEngine.switchCamera();
        }
    }

    /**
     * When the engine has no usable canvas for a remote track, a fill-mode canvas on mLocalView is
     * built and placed on top. Otherwise the engine's own canvas is returned unchanged.
     */
    private AliRtcEngine.AliVideoCanvas createCanvasIfNull(AliRtcEngine.AliVideoCanvas aliVideoCanvas) {
        if (aliVideoCanvas == null || aliVideoCanvas.view == null) {
            aliVideoCanvas = new AliRtcEngine.AliVideoCanvas();
            mLocalView.setZOrderOnTop(true);
            mLocalView.setZOrderMediaOverlay(true);
            aliVideoCanvas.view = mLocalView;
            aliVideoCanvas.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeFill;
        }
        return aliVideoCanvas;
    }

    /**
     * Switches the call UI. DEFAULT shows the mode's apply hint and stops its timer, SEND shows
     * the waiting hint, CALL shows the self view (video) or the in-call timer (audio).
     * curVoiceState is written only at the end.
     */
    private void initVoiceChange(int newState) {
        switch (newState) {
            case VOICE_DEFAULT:
                if (isSendVideo()) {
                    tv_voice_hint.setText("点击申请视频通话");
                    iv_voice_img.setImageResource(R.drawable.video_default);
                    stopTimer(video_timer_view);
                } else {
                    tv_voice_hint.setText("点击申请语音通话");
                    iv_voice_img.setImageResource(R.drawable.voice_default);
                    stopTimer(voice_timer_view);
                }
                ll_voice_view.setVisibility(View.VISIBLE);
                iv_video_stop.setVisibility(View.VISIBLE);
                rl_local_view.setVisibility(View.GONE);
                voice_timer_view.setVisibility(View.GONE);
                iv_voice_img.setVisibility(View.VISIBLE);
                break;
            case VOICE_SEND:
                rl_local_view.setVisibility(View.GONE);
                voice_timer_view.setVisibility(View.GONE);
                tv_voice_hint.setText("等待接通...");
                iv_voice_img.setImageResource(R.drawable.voice_send);
                break;
            case VOICE_CALL:
                // A repeated CALL returns before changing anything, so a second publish result
                // neither resets the call timer nor restarts the preview.
                if (curVoiceState == newState) {
                    return;
                }
                if (isSendVideo()) {
                    rl_local_view.setVisibility(View.VISIBLE);
                    ll_voice_view.setVisibility(View.GONE);
                    setBottomVisible(true);
                    startPreview();
                    startTimer(video_timer_view);
                    iv_voice_img.setImageResource(R.drawable.voice_send);
                } else {
                    ll_voice_view.setVisibility(View.VISIBLE);
                    voice_timer_view.setVisibility(View.VISIBLE);
                    tv_voice_hint.setText("通话中");
                    startTimer(voice_timer_view);
                    iv_voice_img.setImageResource(R.drawable.voice_send);
                }
                break;
        }
        this.curVoiceState = newState;
    }

    /**
     * Tapping the self view toggles the bottom bar. The bar itself consumes every touch, so taps
     * on its buttons area do not reach the toggle.
     */
    private void sfLocalTouch() {
        rl_local_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setBottomVisible(!bottomVisible);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        ll_video_bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }


    /**
     * Reuses one 8-second timer. It is cancelled before each start, so only the latest show
     * counts, and hides the bar when it finishes.
     */
    private void startDismissTopBottomTimer() {
        cancelDismissTopBottomTimer();
        if (mDismissBottomCountDownTimer == null) {
            mDismissBottomCountDownTimer = new CountDownTimer(8 * 1000, 8 * 1000) {

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    setBottomVisible(false);
                }
            };
        }
        mDismissBottomCountDownTimer.start();
    }

    private void cancelDismissTopBottomTimer() {
        if (mDismissBottomCountDownTimer != null) {
            mDismissBottomCountDownTimer.cancel();
        }
    }

    /**
     * Showing the bar arms the 8-second auto-hide; hiding it cancels that timer.
     */
    private void setBottomVisible(boolean visible) {
        if (ll_video_bottom != null) {
            ll_video_bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        bottomVisible = visible;
        if (bottomVisible) {
            startDismissTopBottomTimer();
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    /**
     * Setting the base to the current elapsed time makes the chronometer count from zero for each
     * new call.
     */
    private void startTimer(Chronometer chronometer) {
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void stopTimer(Chronometer chronometer) {
        chronometer.stop();
    }

    private void initTextStep() {
        text_step.setLoadingDesc(getString(R.string.living_init));
        text_step.setClickable(true);
    }

    private void initAudioManager() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Sets up the horizontal quick-reply row from the live_quick_repeat string array. A tap sends
     * the phrase only when a presenter exists and the user is not muted.
     */
    private void initQuickRepeat() {
        List<String> stringArray = Arrays.asList(getResources().getStringArray(R.array.live_quick_repeat));
        CommonRecycleViewAdapter<String> repeatAdapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_live_quick_repeat, stringArray) {
            @Override
            public void convert(ViewHolderHelper helper, final String s) {
                helper.setText(R.id.tv_quick_title, s);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter != null) {
                            if (canSpeak) {
                                // The first tap sends at once. Later taps need at least
                                // gapQuickRepeat since the last send: a send at 0 ms, a tap at
                                // 2000 ms shows the wait toast, and a tap at 3500 ms sends and
                                // moves the base to 3500.
                                if (preQuickRepeat == 0) {
                                    preQuickRepeat = System.currentTimeMillis();
                                    TIMMessage timMessage = getTextTimMessage(s);
                                    presenter.sendMessage(timMessage);
                                } else {
                                    long gap = System.currentTimeMillis() - preQuickRepeat;
                                    if (gap >= gapQuickRepeat) {
                                        TIMMessage timMessage = getTextTimMessage(s);
                                        presenter.sendMessage(timMessage);
                                        preQuickRepeat = System.currentTimeMillis();
                                    } else {
                                        ToastUitl.showShort(getString(R.string.quick_repeat_three_second));
                                    }
                                }
                            } else {
                                ToastUitl.showShort(getString(R.string.slence_all_cant_input));
                            }
                        }
                    }
                });
            }
        };
        rv_quick.setAdapter(repeatAdapter);
        rv_quick.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    }

    /**
     * Without a URL the waiting overlay is shown. With a URL, playback starts only while
     * mLocalView is gone and no call is active.
     */
    private void hasUrl() {
        if (TextUtils.isEmpty(url)) {
            curPlayState = STATE_WAIT_TO_START;
            showRightState();
        } else {
            if (!TextUtils.isEmpty(url) && isLocalViewVis() && isOutCall()) {
                start();
            }
        }
    }

    /**
     * The date of starttime is shown together with the hour and minute of endTime. duration is
     * divided by 60 and printed with two decimals, so "90" shows as "(1.50小时)"; a non-numeric
     * duration makes parseFloat throw.
     */
    private void showLiveInfo() {
        tv_live_title.setText(title);
        String date = TimeUtil.getStringByFormat(starttime, TimeUtil.dateFormat);
        String timeEnd = TimeUtil.getStringByFormat(endTime, TimeUtil.dateFormatHM);
        tv_live_start_time.setText(date + "-" + timeEnd);
        tv_live_name.setText(title);
        tv_lector.setText(userName);
        if (!TextUtils.isEmpty(duration)) {
            float v = Float.parseFloat(duration) / 60;
            DecimalFormat df = new DecimalFormat("0.00");
            String format = df.format(v);
            tv_dar_time.setText("(" + format + "小时)");
        }
    }

    /**
     * Reads back the keys written by getLaunchIntent; lcid falls back to 0 when missing.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        groupId = intent.getStringExtra("tag_group_id");
        title = intent.getStringExtra("tag_title");
        identfy = intent.getStringExtra("tag_identfy");
        lcid = intent.getIntExtra("tag_item_id", 0);
        slience = intent.getStringExtra("tag_silence");
        starttime = intent.getStringExtra("tag_start_time");
        severtime = intent.getStringExtra("tag_sever_time");
        userName = intent.getStringExtra("tag_user_type");
        endTime = intent.getStringExtra("tag_end_time");
        duration = intent.getStringExtra("tag_data");
        terUserId = intent.getStringExtra("user_id");
        liveType = intent.getStringExtra("tag_live_type");
        status = intent.getStringExtra("tag_live_status");
    }

    /**
     * Each state shows one overlay and hides the rest; the controller bars are hidden in every
     * state and only return through a tap.
     */
    private void showRightState() {
        switch (curPlayState) {
            case STATE_LOADING:
                showLoading();
                hideController();
                hideWaitToStart();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_WAIT_TO_START:
                showWaitToStart();
                hideLoading();
                hideController();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_PLAY:
                hideWaitToStart();
                hideLoading();
                hideController();
                hideLiveEnd();
                hideTextStep();
                break;
            case STATE_LIVE_END:
                showLiveEnd();
                hideWaitToStart();
                hideLoading();
                hideController();
                hideTextStep();
                break;
            case STATE_TEXT_STEP:
                showTextStep();
                hideWaitToStart();
                hideLoading();
                hideController();
                hideLiveEnd();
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
     * current is the time in milliseconds until starttime, or -1 when it has passed. In the
     * future, for example 90 s ahead, the countdown runs from 90000 and switches the text when it
     * ends; otherwise the text depends on whether a URL is known.
     */
    private void showWaitToStart() {
        ll_no_url.setVisibility(View.VISIBLE);
        long current = -1;
        if (net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime() - System.currentTimeMillis() > 0) {
            current = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime() - System.currentTimeMillis();
        }
        if (current <= 0) {
            ll_count_down.setVisibility(View.GONE);
            if (TextUtils.isEmpty(url)) {
                tv_no_url.setText(getString(R.string.wait_to_live_can_chat));
            } else {
                tv_no_url.setText(getString(R.string.tea_stop_prepaer_waiting));
            }
        } else {
            ll_count_down.setVisibility(View.VISIBLE);
            if (ll_count_down.getVisibility() == View.VISIBLE) {
                tv_no_url.setText(getString(R.string.wait_to_live_can_chat));
            }
            count_down_view.start(current);
            count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (ll_count_down != null && count_down_view != null) {
                        ll_count_down.setVisibility(View.GONE);
                        count_down_view.stop();
                    }
                    if (tv_no_url != null) {
                        tv_no_url.setText(getString(R.string.tea_is_prepaer_waiting));
                    }

                }
            });
        }
    }

    /**
     * Also stops the countdown so it cannot fire its end listener while hidden.
     */
    private void hideWaitToStart() {
        ll_no_url.setVisibility(View.GONE);
        count_down_view.stop();
    }

    /**
     * Shows the loading frame and starts the spinner; hideLoading resets the spinner as well as
     * hiding it.
     */
    private void showLoading() {
        fl_progress.setVisibility(View.VISIBLE);
        progress.start();

    }

    private void hideLoading() {
        fl_progress.setVisibility(View.GONE);
        progress.reset();
    }

    /**
     * Sets up the chat list. Message types 0 (text) and 2 (custom) share the text row and 1
     * (voice) has its own. getItemViewType returns the raw type, so every type must stay below the
     * count of 3 given to ListView.
     */
    private void initChatListView() {
        input.setChatView(this);
        MultiItemTypeSupport<Message> multiItemTypeSupport = new MultiItemTypeSupport<Message>() {
            @Override
            public int getLayoutId(int itemType, Message message) {
                int layoutId = R.layout.item_default;
                switch (message.getType()) {
                    case 0:// 文本
                    case 2:// 自定义消息
                        layoutId = R.layout.item_live_chat_text;
                        break;
                    case 1:// 语音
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
                return 3;
            }

            @Override
            public int getItemViewType(int position, Message msg) {
                return msg.getType();
            }
        };
        // The sender name is the group name card, then the profile nickname, then the raw sender
        // id. The role comes from the group profile and otherwise from the profile's role value,
        // and an admin or owner role colours the name.
        adapter = new MultiItemAblistViewAdapter<Message>(this, messageList, multiItemTypeSupport) {
            @Override
            public void convert(final ViewHolderHelper helper, final Message data) {
                final TIMMessage message = data.getTimMessage();
                String name = "";
                TIMGroupMemberRoleType role = null;
                TIMGroupMemberInfo senderGroupMemberProfile = message.getSenderGroupMemberProfile();
                TIMUserProfile senderProfile = message.getSenderProfile();
                if (senderGroupMemberProfile != null) {
                    name = senderGroupMemberProfile.getNameCard();
                    role = senderGroupMemberProfile.getRole();
                }
                if (name.equals("") && senderProfile != null) {
                    name = senderProfile.getNickName();
                }

                if (role == null && senderProfile != null) {
                    long roleProfile = senderProfile.getRole();
                    if (roleProfile == TIMGroupMemberRoleType.Admin.getValue()) {
                        role = TIMGroupMemberRoleType.Admin;
                    }
                    if (roleProfile == TIMGroupMemberRoleType.Owner.getValue()) {
                        role = TIMGroupMemberRoleType.Owner;
                    }
                }

                if (name.equals("")) {
                    name = message.getSender();
                }
                // For this user's own messages, the self profile is fetched when the nickname is
                // not cached or the cache holds the identifier itself. The callback caches the
                // nickname and refreshes the list, so the label is corrected on the next bind.
                if (message.isSelf()) {
                    String identfy = message.getSender();
                    if (tempNameMap.get(identfy) == null || tempNameMap.get(identfy).equals(identfy)) {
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

                switch (data.getType()) {
                    case 0:// 文本
                        long nums = message.getElementCount();
                        List<TIMElem> elems = new ArrayList<>();
                        for (int i = 0; i < nums; i++)
                            elems.add(message.getElement(i));
                        SpannableStringBuilder string = getString(elems);
                        AppCompatTextView tv_message = (AppCompatTextView) helper.getView(R.id.tv_message);


                        // The name prefix is coloured basecolor for admins and owners and gray
                        // otherwise, and the joined text elements follow in black.
                        Spanny spanny = new Spanny();
                        spanny.append(message.isSelf() ? (TextUtils.isEmpty(tempNameMap.get(message.getSender())) ?
                                name + " : " : tempNameMap.get(message.getSender())) + " : " : name + " : ", new ForegroundColorSpan(getResources().getColor(isAdmin(role) ? R.color.basecolor : R.color.common_gray))).append(string.toString(), new ForegroundColorSpan(getResources().getColor(R.color.black)));
                        tv_message.setText(spanny);
                        break;
                    case 1:// 语音
                        helper.setText(R.id.tv_name, message.isSelf() ? (TextUtils.isEmpty(tempNameMap.get(message.getSender())) ?
                                name + " : " : tempNameMap.get(message.getSender())) + " : " : (name + ":"));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a voice row downloads the sound into a temp audio file,
                                // plays it and runs the row's frame animation. The animation
                                // resets to frame 0 when playback stops. Download and playback
                                // errors are silent.
                                final ImageView iv_voice = (ImageView) helper.getView(R.id.iv_voice);
                                iv_voice.setBackgroundResource(R.drawable.left_voice);
                                final AnimationDrawable frameAnimation =
                                        (AnimationDrawable) iv_voice.getBackground();

                                TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
                                final File tempAudio = TimFileUtil.getTempFile(TimFileUtil.FileType.AUDIO);
                                elem.getSoundToFile(tempAudio.getAbsolutePath(), new TIMCallBack() {
                                    @Override
                                    public void onError(int i, String s) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        KLog.i(TAG, "getSoundToFile getSoundToFile");
                                        try {
                                            FileInputStream is = new FileInputStream(tempAudio);
                                            TimMediaUtil.getInstance().play(is);
                                            frameAnimation.start();

                                            TimMediaUtil.getInstance().setEventListener(new TimMediaUtil.EventListener() {
                                                @Override
                                                public void onStop() {
                                                    frameAnimation.stop();
                                                    frameAnimation.selectDrawable(0);
                                                }
                                            });
                                        } catch (Exception e) {
                                            return;
                                        }

                                    }
                                });
                            }
                        });

                        break;
                    // Custom rows show a gray system line for join, quit and mute or unmute; other
                    // actions leave the row's text unchanged.
                    case 2:// 自定义消息
                        if (data instanceof CustomMessage) {
                            TIMCustomElem element = (TIMCustomElem) data.getTimMessage().getElement(0);
                            try {
                                String display = new String(element.getData(), "UTF-8");
                                KLog.i("fengL", display);
                                if (!TextUtils.isEmpty(display)) {
                                    Gson gson = new Gson();
                                    MessageAction messageAction = gson.fromJson(display, MessageAction.class);
                                    if (messageAction != null) {
                                        String action = messageAction.getAction();
                                        MessageData msgData = messageAction.getData();
                                        AppCompatTextView tvMessage = (AppCompatTextView) helper.getView(R.id.tv_message);
                                        if (msgData != null && tvMessage != null) {
                                            String msgUserName = msgData.getUsername();
                                            tvMessage.setTextColor(getResources().getColor(R.color.common_gray));
                                            if (action != null) {
                                                switch (action) {
                                                    case "join":
                                                        tvMessage.setText("‘" + msgUserName + "’进入了直播间");
                                                        break;
                                                    case "quit":
                                                        tvMessage.setText("‘" + msgUserName + "’退出了直播间");
                                                        break;
                                                    case "setnospeaking":
                                                        tvMessage.setText("禁言中");
                                                        break;
                                                    case "setspeaking":
                                                        tvMessage.setText("解除禁言");
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        };

        // TRANSCRIPT_MODE_NORMAL scrolls to new rows only when the last row is already visible,
        // which works alongside the showRoll flag.
        listView.setAdapter(adapter);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // A touch on the list stops auto-scroll and collapses the input panel. It returns false so
        // the list still scrolls.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        KLog.i(TAG, "listView ACTION_DOWN");
                        showRoll = false;
                        input.setInputMode(ChatInput.InputMode.NONE);
                        break;
                }
                return false;
            }
        });

        // The last onScroll values are kept so that, when the scroll state changes, showRoll can
        // be set from whether the bottom is reached: first 10, 5 visible, 15 total gives 10 + 5 >=
        // 15, so auto-scroll resumes.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstItem = 0;
            private int visibleItemCount = 0;
            private int totalItemCount = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                KLog.i(TAG, "onScrollStateChanged");
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (firstItem == 0) {

                    }
                }
                if (firstItem + visibleItemCount >= totalItemCount) {
                    showRoll = true;
                } else {
                    showRoll = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
                KLog.i(TAG, firstVisibleItem + "=" + "firstVisibleItem" + visibleItemCount + "=visibleItemCount" + totalItemCount + "=totalItemCount");
                this.firstItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;

            }
        });
        registerForContextMenu(listView);
    }

    /**
     * A null role counts as not admin.
     */
    private boolean isAdmin(TIMGroupMemberRoleType role) {
        return role != null && (role == TIMGroupMemberRoleType.Admin || role == TIMGroupMemberRoleType.Owner);
    }

    /**
     * Joins only the text elements in order; other element types add nothing.
     */
    private SpannableStringBuilder getString(List<TIMElem> elems) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); i++) {
            TIMElem elem = elems.get(i);
            TIMElemType elemType = elem.getType();
            switch (elemType) {
                case Text:
                    TIMTextElem text = (TIMTextElem) elems.get(i);
                    content.append(text.getText());
                    break;
            }
        }
        return content;
    }

    /**
     * Switching between Wi-Fi and mobile data replays the current URL through getUrl(false), but
     * only in playback mode with a URL and no active call; a disconnect is only logged.
     */
    private void watchStateChange() {
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                KLog.i("fengL", "onWifiTo4G");
                if (!TextUtils.isEmpty(url) && isLocalViewVis() && isOutCall()) {
                    curPlayState = STATE_LOADING;
                    showRightState();
                    getUrl(false);
                }
            }

            @Override
            public void on4GToWifi() {
                KLog.i("fengL", "on4GToWifi");
                if (!TextUtils.isEmpty(url) && isLocalViewVis() && isOutCall()) {
                    curPlayState = STATE_LOADING;
                    showRightState();
                    getUrl(false);
                }

            }

            @Override
            public void onNetDisconnected() {
                KLog.i("fengL", "onNetDisconnected");
            }
        });
    }

    /**
     * True when mLocalView exists and is GONE, meaning the RTC view is hidden and the player
     * surface is the one in use.
     */
    private boolean isLocalViewVis() {
        return mLocalView != null && mLocalView.getVisibility() == View.GONE;
    }

    /**
     * Runs on the main thread through LiveTimer. HIDE_MSG hides the controller if it is still
     * shown, and a poll message refreshes the member count and schedules the next poll.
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
     * Taps on the video area toggle the controller only in STATE_PLAY, so overlays for other
     * states are left alone.
     */
    private void suitSurfaceView() {
        fl_surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curPlayState != STATE_PLAY) {
                    return;
                }
                updateController();
            }
        });
    }

    /**
     * 显示或隐藏控制条
     */
    private void updateController() {
        // Either hides the bars at once, or shows them and schedules HIDE_MSG so they hide again
        // after HIDE_DURATION; the old timer is always removed first.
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
    }

    private void hideController() {
        ll_top.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
    }

    /**
     * Removing before sending keeps only one pending hide, so each show restarts the 2500 ms
     * delay.
     */
    private void startUpdateTimer() {
        liveTimer.removeMessages(HIDE_MSG);
        liveTimer.sendEmptyMessageDelayed(HIDE_MSG, HIDE_DURATION);
    }

    private void stopUpdateTimer() {
        liveTimer.removeMessages(HIDE_MSG);
    }

    /**
     * Attaches the player to the surface once it exists and tells the player about size changes.
     * Nothing detaches it when the surface is destroyed.
     */
    private void initSurfaceView() {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                surfaceHolder.setKeepScreenOn(true);
                Log.d("fengL", "onSurfaceCreated." + String.valueOf(mPlayer));
                if (mPlayer != null) {
                    mPlayer.setSurface(surfaceView.getHolder().getSurface());
                }
                Log.d("fengL", "ASurfaceCreated over.");
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                Log.d("fengL", "onSurfaceChanged is valid ? " + surfaceHolder.getSurface().isValid());
                if (mPlayer != null) {
                    mPlayer.surfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Log.d("fengL", "onSurfaceDestroy.");
            }
        });
    }

    /**
     * Rebuilds the source from the current url on every start, so a refreshed URL takes effect on
     * the next replay.
     */
    private void setPlaySource() {
        AliyunLocalSource.AliyunLocalSourceBuilder srcBuilder = new AliyunLocalSource.AliyunLocalSourceBuilder();
        srcBuilder.setSource(url);
        mLocalSource = srcBuilder.build();
    }

    private void initVodPlayer() {
        //创建播放器对象
        mPlayer = new AliyunVodPlayer(this);
        // Each listener is a static class holding a weak reference, so the player cannot keep the
        // finished activity alive.
        mPlayer.setOnPreparedListener(new LivePreparedListener(this));
        mPlayer.setOnFirstFrameStartListener(new LiveFrameInfoListener(this));
        mPlayer.setOnErrorListener(new LiveErrorListener(this));
        mPlayer.setOnCompletionListener(new LivePlayerCompletedListener(this));
        mPlayer.setOnSeekCompleteListener(new LiveSeekCompleteListener(this));
        mPlayer.setOnStoppedListner(new LiveStoppedListener(this));
        mPlayer.setOnTimeShiftUpdaterListener(new LiveTimeShiftUpdaterListener(this));
        mPlayer.setOnSeekLiveCompletionListener(new LiveSeekLiveCompletionListener(this));
        mPlayer.setOnInfoListener(new LiveInfoListener(this));
        mPlayer.setOnLoadingListener(new LiveOnLoadingListener(this));

        //开启日志输出
        mPlayer.enableNativeLog();
        //最大缓存区时长
        mPlayer.setMaxBufferDuration(200);
        // The buffer is capped at 200 and the player volume is set to 100, matching the value
        // onLeaveChannelResult sets again.
        mPlayer.setVolume(100);

    }

    /**
     * isReplay=false with a known URL replays it without a request. Otherwise the refresh URL is
     * requested by liveid, stored, and played. A response without data changes nothing. A failure
     * brings back the player surface and hides the RTC view.
     */
    private void getUrl(boolean isReplay) {
        // The loading overlay is shown only in playback mode, so a call keeps its view.
        if (isLocalViewVis()) {
            curPlayState = STATE_LOADING;
            showRightState();
        }
        if (!TextUtils.isEmpty(url) && !isReplay) {
            replay();
            Log.i("fengL", "不需要请求重新开始");
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("liveid", lcid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(hashMap));
        Api.getDefault(1000).getLiveRefreshUrl(body)
                .compose(RxSchedulers.<BaseRespose<LiveRefreshurl>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LiveRefreshurl>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<LiveRefreshurl> liveRefreshurlBaseRespose) {

                        LiveRefreshurl liveRefreshurl = liveRefreshurlBaseRespose.getData();
                        if (liveRefreshurl != null) {
                            url = liveRefreshurl.getLiveurl();
                            replay();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        Log.i("fengL", "请求onError");
                        surfaceView.setVisibility(View.VISIBLE);
                        mLocalView.setVisibility(View.GONE);
                    }
                });
    }

    private void onLoadProgress(int i) {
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
        KLog.i("fengL", "onUpdater");
    }

    /**
     * Only the codes 3, 101 and 102 are recognised, and only for logging under the labels shown.
     */
    private void onInfo(int what, int extra) {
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

    private void onStopped() {
        KLog.i(TAG, "onStopped");

    }

    private void onSeekCompleted() {
        KLog.i(TAG, "onSeekCompleted");

    }

    /**
     * At the end of the stream, the end overlay is shown once the live has ended; otherwise a new
     * URL is requested so a break in the stream resumes.
     */
    private void onCompleted() {
        KLog.i(TAG, "onCompleted");
        if (isLiveEnd) {
            curPlayState = STATE_LIVE_END;
            showRightState();
        } else {
            getUrl(true);
        }

    }

    /**
     * A player error replays the current URL unless a call is active, in which case it waits.
     */
    public void onLiveError(int arg0, String msg) {
        KLog.i(TAG, "onError-arg0" + arg0 + "-msg" + msg);
        if (isOutCall()) {
            getUrl(false);
        }
    }

    /**
     * On the first frame, "open-stream" in the debug info sets status to "10", which enables the
     * call button. The state becomes STATE_PLAY, and if the RTC view was showing, the player
     * surface replaces it.
     */
    private void onFrameInfoListener() {
        KLog.i(TAG, "onFrameInfoListener");
        Map<String, String> debugInfo = mPlayer.getAllDebugInfo();
        if (debugInfo.get("create_player") != null) {
            KLog.i("fengL", "create_player");
        }
        if (debugInfo.get("open-url") != null) {
            KLog.i("fengL", "open-url");
        }
        if (debugInfo.get("find-stream") != null) {
            KLog.i("fengL", "find-stream");
        }
        if (debugInfo.get("open-stream") != null) {
            status = "10";
            KLog.i("fengL", "open-stream");
        }
        curPlayState = STATE_PLAY;
        showRightState();
        if (mLocalView.getVisibility() == View.VISIBLE) {
            surfaceView.setVisibility(View.VISIBLE);
            mLocalView.setVisibility(View.GONE);
        }
        KLog.i("fengL", "first_frame_played");
    }

    private void onPrepared() {
        KLog.i(TAG, "onPrepared");

    }

    /**
     * Keeps only a weak reference, so a pending delayed poll does not keep a closed activity
     * alive; messages arriving after collection are dropped.
     */
    public static class LiveTimer extends Handler {
        private WeakReference<NewlyLiveActivity> weakReference;

        public LiveTimer(NewlyLiveActivity liveActivity) {
            weakReference = new WeakReference<>(liveActivity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            NewlyLiveActivity liveActivity = weakReference.get();
            if (liveActivity != null) {
                liveActivity.handleMsg(msg);
            }
        }
    }

    /**
     * 缓冲监听
     */
    private static class LiveOnLoadingListener implements IAliyunVodPlayer.OnLoadingListener {
        /**
         * Weak reference to the activity. Each callback forwards only while the activity is still
         * reachable and is ignored after collection; the player listeners below all work the same
         * way.
         */
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LiveOnLoadingListener(NewlyLiveActivity liveActivity) {
            activityWeakReference = new WeakReference<>(liveActivity);
        }

        @Override
        public void onLoadStart() {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.onLoadStart();
            }
        }

        @Override
        public void onLoadEnd() {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.onLoadEnd();
            }
        }

        @Override
        public void onLoadProgress(int i) {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.onLoadProgress(i);
            }
        }
    }

    /**
     * 信息监听
     */
    private static class LiveInfoListener implements IAliyunVodPlayer.OnInfoListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LiveInfoListener(NewlyLiveActivity liveActivity) {
            activityWeakReference = new WeakReference<>(liveActivity);
        }

        @Override
        public void onInfo(int what, int extra) {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.onInfo(what, extra);
            }
        }
    }


    /**
     * 准备成功的监听
     */
    private static class LivePreparedListener implements IAliyunVodPlayer.OnPreparedListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LivePreparedListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onPrepared() {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                Log.i("fengL", "播放器onPrepared");
                audioActivity.onPrepared();
            }
        }

    }

    /**
     * 播放器视频播放开始的监听
     */
    private static class LiveFrameInfoListener implements IAliyunVodPlayer.OnFirstFrameStartListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LiveFrameInfoListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onFirstFrameStart() {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                Log.i("fengL", "播放器onFirstFrameStart");
                audioActivity.onFrameInfoListener();
            }
        }


    }

    /**
     * 播放器播放出错的监听
     */
    private static class LiveErrorListener implements IAliyunVodPlayer.OnErrorListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LiveErrorListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onError(int arg0, int arg1, String msg) {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                Log.i("fengL", "播放器onError");
                audioActivity.onLiveError(arg0, msg);
            }
        }

    }

    /**
     * 播放器播放结束的监听
     */
    private static class LivePlayerCompletedListener implements IAliyunVodPlayer.OnCompletionListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LivePlayerCompletedListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onCompletion() {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                Log.i("fengL", "播放器onCompleted");
                audioActivity.onCompleted();

            }
        }
    }

    /**
     * 播放器Seek完成的监听
     */
    private static class LiveSeekCompleteListener implements IAliyunVodPlayer.OnSeekCompleteListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LiveSeekCompleteListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onSeekComplete() {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.onSeekCompleted();
            }
        }
    }

    /**
     * 播放器播放器停止的监听
     */
    private static class LiveStoppedListener implements IAliyunVodPlayer.OnStoppedListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;


        public LiveStoppedListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onStopped() {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                Log.i("fengL", "播放器onStopped");
                audioActivity.onStopped();

            }
        }
    }

    /**
     * 延时直播间隔更新regionBegin->regionEnd监听
     */
    private static class LiveTimeShiftUpdaterListener implements IAliyunVodPlayer.OnTimeShiftUpdaterListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LiveTimeShiftUpdaterListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onUpdater(long currentTime, long shiftStartTime, long shiftEndTime) {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                Log.i("fengL", "播放器LiveTimeShiftUpdaterListener");
                audioActivity.onUpdater(currentTime, shiftStartTime, shiftEndTime);
            }
        }
    }

    /**
     * 直播Seek完成的监听
     */
    private static class LiveSeekLiveCompletionListener implements IAliyunVodPlayer.OnSeekLiveCompletionListener {
        private WeakReference<NewlyLiveActivity> activityWeakReference;

        public LiveSeekLiveCompletionListener(NewlyLiveActivity audioActivity) {
            activityWeakReference = new WeakReference<>(audioActivity);
        }

        @Override
        public void onSeekLiveCompletion(long playTime) {
            NewlyLiveActivity audioActivity = activityWeakReference.get();
            if (audioActivity != null) {
                audioActivity.onSeekLiveCompletion(playTime);

            }
        }
    }


    /**
     * Stops before release, so playback ends before the player's resources are freed.
     */
    private void destroyPlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    /**
     * Stops first so prepareAsync in start begins from a stopped player and the new source
     * replaces the old one.
     */
    private void replay() {
        //重新播放之前先释放之前的播放资源占用
        stop();
        start();
    }

    /**
     * Restores the saved playback state and restarts network watching, reversing onStop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumePlayerState();
        if (netWatchdog != null) {
            netWatchdog.startWatch();
        }

    }

    /**
     * Records the state for onResume, but pauses only when the player is playing and the RTC view
     * is visible.
     */
    private void savePlayerState() {
        mPlayerState = mPlayer.getPlayerState();
        if (mPlayer.isPlaying() && mLocalView.getVisibility() == View.VISIBLE) {
            mPlayer.pause();
        }
    }

    /**
     * Paused stays paused. Started resumes only when no call is active, so a call is not mixed
     * with stream audio.
     */
    private void resumePlayerState() {
        if (mPlayerState == IAliyunVodPlayer.PlayerState.Paused) {
            mPlayer.pause();
        } else if (mPlayerState == IAliyunVodPlayer.PlayerState.Started && isOutCall()) {
            mPlayer.start();
        }
    }

    /**
     * True when the engine was never created or has no call in progress.
     */
    private boolean isOutCall() {
        return mAliRtcEngine == null || !mAliRtcEngine.isInCall();
    }

    /**
     * Autoplay is on, so playback starts as soon as the asynchronous prepare finishes, without
     * waiting for onPrepared.
     */
    private void start() {
        setPlaySource();
        if (mPlayer != null) {
            mPlayer.setAutoPlay(true);
            mPlayer.prepareAsync(mLocalSource);
        }
    }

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

    private void resume() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * Handles every clickable control. Pack-in and pack-out show or hide the chat, the back
     * buttons leave unless a quit is already running, and the call, camera and hang-up buttons
     * drive the RTC requests.
     */
    @OnClick({R.id.iv_loading_back, R.id.iv_close_camera, R.id.iv_end_back,
            R.id.iv_no_url_back, R.id.iv_progress_pack_in, R.id.iv_no_url_pack_in,
            R.id.iv_end_pack_in, R.id.iv_pack_in, R.id.iv_normal_back, R.id.iv_pack_out,
            R.id.iv_switch_camera, R.id.iv_voice_img, R.id.iv_video_stop})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.iv_pack_in:
            case R.id.iv_no_url_pack_in:
            case R.id.iv_progress_pack_in:
            case R.id.iv_end_pack_in:
                chatPackIn();
                break;
            case R.id.iv_pack_out:
                chatPackOut();
                break;
            case R.id.iv_loading_back:
            case R.id.iv_no_url_back:
            case R.id.iv_normal_back:
            case R.id.iv_end_back:
                Log.i("fengL", "isQuit=" + isQuit);
                if (!isQuit) {
                    finishAct();
                }
                break;
            case R.id.iv_voice_img:
                // Applying or hanging up needs status "10" and no pause. The button stays disabled
                // until a send failure or stopVoice enables it again. In the default state a
                // request for the current mode is sent; in the waiting or call state STOP_RTC is
                // sent.
                if ("10".equals(status) && !isLlivePause) {
                    disableClick(view);
                    if (curVoiceState == VOICE_DEFAULT) {
                        if (isSendVideo()) {
                            sendJoinChannel(APPLY_VIDEO_RTC);
                        } else {
                            sendJoinChannel(APPLY_RTC);
                        }
                    } else {
                        sendJoinChannel(STOP_RTC);
                    }
                } else if ("10".equals(status) && isLiveEnd) {
                    ToastUitl.showShort("直播已结束，无法进行互动连接");
                } else if (!"10".equals(status)) {
                    ToastUitl.showShort("直播未开始，无法进行互动连接");
                } else if ("10".equals(status)) {
                    ToastUitl.showShort("老师已离开，无法进行互动连接");
                }

                break;
            // The hang-up button always sends STOP_RTC; the call is torn down when
            // onSendMessageSuccess sees that send accepted.
            case R.id.iv_video_stop:
                disableClick(view);
                sendJoinChannel(STOP_RTC);
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.iv_close_camera:
                // Turning the camera on asks for permission first, and a refusal leaves it off.
                // Turning it off needs no permission.
                if (!cameraOpen) {//未开启
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        closeOrOpenCamera(!cameraOpen);
                                    }
                                }
                            });
                } else {
                    closeOrOpenCamera(cameraOpen ? false : true);
                }
                break;
        }
    }

    /**
     * Does nothing when the camera is already in the requested state. Otherwise it updates the
     * icon and self view, stores the state, and republishes with the new camera setting if the
     * engine exists.
     */
    private void closeOrOpenCamera(boolean open) {
        if (open != cameraOpen) {
            changeUiCameraOpenOrClose(open);
            cameraOpen = open;
            if (mAliRtcEngine != null) {
                mAliRtcEngine.configLocalCameraPublish(open);
                mAliRtcEngine.publish();
            }
        }
    }

    /**
     * Closed shows the open icon with a cover and hides the self view; open does the reverse.
     */
    private void changeUiCameraOpenOrClose(boolean open) {
        if (!open) {
            iv_close_camera.setImageResource(R.drawable.open_camera);
            iv_close_camera_hover.setVisibility(View.VISIBLE);
            sf_local_view.setVisibility(View.INVISIBLE);
        } else {
            iv_close_camera.setImageResource(R.drawable.close_camera);
            iv_close_camera_hover.setVisibility(View.INVISIBLE);
            sf_local_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A liveType of "20" selects video calls; any other value, null included, gives audio-only.
     */
    private boolean isSendVideo() {
        return "20".equals(liveType);
    }

    private void enableClick(View view) {
        if (view == null) {
            return;
        }
        view.setClickable(true);
    }

    private void disableClick(View view) {
        if (view == null) {
            return;
        }
        view.setClickable(false);
    }


    /**
     * Always re-enables both call buttons. Only a waiting or active call is reset: an active call
     * stops audio capture and playback and the preview (video), then leaves the channel. The UI
     * returns to default and the timeout stops.
     */
    private void stopVoice() {
        enableClick(iv_voice_img);
        enableClick(iv_video_stop);
        if (curVoiceState == VOICE_SEND || curVoiceState == VOICE_CALL) {
            if (mAliRtcEngine != null && curVoiceState == VOICE_CALL) {
                mAliRtcEngine.stopAudioCapture();
                mAliRtcEngine.stopAudioPlayer();
                if (isSendVideo()) {
                    mAliRtcEngine.stopPreview();
                }
                mAliRtcEngine.leaveChannel();
            }
            initVoiceChange(VOICE_DEFAULT);
            if (countDownHelper != null) {
                countDownHelper.stop();
            }
        }
    }

    /**
     * Reply to a force command. Code 9 adds a refusal text naming the camera in video mode or the
     * microphone in audio mode; code 1 carries no text.
     */
    private void sendForceRtc(String action, int code) {
        MessageData data = new MessageData();
        data.setUserid("" + AppApplication.getLoginUserBean().getUserid());
        data.setUsername(AppApplication.getLoginUserBean().getUsername());
        data.setOptime(net.ixrito.common.commonutils.TimeUtil.getStringByFormat(System.currentTimeMillis(), net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS));
        data.setCode(code);
        if (code == 9 && isSendVideo()) {
            data.setMessage(AppApplication.getLoginUserBean().getUsername() + "摄像头权限被拒绝");
        } else if (code == 9 && !isSendVideo()) {
            data.setMessage(AppApplication.getLoginUserBean().getUsername() + "麦克风权限被拒绝");
        }

        MessageAction messageAction = new MessageAction();
        messageAction.setAction(action);
        messageAction.setData(data);

        TIMMessage message = new TIMMessage();

        //添加自定义内容
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());

        message.addElement(elem);

        if (presenter != null) {
            presenter.sendMessage(message);
        }
    }

    /**
     * Sends an RTC control action (apply, video apply, stop) with this user's id, name and the
     * send time.
     */
    private void sendJoinChannel(String action) {
        MessageData data = new MessageData();
        data.setUserid("" + AppApplication.getLoginUserBean().getUserid());
        data.setUsername(AppApplication.getLoginUserBean().getUsername());
        data.setOptime(net.ixrito.common.commonutils.TimeUtil.getStringByFormat(System.currentTimeMillis(), net.ixrito.common.commonutils.TimeUtil.dateFormatYMDHMS));
        MessageAction messageAction = new MessageAction();
        messageAction.setAction(action);
        messageAction.setData(data);

        TIMMessage message = new TIMMessage();

        //添加自定义内容
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(new Gson().toJson(messageAction).getBytes());

        message.addElement(elem);

        if (presenter != null) {
            presenter.sendMessage(message);
        }
    }

    /**
     * The engine calls back off the main thread, so every UI or engine change here is posted with
     * runOnUiThread.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {

        @Override
        public void onJoinChannelResult(int result) {
            Log.i("fengL", "加入房间的回调结果码" + result);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After joining, audio is always published, the camera only for video with
                    // permission, and never the screen or simulcast; publishing is manual because
                    // joinChannel turned auto-publish off.
                    mAliRtcEngine.configLocalAudioPublish(true);
                    mAliRtcEngine.configLocalCameraPublish(isSendVideo() && publishCamera);
                    mAliRtcEngine.configLocalScreenPublish(false);
                    mAliRtcEngine.configLocalSimulcast(false, AliRtcVideoTrackCamera);
                    mAliRtcEngine.publish();
                }
            });
        }

        @Override
        public void onLeaveChannelResult(int result) {
            Log.i("fengL", "离开房间的回调结果码" + result);
            // A successful leave restores the maximum volume and player volume and, unless the
            // live is paused, replays the stream that the call interrupted.
            if (result == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initMaxAudioManager();
                        mPlayer.setVolume(100);
                        if (!isLlivePause) {//未暂停重新获取
                            getUrl(false);
                        }
                    }
                });
            }
        }

        // A successful publish means the call is live: a forced call hides the hang-up control
        // once and shows a notice, then the UI switches to CALL and the timeout stops. If a stop
        // arrived meanwhile, isJoinRtcTag tears the call down at once.
        @Override
        public void onPublishResult(int i, String s) {
            Log.i("fengL", "i=" + i + "s=" + s);
            if (i == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isForceRtc) {
                            if (isSendVideo()) {
                                iv_video_stop.setVisibility(View.GONE);
                            } else {
                                iv_voice_img.setVisibility(View.GONE);
                            }
                            ToastUitl.showShort("老师已经跟你连麦成功，可以自由发言了");
                            isForceRtc = false;
                        }
                        initVoiceChange(VOICE_CALL);
                        if (countDownHelper != null) {
                            countDownHelper.stop();
                        }
                        if (isJoinRtcTag) {
                            stopVoice();
                        }

                    }
                });
            }
        }

        @Override
        public void onUnpublishResult(int i) {

        }

        // Only a successful subscription (0) updates the remote display; an unsubscribe clears it
        // with no tracks.
        @Override
        public void onSubscribeResult(String s, int i, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack) {
            Log.i("fengL", "onSubscribeResult=" + "s=" + s + "aliRtcVideoTrack=" + aliRtcVideoTrack + "++++" + "i=" + i);
            if (i == 0) {
                updateRemoteDisplay(s, aliRtcAudioTrack, aliRtcVideoTrack);
            }
        }

        @Override
        public void onUnsubscribeResult(int i, String s) {
            updateRemoteDisplay(s, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
        }

        @Override
        public void onNetworkQualityChanged(String s, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality, AliRtcEngine.AliRtcNetworkQuality aliRtcNetworkQuality1) {

        }

        @Override
        public void onOccurWarning(int i) {

        }

        @Override
        public void onOccurError(int i) {

        }

        @Override
        public void onPerformanceLow() {

        }

        @Override
        public void onPermormanceRecovery() {

        }

        // A lost RTC connection shows the loading overlay, and recovery returns to the play
        // overlay; a reconnect attempt is only logged.
        @Override
        public void onConnectionLost() {
            Log.i("fengL", "onConnectionLost");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    curPlayState = STATE_LOADING;
                    showRightState();
                }
            });

        }

        @Override
        public void onTryToReconnect() {
            Log.i("fengL", "onTryToReconnect");
        }

        @Override
        public void onConnectionRecovery() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    curPlayState = STATE_PLAY;
                    showRightState();
                }
            });
        }
    };

    /**
     * Requests an RTC token by liveid and joins with the returned credentials. The conference id
     * is lcid, so everyone in the same live shares a channel, and the TURN username is passed as
     * the second join argument. Speaker, volume 80, landscape orientation and the 180/240p camera
     * profile are set before joining.
     */
    private void joinChannel() {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("liveid", lcid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(hashMap));
        Api.getDefault(1000).getMPUTaskToken(body)
                .compose(RxSchedulers.<BaseRespose<RTCAuthInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RTCAuthInfo>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<RTCAuthInfo> rtcAuthInfoBaseRespose) {

                        RTCAuthInfo rtcAuthInfo = rtcAuthInfoBaseRespose.getData();
                        if (rtcAuthInfo != null) {
                            if (mAliRtcEngine != null) {
                                Log.i("fengL", "请求加入房间成功");
                                AliRtcAuthInfo userInfo = new AliRtcAuthInfo();
                                // 应用ID
                                userInfo.setAppid(rtcAuthInfo.getAppid());
                                userInfo.setNonce(rtcAuthInfo.getNonce());
                                // 服务器的时间戳
                                userInfo.setTimestamp(rtcAuthInfo.getTimestamp());
                                // 用户ID
                                userInfo.setUserId(rtcAuthInfo.getUserid());
                                // 鉴权信息
                                userInfo.setToken(rtcAuthInfo.getToken());
                                // 调度服务器地址
                                userInfo.setGslb(rtcAuthInfo.getGslb());
                                // 会议ID
                                userInfo.setConferenceId("" + lcid);
                                TurnBean turn = rtcAuthInfo.getTurn();
                                String turnToken = turn.getUsername();
                                initMaxAudioManager();
                                mAliRtcEngine.enableSpeakerphone(true);
                                mAliRtcEngine.setPlayoutVolume(80);
                                mAliRtcEngine.setDeviceOrientationMode(AliRtcOrientationModeLandscapeLeft);
                                mAliRtcEngine.setVideoProfile(AliRtcEngine.AliRtcVideoProfile.AliRTCSDK_Video_Profile_180_240P_15, AliRtcVideoTrackCamera);
                                // Auto publish and subscribe are off; onJoinChannelResult
                                // publishes, and onRemoteTrackAvailableNotify subscribes to each
                                // remote user.
                                mAliRtcEngine.setAutoPublishSubscribe(false, false);
                                mAliRtcEngine.joinChannel(userInfo, turnToken);
                            }
                        }
                    }
                });
    }

    /**
     * The teacher accepted this user's request. For this user only, the stop marker is cleared,
     * the camera is set open and publishable, and the channel is joined unless a call is already
     * active.
     */
    private void joinRtcChannel(MessageAction messageAction) {
        if (messageAction != null) {
            MessageData data = messageAction.getData();
            String userid = data.getUserid();
            if (("" + AppApplication.getLoginUserBean().getUserid()).equals(userid)) {
                isJoinRtcTag = false;
                closeOrOpenCamera(true);
                cameraOpen = true;
                publishCamera = true;
                if (isOutCall()) {
                    joinChannel();
                }

            }
        }
    }

    /**
     * Runs on the main thread. Only the teacher's (terUserId) camera and screen tracks get a
     * canvas, and other users are heard but not shown. A missing canvas falls back to mLocalView,
     * so with both tracks the camera and screen share that view.
     */
    private void updateRemoteDisplay(final String userId, final AliRtcEngine.AliRtcAudioTrack audioTrack, final AliRtcEngine.AliRtcVideoTrack videoTrack) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAliRtcEngine != null) {
                    AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(userId);
                    // A user the engine does not know is only logged.
                    if (remoteUserInfo == null) {
                        Log.e("fengL", "updateRemoteDisplay remoteUserInfo = null, uid = " + userId);
                    } else {
                        AliRtcEngine.AliVideoCanvas cameraCanvas = remoteUserInfo
                                .getCameraCanvas();
                        AliRtcEngine.AliVideoCanvas screenCanvas = remoteUserInfo
                                .getScreenCanvas();

                        Log.e("fengL", "uid = " + userId + "++++++++++++++cameraCanvas=" + cameraCanvas);
                        if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                            //无视频流
                            Log.e("fengL", "没有视频流");
                        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                            //相机流
                            Log.e("fengL", "相机流");
                            if (terUserId.equals(userId)) {
                                cameraCanvas = createCanvasIfNull(cameraCanvas);
                                mAliRtcEngine.setRemoteViewConfig(cameraCanvas, userId, AliRtcVideoTrackCamera);
                            }
                        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen) {
                            //屏幕流
                            Log.e("fengL", "屏幕流");
                            if (terUserId.equals(userId)) {
                                screenCanvas = createCanvasIfNull(screenCanvas);
                                mAliRtcEngine.setRemoteViewConfig(screenCanvas, userId, AliRtcVideoTrackScreen);
                            }
                        } else if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth) {
                            Log.e("fengL", "多流");
                            if (terUserId.equals(userId)) {
                                cameraCanvas = createCanvasIfNull(cameraCanvas);
                                mAliRtcEngine.setRemoteViewConfig(cameraCanvas, userId, AliRtcVideoTrackCamera);
                                screenCanvas = createCanvasIfNull(screenCanvas);
                                mAliRtcEngine.setRemoteViewConfig(screenCanvas, userId, AliRtcVideoTrackScreen);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Showing the chat hides all four pack-in buttons; chatPackOut reverses it so one pack-in
     * button appears on whichever overlay is visible.
     */
    private void chatPackIn() {
        ll_chat.setVisibility(View.VISIBLE);
        iv_pack_in.setVisibility(View.GONE);
        iv_no_url_pack_in.setVisibility(View.GONE);
        iv_progress_pack_in.setVisibility(View.GONE);
        iv_end_pack_in.setVisibility(View.GONE);
    }

    private void chatPackOut() {
        ll_chat.setVisibility(View.GONE);
        iv_pack_in.setVisibility(View.VISIBLE);
        iv_progress_pack_in.setVisibility(View.VISIBLE);
        iv_no_url_pack_in.setVisibility(View.VISIBLE);
        iv_end_pack_in.setVisibility(View.VISIBLE);
    }

    ////////////////////////////////RTC///////////////////////////////////
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserOnLineNotify(String s) {
            Log.i("fengL", "onRemoteUserOnLineNotify+++++++" + "s=" + s);

        }

        @Override
        public void onRemoteUserOffLineNotify(String s) {
            Log.i("fengL", "onRemoteUserOffLineNotify");
        }

        @Override
        public void onRemoteTrackAvailableNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Log.i("fengL", "onRemoteTrackAvailableNotifys=" + s + "=====" + "aliRtcAudioTrack=" + aliRtcAudioTrack + "++++" + "aliRtcVideoTrack=" + aliRtcVideoTrack + "+++++" + "terUserId=" + terUserId);

            mAliRtcEngine.configRemoteAudio(s, true);
            if (terUserId.equals(s)) {
                mAliRtcEngine.configRemoteScreenTrack(s, true);
                mAliRtcEngine.configRemoteCameraTrack(s, true, true);
            }
            mAliRtcEngine.subscribe(s);
            updateRemoteDisplay(s, aliRtcAudioTrack, aliRtcVideoTrack);
        }

        @Override
        public void onSubscribeChangedNotify(String s, AliRtcEngine.AliRtcAudioTrack aliRtcAudioTrack, AliRtcEngine.AliRtcVideoTrack aliRtcVideoTrack) {
            Log.i("fengL", "onSubscribeChangedNotify=" + "aliRtcVideoTrack=" + aliRtcVideoTrack);
        }

        @Override
        public void onParticipantSubscribeNotify(AliSubscriberInfo[] aliSubscriberInfos, int i) {
            Log.i("fengL", "onParticipantSubscribeNotify=" + "aliSubscriberInfos=" + aliSubscriberInfos.toString() + "+++++" + "i=" + i);
        }

        @Override
        public void onParticipantStatusNotify(AliStatusInfo[] aliStatusInfos, int i) {

        }

        @Override
        public void onParticipantUnsubscribeNotify(AliParticipantInfo[] aliParticipantInfo, int i) {

        }

        @Override
        public void onFirstPacketReceived(String s, String s1, String s2, int i) {

        }

        @Override
        public void onFirstPacketSent(String s, String s1, String s2, int i) {

        }

        // The first remote frame pauses the stream and swaps the player surface for the RTC view,
        // so the live video is replaced by the call.
        @Override
        public void onFirstFramereceived(String s, String s1, final String s2, int i) {
            Log.i("fengL", "s=" + s + "s2=" + s2);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPlayer.pause();
                    mLocalView.setVisibility(View.VISIBLE);
                    surfaceView.setVisibility(View.GONE);
                }
            });

        }

        // On bye, the permission check runs again on the UI thread; because initRTCEngine acts
        // only while the engine is null, an existing engine is kept.
        @Override
        public void onBye(int i) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkRtcPermission();
                }
            });

        }

        // When a remote user stops publishing, their display is reset with no audio and no video
        // track.
        @Override
        public void onRemoteUserUnPublish(AliRtcEngine engine, String s) {
            updateRemoteDisplay(s, AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo);
            Log.i("fengL", "onRemoteUserUnPublish");
        }
    };
}
