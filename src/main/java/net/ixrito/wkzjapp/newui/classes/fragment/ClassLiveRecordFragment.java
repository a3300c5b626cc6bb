/*
 * Shows a paged, pull-to-refresh list of live sessions and routes a tap on a row to the live room,
 * a detail screen or a replay, depending on the row's status code and its start time against the
 * server time. getData fetches pages by offset, and the flag in the adapter's page bean decides
 * whether a page replaces the list or is appended. The same flag also decides which footer state
 * is shown. Rows that start in the future run a countdown corrected by the time since the fetch,
 * and when it ends the list is asked to refresh. Entering a room first raises the volume; if that
 * throws SecurityException, the user is sent to Do Not Disturb access settings, and
 * onActivityResult resumes entry with the row saved in liveData.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.thinkcool.circletextimageview.CircleTextImageView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DialogHelper;
import net.ixrito.common.commonutils.DisplayUtil;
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
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassLiveRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Load-more footer owned by xr; it is read in initView before initRecyclerView, and onLoadMore
     * checks it to decide whether another page may be fetched.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Row binder whose page-bean refresh flag tells getData whether a response replaces or extends
     * the rows.
     */
    private CommonRecycleViewAdapter<LiveListData> adapter;
    /**
     * Backing list handed to the adapter's constructor; after that, rows are changed through
     * adapter calls such as replaceAll, addAll and clear.
     */
    private List<LiveListData> liveList = new ArrayList<>();
    /**
     * Offset of the next page. onRefresh resets it to 0, and each non-empty page adds its size, so
     * it counts the rows loaded so far.
     */
    private int start = 0;
    /**
     * Row last tapped, saved before entry starts so the permission-settings round trip in
     * onActivityResult can still enter that room.
     */
    private LiveListData liveData;
    /**
     * Elapsed-realtime at which each row was fetched, so a rebound countdown subtracts the time
     * passed since its server time was read.
     */
    private final Map<LiveListData, Long> fetchTimes = new IdentityHashMap<>();
    @Override
    protected int getLayoutResource() {
        return R.layout.frag_live_record;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void initRecyclerView() {

        // Each bind resets every view it touches in each status branch, because recycled row views
        // keep whatever the previous row left in them.
        adapter = new CommonRecycleViewAdapter<LiveListData>(getActivity(), R.layout.class_live_list_fra,
                liveList) {
            @Override
            public void convert(ViewHolderHelper helper, final LiveListData liveListData) {

                helper.setText(R.id.tv_live_title, liveListData.getTitle());
                String duration = liveListData.getDuration();
                String star = TimeUtil.getStringByFormat(liveListData.getStarttime(),
                        TimeUtil.dateFormatMDHM_n);
                String end = TimeUtil.getStringByFormat(liveListData.getEndtime(), TimeUtil.dateFormatHM);
                helper.setText(R.id.tv_live_start_time, star + "-" + end);
                CircleTextImageView cti_subject = helper.getView(R.id.cti_subject);
                String subject;
                if (TextUtils.isEmpty(liveListData.getSubjectdesc())) {
                    subject = "";
                } else {
                    // Shows only the first character of the subject, or nothing when the subject
                    // is empty.
                    subject = liveListData.getSubjectdesc().substring(0, 1);
                }
                cti_subject.setText(subject);
                cti_subject.setFillColor(getResources().getColor(MyUtils.getSubjectBackgroundColor
                        (liveListData.getSubjectdesc())));
                if (!TextUtils.isEmpty(duration)){
                    // The duration string is divided by 60 and shown with two decimals; for
                    // example, "90" becomes 1.50 and "45" becomes 0.75.
                    float v = Float.parseFloat(duration) / 60;
                    DecimalFormat df = new DecimalFormat("0.00");
                    String s = df.format(v);
                    helper.setText(R.id.tv_dar_time, "(" + s + "小时)");
                }
                if ("01".equals(liveListData.getStatus())){ //状态（01待直播）
                    String starttime = liveListData.getStarttime();
                    String sertime = liveListData.getServertime();
                    helper.setBackgroundRes(R.id.tv_status,0);
                    helper.setVisible(R.id.iv_live_underway, false);
                    // A code-01 row less than 15 minutes before its start swaps the label for the
                    // ll_to_zbj view. A row at or past its start (inOnHour -1) or further away (0)
                    // keeps the label.
                    if (inOnHour(starttime, sertime) == 1) {
                        helper.setVisible(R.id.tv_status, false);
                        helper.setVisible(R.id.ll_to_zbj, true);
                    } else {
                        helper.setVisible(R.id.tv_status, true);
                        helper.setVisible(R.id.ll_to_zbj, false);
                        helper.setText(R.id.tv_status, "待直播");
                        helper.setTextColor(R.id.tv_status, ClassLiveRecordFragment.this.getContext().getResources().getColor(R.color.app_base_color));
                    }
                } else if ("10".equals(liveListData.getStatus())){ //状态（10直播中）
                    helper.setVisible(R.id.tv_status, true);
                    helper.setVisible(R.id.ll_to_zbj, false);
                    helper.setText(R.id.tv_status, "直播中");
                    helper.setBackgroundRes(R.id.tv_status,0);
                    helper.setVisible(R.id.iv_live_underway, true);
                    helper.setTextColor(R.id.tv_status, ClassLiveRecordFragment.this.getContext().getResources().getColor(R.color.reward_red));
                } else{
                    // Any status other than 01 or 10 lands here, and isStarted picks between the
                    // two white labels on different backgrounds.
                    helper.setVisible(R.id.iv_live_underway, false);

                    String isStarted = liveListData.getIsStarted(); //直播回放（1有）
                    if ("1".equals(isStarted)) {
                        helper.setVisible(R.id.tv_status, true);
                        helper.setVisible(R.id.ll_to_zbj, false);
                        helper.setText(R.id.tv_status, "看回放");
                        helper.setBackgroundRes(R.id.tv_status,R.drawable.shape_bg_hf);
                        helper.setTextColor(R.id.tv_status, ClassLiveRecordFragment.this.getContext().getResources().getColor(R.color.white));
                    } else {
                        helper.setVisible(R.id.tv_status, true);
                        helper.setVisible(R.id.ll_to_zbj, false);
                        helper.setText(R.id.tv_status, "已过期");
                        helper.setBackgroundRes(R.id.tv_status,R.drawable.shape_bg_jz);
                        helper.setTextColor(R.id.tv_status, ClassLiveRecordFragment.this.getContext().getResources().getColor(R.color.white));
                    }
                }

                helper.setText(R.id.tv_teacher_name, liveListData.getUsername());
                CountdownView cv = helper.getView(R.id.count_down_view);
                // Stopping and hiding first keeps a recycled view from carrying on another row's
                // countdown when this row needs none.
                cv.stop();
                cv.setVisibility(View.GONE);
                String starttime = liveListData.getStarttime();
                String servertime = liveListData.getServertime();
                if (!TextUtils.isEmpty(starttime) && !TextUtils.isEmpty(servertime)){
                    long sTime = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
                    long serTime = net.ixrito.common.commonutils.TimeUtil.toDate(servertime).getTime();
                    // The countdown runs only while the start lies in the future by server time,
                    // less the time elapsed since the row was fetched.
                    Long fetched = fetchTimes.get(liveListData);
                    // With no recorded fetch time nothing is subtracted. For example, start
                    // 10:00:00, server 09:59:00 and 20 s since the fetch leave 60000 − 20000 =
                    // 40000 ms to count down.
                    long passed = fetched != null ? SystemClock.elapsedRealtime() - fetched : 0;
                    if (sTime - serTime - passed > 0)
                        countLiveStatrt(cv, sTime, serTime + passed);
                }
                // A new listener per bind captures this row, so a recycled view never opens the
                // previous row.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Must be stored before initVolumeLive, because the settings screen it may
                        // open returns through onActivityResult, which only has liveData.
                        liveData = liveListData;
                        String liveid = liveListData.getLiveid();
                        String status = liveListData.getStatus();//状态（01待直播；10直播中）
                        String starttime = liveListData.getStarttime();
                        String servertime = liveListData.getServertime();
                        String isStarted = liveListData.getIsStarted(); //直播回放（1有）
                        String title = liveListData.getTitle();//直播回放时用
                        // For code 01 the result is always 1, 0 or -1, so the three code-01 cases
                        // cover every outcome. A code-01 row therefore never reaches the replay
                        // branch, whatever isStarted holds.
                        int i = inOnHour(starttime, servertime);

                        // 待直播且距开播不足15分钟或已到开播时间，或直播中，直接进入直播间
                        if (("01".equals(status) && i == 1) || (("01".equals(status) && i  == -1))
                                || "10".equals(status)){
                            // Enters the room when the start is under 15 minutes away, has passed,
                            // or the session is code 10.
                            initVolumeLive(liveListData);
                        } else if ("01".equals(status) && i == 0) {
                            // A code-01 row 15 minutes or more before its start opens the detail
                            // screen with only the live id.
                            Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                            intent.putExtra("tag_live_id", liveid);
                            startActivity(intent);
                        } else if ("1".equals(isStarted)){
                            //直播回放（1有）
                            toSeeLive(liveid, title);
                        }
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        // Marks refresh mode and shows the indicator once the listeners and adapter are in place;
        // autoRefresh itself sends no request.
        autoRefresh();
    }

    private void initVolumeLive(LiveListData liveListData) {
        // The volume must be set before inToLive runs, so a SecurityException skips entry and
        // leads to the settings screen instead.
        try {
            setSystemVolume();
            inToLive(liveListData);
        } catch (SecurityException e) {
            requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
        }
    }
    //API 23及以上需要勿扰权限
    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        // The settings screen is started for a result; 555 is the request code that
        // onActivityResult matches on return.
        Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        startActivityForResult(intent, 555);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored here.
        if (requestCode == 555) {
            // Only on API 23 and up is the access checked and entry retried; on lower levels this
            // result does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NotificationManager notificationManager = (NotificationManager) getActivity().getApplicationContext()
                        .getSystemService(getActivity().NOTIFICATION_SERVICE);
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    setSystemVolume();
                    // Retries entry with the row saved at tap time, after the volume change that
                    // failed before.
                    inToLive(liveData);
                }else {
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
    private void inToLive(LiveListData liveListData) {
        // With a null row nothing is sent, which covers a result arriving when no row was tapped.
        if (liveListData != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("liveid", liveListData.getLiveid());
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
            Api.getDefault(1000).inToLive(body)
                    .compose(RxSchedulers.<BaseRespose<InToLive>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<InToLive>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<InToLive> inToLiveBaseRespose) {
                            // A response without data opens nothing; liveid is parsed with
                            // Integer.parseInt for the launch.
                            InToLive data = inToLiveBaseRespose.getData();
                            if (data != null){
                                JumpManager.getInstance().toNewlyLive(getActivity(), data.getLiveurl(), liveListData.getTitle(),
                                        liveListData.getGroupid(), data.getUsersig(),Integer.parseInt(liveListData.getLiveid()),
                                        data.getSilence(),liveListData.getStarttime(),liveListData.getServertime(),
                                        "","","","",
                                        liveListData.getUsername(),liveListData.getEndtime(),liveListData.getDuration(),
                                        data.getTeacherUid(),data.getType(),liveListData.getStatus());
                            }
                        }
                    });
        }
    }
    //将音量调到最大
    private void setSystemVolume() {
        AudioManager mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Both streams are set to the music stream's maximum with no flags, so no volume UI is
        // shown.
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, max, 0);

    }

    private void toSeeLive(String liveid, final String title){
        // An empty live id sends no request.
        if (!TextUtils.isEmpty(liveid)){
            Map<String, Object> params = new HashMap<>();
            params.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
            Api.getDefault(1000).getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            List<NewLiveReSee> liveReSees = data != null ? data.getVideoinfo() : null;
                            // Returns when the response has no data or no video list, so the
                            // launch below always gets a list.
                            if (liveReSees == null) {
                                return;
                            }
                            if (data != null){
                                if (liveReSees.size() > 0){
                                    for (int i = 0; i < liveReSees.size(); i++) {
                                        // Each video is titled from the row title, with an index
                                        // suffix only when there is more than one: "Math" with two
                                        // videos gives "Math-0" and "Math-1", while one video
                                        // stays "Math".
                                        liveReSees.get(i).setTitle(title + (liveReSees.size()  > 1 ? "-"+i : ""));
                                    }
                                }
                            }

                            // Copied into an IVideoPlay list because the player launch takes that
                            // element type.
                            ArrayList<IVideoPlay> list = new ArrayList<>();
                            list.addAll(liveReSees);
                            JumpManager.getInstance().toNewFullScreenPlay(getActivity(), list,Integer.parseInt(liveid));
                        }
                    });
        }
    }

    private void countLiveStatrt(CountdownView count_down_view, long starttime, long servertime) {
        count_down_view.setVisibility(View.VISIBLE);
        // Counts down the difference in ms; callers pass only a positive difference.
        count_down_view.start(starttime-servertime);
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView countdownView, long l) {
            }
        });
        // When the countdown ends, a refresh is requested so the row can pick up its new status
        // from the server.
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                //倒计时结束之后，刷新列表
                autoRefresh();
            }
        });
    }

    /**
     * Returns 1 when the start is between 0 and 900000 ms (15 minutes) after the server time, -1
     * when it is at or before it, and 0 otherwise. For example, 600000 gives 1, 0 gives -1 and
     * 3600000 gives 0.
     */
    private int inOnHour(String starttime, String sertime){
        long diff = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime()
                - net.ixrito.common.commonutils.TimeUtil.toDate(sertime).getTime(); //毫秒
        if (diff > 0 && diff < 900000){ //距开播不足15分钟
            return 1;
        } else if (diff <= 0){
            return -1;
        } else {
            return 0;
        }
    }

    private void getData() {
        Map<String, Object> params = new HashMap<>();
        // start is the offset of the page requested; type is always sent as "10".
        params.put("start", start);
        params.put("type", "10");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(params));
        Api.getDefault(1000).getLiveRecordList(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveListData>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<LiveListData>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<LiveListData>> listBaseRespose) {
                        List<LiveListData> data = listBaseRespose.getData();
                        // A null or empty list takes the else branch, whether this was a refresh
                        // or a load-more.
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            // The offset grows by the number of rows received, which the footer
                            // check below compares with the server's itemCount.
                            start += data.size();
                            long now = SystemClock.elapsedRealtime();
                            if (adapter.getPageBean().isRefresh()) {
                                // A refresh discards the fetch times of the old rows, since
                                // replaceAll drops those instances.
                                fetchTimes.clear();
                            }
                            // Every row in one page shares the same elapsed-realtime mark; it is
                            // keyed by object identity, so equal-looking rows from other pages
                            // keep their own times.
                            for (LiveListData item : data) {
                                fetchTimes.put(item, now);
                            }
                            // The refresh flag is turned off in stopRefreshing before replaceAll,
                            // so the next page through onLoadMore appends.
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }

                            // Example: itemCount 25 after pages of 10 and 10 gives start 20, so
                            // the footer is hidden; a third page of 5 makes start 25 and marks the
                            // end.
                            if (listBaseRespose.getItemCount() > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else {
                            // An empty refresh clears the rows and shows the empty-state footer;
                            // an empty load-more keeps the rows and marks the end.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.clear();
                                stopRefreshing();
                                addEmptyFooter();
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // A failed refresh only drops the indicator and leaves the old rows, while
                        // a failed load-more shows the error footer state.
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefreshing();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                        }
                    }
                });
    }

    private void initLoadMoreFooter() {
        // Reads xr, so it has to run after binding and before the footer is used in getData or
        // onLoadMore.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    private void autoRefresh() {
        //下拉刷新调用
        if (xr != null && adapter != null) {
            // Skips when a refresh is already marked, so a countdown ending during a fetch does
            // not mark another one.
            if (!adapter.getPageBean().isRefresh()) {
                adapter.getPageBean().setRefresh(true);
                xr.setRefreshing(true);
            }
        }
    }

    private void stopRefreshing() {
        if (xr != null && adapter != null) {
            // Acts only while the refresh flag is set, so a second call does nothing.
            if (adapter.getPageBean().isRefresh()) {
                xr.setRefreshing(false);
                adapter.getPageBean().setRefresh(false);
            }
        }
    }


    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        // Removes every view in the footer container, including any empty-state footer added
        // earlier.
        footerContainer.removeAllViews();
        // Brings back the classic footer that addEmptyFooter hid.
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private void addEmptyFooter() {
        removeEmptyFooter();
        // The empty-state footer is added fresh each time, after removeEmptyFooter has cleared any
        // earlier one.
        LoadMutilStateFooter view = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(view);
        view.setTips("暂无直播记录");
        // Height is the screen height less the px600 dimension, so the empty message fills the
        // space below the top area.
        view.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        // Hides the load-more footer so it does not sit beside the empty message.
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only when the footer allows it; it is set to LOADING first and then requests the
        // page at the current start.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from offset 0, and the flag makes getData replace the rows instead of
        // appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

}
