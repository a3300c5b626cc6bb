/*
 * Shows a class's live sessions as a refreshable, paged list and routes a tapped row to the live
 * room, the session detail screen or a replay. getData posts the offset `start`, type "10" and the
 * class id from IClassesExtra, then either replaces or extends the adapter depending on the page
 * bean's refresh flag. Refresh, the "class_live_success" bus event and the row countdown's end all
 * reset or reload that shared offset. Entering a room first raises the stream volumes, and if that
 * throws SecurityException it sends the user to the Do Not Disturb access settings, then retries
 * in onActivityResult with the saved row.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.LiveListData;
import net.ixrito.wkzjapp.bean.NewLiveReSee;
import net.ixrito.wkzjapp.bean.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 直播页面
 */
public class ClassLiveFragment extends BaseListRefreshLazyFragment<BasePresenter, BaseModel, LiveListData> implements IClassesFrgChild {
    /**
     * Supplies the class id for every list request; it is set only by notify or update, so getData
     * needs one of them to have run first.
     */
    private IClassesExtra iClassesExtra;
    /**
     * Offset of the next page to request; reset to 0 on refresh and advanced by the number of rows
     * each successful page returns.
     */
    private int start = 0;

    public static IClassesFrgChild newInstance() {
        IClassesFrgChild iClassesFrgChild = new ClassLiveFragment();
        return iClassesFrgChild;
    }

    @Override
    protected String getEmptyTip() {
        return "暂无直播";
    }


    @Override
    protected void lazyLoad() {
        // Registers the bus listener before the base class's lazy load runs.
        onMsg();
        super.lazyLoad();

    }

    private void onMsg() {
        // A "class_live_success" event reloads from the first page with the refresh flag set, so
        // the current rows are replaced rather than appended to.
        mRxManager.on("class_live_success", new Action1<String>() {
            @Override
            public void call(String s) {
                start = 0;
                adapter.getPageBean().setRefresh(true);
                getData();
            }
        });

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.class_live_list_fra;
    }

    @Override
    protected void showItem(ViewHolderHelper helper, final LiveListData liveListData) {
        helper.setText(R.id.tv_live_title, liveListData.getTitle());
        String duration = liveListData.getDuration();
        String stringByFormat = TimeUtil.getStringByFormat(liveListData.getStarttime(), TimeUtil.dateFormatMDHM_n);
        String endByFormat = TimeUtil.getStringByFormat(liveListData.getEndtime(), TimeUtil.dateFormatHM);
        helper.setText(R.id.tv_live_start_time, stringByFormat + "-" + endByFormat);
        CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
        // The badge shows only the first character of the subject description, or nothing when it
        // is empty; the fill color is looked up from the full description.
        String subject = TextUtils.isEmpty(liveListData.getSubjectdesc()) ? "" : liveListData.getSubjectdesc().substring(0, 1);
        cti_subject.setText(subject);
        cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor(liveListData.getSubjectdesc())));
        if (!TextUtils.isEmpty(duration)) {
            // Duration is divided by 60 and shown with two decimals, so "90" becomes 1.5 and
            // displays as "(1.50小时)".
            float v = Float.parseFloat(duration) / 60;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String format = decimalFormat.format(v);
            helper.setText(R.id.tv_dar_time, "(" + format + "小时)");
        }


        // Status "01" is pending, "10" is live, and anything else is ended, which shows a replay
        // label when isStarted is "1" and the expired label otherwise.
        if ("01".equals(liveListData.getStatus())) {
            String starttime = liveListData.getStarttime();
            String sertime = liveListData.getServertime();
            helper.setBackgroundRes(R.id.tv_status, 0);
            helper.setVisible(R.id.iv_live_underway, false);
            //首页待直播时间 当前时间比直播开始时间提前15分钟 显示去直播间
            if (inOnHour(starttime, sertime) == 1) {
                helper.setVisible(R.id.tv_status, false);
                helper.setVisible(R.id.ll_to_zbj, true);

            } else {
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "待直播");
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.app_base_color));


            }

        } else if ("10".equals(liveListData.getStatus())) {
            helper.setVisible(R.id.tv_status, true);
            helper.setVisible(R.id.ll_to_zbj, false);
            helper.setVisible(R.id.iv_live_underway, true);
            helper.setBackgroundRes(R.id.tv_status, 0);
            helper.setText(R.id.tv_status, "直播中");
            helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.reward_red));

        } else {

            helper.setVisible(R.id.iv_live_underway, false);
            String isStarted = liveListData.getIsStarted();

            if ("1".equals(isStarted)) {
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "看回放");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_hf);
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));

            } else {

                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.ll_to_zbj, false);
                helper.setText(R.id.tv_status, "已过期");
                helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_jz);
                helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));

            }

        }

        helper.setText(R.id.tv_teacher_name, liveListData.getUsername());
        CountdownView count_down_view = helper.getView(R.id.count_down_view);
        // The countdown is stopped and hidden before it is set up again, so a reused row does not
        // keep counting for the row it showed before.
        count_down_view.stop();
        count_down_view.setVisibility(View.GONE);
        String starttime = liveListData.getStarttime();
        String servertime = liveListData.getServertime();
        if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(servertime)) {
            long strTime = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
            long serTime = net.ixrito.common.commonutils.TimeUtil.toDate(servertime).getTime();
            // The countdown runs only while the start is still ahead of server time; start 10:00
            // and server 09:50 give 600000 ms.
            if (strTime - serTime > 0) {
                countLiveStatrt(count_down_view, strTime, serTime);

            }
        }

        // Routing follows inOnHour: a pending session within 15 minutes or already past its start,
        // or a live one, enters the room; a pending one further out opens the detail screen; an
        // ended one plays its replay only when isStarted is "1".
        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved so onActivityResult can enter this session after the user returns from the
                // permission settings.
                liveData = liveListData;
                String liveid = liveListData.getLiveid();
                String status = liveListData.getStatus();
                String starttime = liveListData.getStarttime();
                String servertime = liveListData.getServertime();
                String isStarted = liveListData.getIsStarted();
                String title = liveListData.getTitle();
                int i = inOnHour(starttime, servertime);
                if (("01".equals(status) && (i == 1 || i == -1)) || "10".equals(status)) {
                    initVolumeLive(liveListData);

                } else if ("01".equals(status) && i == 0) {
                    Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    intent.putExtra("tag_live_id", liveid);
                    startActivity(intent);
                } else {

                    if ("1".equals(isStarted)) {
                        toSeeLive(liveid, title);

                    }
                }
            }
        });

    }


    /**
     * Fetches a session's replay videos and opens full-screen playback; an empty id sends no
     * request.
     */
    private void toSeeLive(final String liveid, final String title) {
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> map = new HashMap();
            map.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000)
                    .getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            // Without data or a video list there is nothing to play, so no screen
                            // is opened.
                            if (data == null || data.getVideoinfo() == null) {
                                return;
                            }
                            List<NewLiveReSee> liveReSees = data.getVideoinfo();
                            if (liveReSees.size() > 0) {
                                for (int i = 0; i < liveReSees.size(); i++) {
                                    // Several videos are numbered from 0, so three become
                                    // "Title-0", "Title-1" and "Title-2"; a single video keeps the
                                    // plain title.
                                    liveReSees.get(i).setTitle(title + (liveReSees.size() > 1 ? ("-" + i) : ""));
                                }
                            }
                            ArrayList<IVideoPlay> list = new ArrayList<>();
                            list.addAll(liveReSees);
                            // The live id is parsed as an int for the player.
                            JumpManager.getInstance().toNewFullScreenPlay(getActivity(), list, Integer.parseInt(liveid));

                        }
                    });
        }
    }


    private void countLiveStatrt(CountdownView count_down_view, long startTime, long serverTime) {
        count_down_view.setVisibility(View.VISIBLE);
        // Counts down the gap between start and server time, so the device clock does not affect
        // it.
        count_down_view.start(startTime - serverTime);
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {

            }
        });

        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
              // When the countdown reaches zero, the list reloads so the row gets its new status
              // from the server.
              autoRefresh();
            }
        });
    }


    /**
     * Asks the server for entry data and opens the live room with it. The stream URL, user
     * signature, silence flag, teacher uid and type come from the response; the title, group,
     * times, teacher name, duration and status come from the list row.
     */
    private void inToLive(final LiveListData liveListData) {
        if (liveListData != null) {
            Map<String, Object> map = new HashMap();
            map.put("liveid", liveListData.getLiveid());

            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000)
                    .inToLive(body)
                    .compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<InToLive>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {

                            InToLive data = inToLiveBaseRespose.getData();
                            // No entry data means the live room is not opened.
                            if (data != null) {

                                JumpManager.getInstance().toNewlyLive(getActivity(), data.getLiveurl(), liveListData.getTitle(), liveListData.getGroupid(), data.getUsersig(),
                                        Integer.parseInt(liveListData.getLiveid()), data.getSilence(), liveListData.getStarttime(), liveListData.getServertime(), "", "", "", "", liveListData.getUsername(), liveListData.getEndtime(), liveListData.getDuration(), data.getTeacherUid(), data.getType(), liveListData.getStatus());

                            }


                        }
                    });
        }
    }

    /**
     * Volume must be set before entering; if setting it throws SecurityException, inToLive is
     * skipped here and only runs again from onActivityResult.
     */
    private void initVolumeLive(LiveListData liveListData) {
        try {

            setSystemVolume();
            inToLive(liveListData);

        } catch (SecurityException e) {   //catch error： Not allowed to change Do Not Disturb state
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
        }


    }

    // Requesting do not disturb permission
    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {

        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        // Request code 555 is the one onActivityResult matches to retry the entry.
        startActivityForResult(intent, 555);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from the settings screen, API 23 and up checks notification policy access. If
        // granted, the volume and entry are retried with the saved row; otherwise a dialog asks
        // the user to allow it and enter again. Below API 23 nothing happens.
        if (requestCode == 555) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    setSystemVolume();
                    inToLive(liveData);
                } else {
                    DialogHelper.getMessageDialog(getActivity(), "权限", "请允许“勿扰”权限后再重新进入直播间", false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();

                }

            }
        }
    }


    /**
     * 设置系统最大音量
     */
    private void setSystemVolume() {
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Both the music and voice-call streams are set to this maximum, with flag 0 so no volume
        // UI is requested.
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, 0);
    }


    /**
     * The most recently tapped row; it stays null until a row is clicked.
     */
    private LiveListData liveData;
    // 1: 一刻钟内，0：一刻钟之前， -1：一刻钟之后
    private int inOnHour(String starttime, String sertime) {
        // Compares the start with server time, not the device clock. A start 10 minutes ahead
        // (600000 ms) gives 1, exactly 15 minutes ahead gives 0, and a start equal to or before
        // server time gives -1.
        Date strTime = net.ixrito.common.commonutils.TimeUtil.toDate(starttime);
        Date serTime = net.ixrito.common.commonutils.TimeUtil.toDate((sertime));
        long time = strTime.getTime();
        long time1 = serTime.getTime();

        long l = time - time1;
        if (l > 0 && l < 15 * 60 * 1000) {
            return 1;
        } else if (l <= 0) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    protected boolean needAutoFresh() {
        return true;
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Loads the next page only when the footer allows it, and shows the loading state while
        // the request runs.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resets the offset and sets the refresh flag, so the response replaces the list instead
        // of extending it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void notify(IClassesExtra iClassesExtra) {
        // A new class context triggers a full reload.
        this.iClassesExtra = iClassesExtra;
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra iClassesExtra) {
        this.iClassesExtra = iClassesExtra;
        // Only rebinds the existing rows; no request is sent.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefresh(boolean enable) {
        setRefreshEnable(enable);
    }


    private void getData() {
        Map<String, Object> map = new HashMap();
        // Sends the current offset, a fixed type "10" and the class id; after a first page of 10
        // rows the next request sends start 10.
        map.put("start", start);
        map.put("type", "10");
        map.put("clsid", iClassesExtra.getClsId());
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .getLiveList(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveListData>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<LiveListData>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<LiveListData>> listBaseRespose) {
                        List<LiveListData> data = listBaseRespose.getData();
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            // The offset advances before the rows are placed. A first page of 10
                            // rows moves start from 0 to 10.
                            start = start + data.size();
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                            // When the server's total count is above the offset, more pages
                            // remain: a total of 25 with start at 10 hides the footer, while a
                            // total of 10 shows the end state.
                            if (listBaseRespose.getItemCount() > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            // An empty refresh clears the list and shows the empty footer.
                            adapter.clear();
                            stopRefreshing();
                            addEmptyFooter();
                        } else {
                            // An empty load-more keeps the list and marks the end.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed load-more hides the footer so paging can resume.
                        if (!adapter.getPageBean().isRefresh()) {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                        }
                        // Ends the refresh indicator on every error, whether it came from a
                        // refresh or a load-more.
                        stopRefresh();
                    }
                });
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void stopRefresh() {
        stopRefreshing();
    }
}
