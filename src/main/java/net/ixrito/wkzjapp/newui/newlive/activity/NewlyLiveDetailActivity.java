/*
 * Shows the details of one live session and moves the user into its room at the right moment. The
 * session id arrives in the launch intent; initView reads it and then fetches the details, fills
 * the header, status badge, time range and length, loads the description into a web view that
 * ignores touches, and compares the start time with the server's clock. A future start drives a
 * countdown whose tick and end listeners share a one-shot flag, so the room is requested once; a
 * session already live requests the room straight away. Entering the room first raises the volume,
 * and if Android refuses that, the user is sent to the notification-policy settings and the
 * attempt repeats on return once access is granted.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.NewLiveDetail;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NewlyLiveDetailActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_live_state)
    TextView tvLiveState;
    @Bind(R.id.tv_live_title)
    TextView tvLiveTitle;
    @Bind(R.id.tv_lector)
    TextView tvLector;
    @Bind(R.id.fl_cover)
    FrameLayout flCover;
    @Bind(R.id.webview)
    AdvancedWebView webView;
    @Bind(R.id.count_down_view)
    CountdownView count_down_view;
    @Bind(R.id.ll_down)
    LinearLayout ll_down;
    @Bind(R.id.ll_item)
    LinearLayout ll_item;
    @Bind(R.id.tv_live_start_time)
    TextView tv_live_start_time;//直播开始时间
    @Bind(R.id.tv_dar_time)
    TextView tv_dar_time;//直播总时长


    /**
     * The id travels under the extra key tag_live_id, which getIntentData reads back, so both
     * places must use the same key.
     */
    public static Intent getLaunchIntent(Context from, String liveid) {
        Intent intent = new Intent(from, NewlyLiveDetailActivity.class);
        intent.putExtra("tag_live_id", liveid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_newly_live_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        full();

    }

    private void full() {
        // Passing the same flag as both value and mask turns FLAG_FULLSCREEN on while leaving
        // every other window flag unchanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView() {
        // Order matters here: getIntentData must fill liveid before initData puts it into the
        // request body.
        SetTranslanteBar();
        getIntentData();
        initData();

    }

    /**
     * These values are copied from the detail response so that inToLive can forward them to the
     * live room later, after the countdown or after the settings screen returns.
     */
    private String liveid;
    private String userid;
    private String username;
    private String servertime;
    private String status;
    private String starttime;
    private String endtime;
    private String duration;//直播时长（分钟）
    /**
     * One-shot guard shared by the countdown's tick and end listeners: whichever listener first
     * opens the room sets it, so the other does not request the room again.
     */
    private boolean intoLiveEarly = false;

    private void getIntentData() {
        liveid = getIntent().getStringExtra("tag_live_id");
    }

    private void initData() {

        Map<String, Object> liveidparams = new HashMap<>();
        liveidparams.put("liveid", liveid);

        // Gson turns the one-entry map into a JSON object, for example {"liveid":"42"}, which is
        // posted with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(liveidparams));
        Api.getDefault(1000)
                .newlyLiveDetail(body)
                .compose(RxSchedulers.<BaseRespose<NewLiveDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<NewLiveDetail>>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose<NewLiveDetail> newLiveDetailBaseRespose) {
                        final NewLiveDetail t = newLiveDetailBaseRespose.getData();
                        // When the response carries no data, nothing on screen changes and ll_item
                        // keeps the visibility the layout gave it.
                        if (t != null) {
                            ll_item.setVisibility(View.VISIBLE);
                            tvLiveTitle.setText(t.getTitle());
                            username = t.getUsername();
                            userid = t.getUserid();
                            tvLector.setText("讲师：" + username);
                            servertime = t.getServertime();
                            status = t.getStatus();
                            starttime = t.getStarttime();
                            endtime = t.getEndtime();

                            String timeStartByFormat = TimeUtil.getStringByFormat(t.getStarttime(), TimeUtil.dateFormat);
                            String timeEndByFormat = TimeUtil.getStringByFormat(t.getEndtime(), TimeUtil.dateFormatHM);
                            tv_live_start_time.setText(timeStartByFormat + "-" + timeEndByFormat);
                            duration = t.getDuration();
                            if (!TextUtils.isEmpty(duration)) {
                                // duration is minutes held as text. For example, "90" gives 90 /
                                // 60 = 1.5 hours, which the DecimalFormat pattern pads to two
                                // places, so the label reads (1.50小时); the unrounded text set
                                // first is at once replaced. A non-numeric value makes parseFloat
                                // throw.
                                float parseFloat = Float.parseFloat(duration);
                                float hours = parseFloat / 60;
                                tv_dar_time.setText("(" + hours + "小时" + ")");
                                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                                String format = decimalFormat.format(hours);
                                tv_dar_time.setText("(" + format + "小时" + ")");

                            }

                            String sertime = t.getServertime();

                            // setTextData only changes the badge for the codes 01, 10 and 90; any
                            // other code leaves the badge as it was.
                            setTextData(status);


                            // Both times must be present; otherwise neither the countdown nor the
                            // immediate room entry happens, and only the web view is loaded.
                            if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(sertime)) {
                                long time = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
                                // This local long shadows the servertime field inside the block,
                                // so the field keeps the server time as the string that inToLive
                                // later forwards.
                                long servertime = net.ixrito.common.commonutils.TimeUtil.toDate(sertime).getTime();


                                // The countdown starts only when the start is still in the future;
                                // at or after the start, a live that is on opens its room.
                                if (time - servertime > 0) {
                                    // For example, a start of 10:30:00 and a server time of
                                    // 10:00:00 give 1,800,000 ms to count down.
                                    countLiveStatrt(time, servertime);
                                } else if ("10".equals(status)) {
                                    // Already on: the room opens as at the countdown's end.
                                    initVolumeLive();
                                }
                            }


                            // The description is loaded whether or not a countdown was started.
                            initWebView(t);


                        }

                    }


                });


    }


    private void initWebView(NewLiveDetail t) {

        // Removes any Java objects registered under these three names, so they are absent from the
        // page loaded below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        webView.removeJavascriptInterface("accessibility");

        webView.removeJavascriptInterface("accessibilityTraversal");


        webView.setMixedContentAllowed(true);

        // With JavaScript off, the description page renders without running any scripts.
        webView.getSettings().setJavaScriptEnabled(false);

        //不保存密码

        webView.getSettings().setSavePassword(false);
        webView.setFocusable(false);

        // Returning true consumes every touch event, so the page can neither scroll nor follow
        // links; setFocusable(false) above keeps it from taking focus.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//表示屏蔽了页面中的一切点击及触屏事件
            }
        });

        // getDescription is passed straight to loadUrl, so it must hold a URL rather than HTML
        // markup.
        webView.loadUrl(t.getDescription());


    }


    private void setTextData(String status) {
        switch (status) {// 状态: 01:待开播;10:正在直播;90:直播回放
            case "01":
                tvLiveState.setText("等待直播");
                // Only the waiting state uses the live_state background; the live and replay
                // states share live_state_default.
                tvLiveState.setBackgroundResource(R.drawable.live_state);

                break;
            case "10":
                tvLiveState.setText("正在直播");
                tvLiveState.setBackgroundResource(R.drawable.live_state_default);

                break;
            case "90":
                tvLiveState.setText("直播回放");
                tvLiveState.setBackgroundResource(R.drawable.live_state_default);
                break;
        }
    }



    /**
     * time and servertime are epoch milliseconds. Their difference, which the only caller has
     * already checked is positive, is the countdown length.
     */
    private void countLiveStatrt(long time, long servertime) {
        count_down_view.setVisibility(View.VISIBLE);

        count_down_view.start(time - servertime);

        // The end listener posts the class_live_success event on mRxManager, then opens the room
        // unless a tick has already done so.
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                if (count_down_view != null)
                    count_down_view.stop();
                if (mRxManager != null) {
                    mRxManager.post("class_live_success", "");
                }
                if (!intoLiveEarly) {
                    intoLiveEarly = true;
                    initVolumeLive();
                }

            }
        });

        // Fires every 1000 ms with the remaining time in milliseconds.
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {


                // Once 15 minutes or less remain, the room opens, once: later ticks leave it be.
                if (!isOverOnDay(remainTime) && !intoLiveEarly) {
                    intoLiveEarly = true;
                    // A negative remainder also stops the view so it does not keep counting.
                    if (remainTime < 0) {

                        count_down_view.stop();

                    }
                    initVolumeLive();
                }


            }
        });

    }

    private boolean isOverOnDay(long remainTime) {
        // 15 * 60 * 1000 = 900,000 ms. With 900,001 ms left this returns true and the room waits;
        // at 900,000 ms or less it returns false. So a countdown that starts at 10 minutes opens
        // the room on its first tick.
        int daytime = 15 * 60 * 1000;

        return remainTime > daytime;
    }


    private void initVolumeLive() {
        // setSystemVolume runs first, so if Android refuses the volume change with a
        // SecurityException, inToLive is skipped and the user is sent to settings instead;
        // onActivityResult then tries both again.
        try {
            setSystemVolume();
            inToLive();
        } catch (SecurityException e) {
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
        }

    }


    private void inToLive() {
        // With no id, nothing is requested. The id must also be a decimal integer, since it is
        // parsed for the jump below.
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> liveidparams = new HashMap<>();
            liveidparams.put("liveid", liveid);

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(liveidparams));
            Api.getDefault(1000)
                    .inToLive(body)
                    .compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<InToLive>>(this) {
                        @Override
                        protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {
                            InToLive t = inToLiveBaseRespose.getData();
                            if (t != null) {
                                // The arguments combine the join response (stream url, group id,
                                // user signature, silence flag, teacher uid, type) with values
                                // saved from the detail response and the title read back from
                                // tvLiveTitle. servertime here is the string field, and five fixed
                                // empty strings fill their positions.
                                JumpManager.getInstance().toNewlyLive(NewlyLiveDetailActivity.this,
                                        t.getLiveurl(),
                                        tvLiveTitle.getText().toString(),
                                        t.getGroupid(), t.getUsersig(),
                                        Integer.parseInt(liveid),
                                        t.getSilence(),
                                        starttime, servertime, "", "", "",
                                        "", username, endtime, duration, t.getTeacherUid(), t.getType(),status);
                            }
                        }
                    });
        }

    }


    /**
     * 跳转到系统设置-权限， 用于管理系统勿扰模式
     */
    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        // 555 is the request code that onActivityResult checks to recognise the return from this
        // settings screen.
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        startActivityForResult(intent, 555);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored and access is checked again directly; the version guard is
        // needed because isNotificationPolicyAccessGranted only exists from API 23.
        if (requestCode == 555 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果是6.0以上
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            // 检查勿扰权限
            if (notificationManager.isNotificationPolicyAccessGranted()) {
                setSystemVolume();
                inToLive();//勿扰问题解决之后进入直播间
            } else {


                // Without access, only a message is shown; its button just dismisses it, and the
                // room is not requested.
                DialogHelper.getMessageDialog(this, "权限", "请允许“勿扰”权限后再重新进入直播间", false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();


            }
        }
    }


    // 设置系统最大音量
    private void setSystemVolume() {
        // The maximum of STREAM_MUSIC is used as the level for both streams. Flag 0 sets the level
        // without showing the volume panel or playing a sound.
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);

        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, 0);

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is routed here, by the binder's click listener, and it closes the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
