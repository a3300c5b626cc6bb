/*
 * Plays a list of recorded live-stream segments one after another in a full-screen player, with a
 * right-side drawer that lists every segment. The launch intent carries the list and the live id;
 * initView reads them, starts a network watcher, builds a mark-supporting controller, selects the
 * IJK player, starts the segment at curPlayIndex and then fills the drawer. Each play call uses a
 * local file path instead of the network URL when the download database holds a task for the
 * segment's video id. It also installs a fresh controller listener, whose completion callback
 * moves curPlayIndex to the next segment. Pausing the activity pauses the video, and resuming
 * restarts it only if it was playing; the download button asks for storage permission before it
 * queues a download task.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bumptech.glide.Glide;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.common.commonutils.NetWorkUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.bean.MarkPonit;
import net.ixrito.wkzjapp.bean.NewLiveReSee;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.manager.dialog.NormalWarnDialogManager;
import net.ixrito.wkzjapp.manager.dialog.OnWarnClickListener;
import net.ixrito.wkzjapp.manager.download.DownloadDbManager;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.manager.palyrecord.NetWatch;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.markseekbar.IPoint;
import net.ixrito.wkzjapp.widegt.media.MarkSupportController;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

/**
 * 功能:直播回看
 */
public class NewLiveReSeeActivity extends BaseActivity {

    @Bind(R.id.player)
    NiceVideoPlayer video_player;
    @Bind(R.id.dl)
    DrawerLayout dl;
    @Bind(R.id.ir)
    RecyclerView ir;
    @Bind(R.id.text_loading)
    TextStepLoadingView text_loading;

    /**
     * One controller is shared by every segment: it is created once in initController and gets a
     * new state listener on each play call.
     */
    MarkSupportController niceLiveReSeeController;
    /**
     * Read with getParcelableArrayListExtra, so this is null when the launch intent has no
     * "tag_list" extra.
     */
    protected ArrayList<IVideoPlay> videoPlays;
    private CommonRecycleViewAdapter<IVideoPlay> adapter;


    /**
     * Step texts for the loading view. showTextLoading indexes this array with 2 and 4, and its
     * last entry hides the view.
     */
    private String[] stpArray;
    private NetWatch netWatch;
    /**
     * Falls back to 0 when the intent has no "tag_live_id" extra.
     */
    private int liveid;//直播id
    private static final String TAG = "NewLiveReSeeActivity";
    /**
     * The extra keys must match the ones getIntentData reads. The list goes in as a parcelable
     * list, so its elements must be Parcelable.
     */
    public static Intent getLaunchIntent(Context context, ArrayList<IVideoPlay> videoPlays, int liveid) {
        Intent intent = new Intent(context, NewLiveReSeeActivity.class);
        intent.putExtra("tag_list", videoPlays);
        intent.putExtra("tag_live_id", liveid);//直播id
        return intent;
    }
    @Override
    public int getLayoutId() {
        return R.layout.act_new_live_re_see;
    }

    @Override
    protected void doBeforeSetcontentView() {
        // requestWindowFeature only works before the content view is set, which is why these steps
        // run in doBeforeSetcontentView.
        initTheme();
        AppManager.getAppManager().addActivity(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }
    /**
     * 全屏，隐藏状态栏
     */
    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Order matters: videoPlays and stpArray must be loaded before getData, because play reads
        // both of them.
        SetTranslanteBar();
        getIntentData();
        getStepString();
        getData();
    }

    protected void getIntentData() {
        Intent intent = getIntent();
        videoPlays = intent.getParcelableArrayListExtra("tag_list");
        liveid = intent.getIntExtra("tag_live_id",0);
    }


    private void getStepString() {
        stpArray = getResources().getStringArray(R.array.live_resee_step);
    }

    private void getData() {
        text_loading.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        play();
    }

    /**
     * The controller has to exist before showPack and hideClarity are called and before play
     * attaches it to the player. The player type is set here, before any setUp call.
     */
    protected void play() {
        initNetWatch();
        initController();
        initPlayer();
        niceLiveReSeeController.showPack(false);
        niceLiveReSeeController.hideClarity();
        //显示文本
        decodeCompleteToPlay();
    }

    private void decodeCompleteToPlay() {
        showTextLoading(2);

        // The first segment starts before the adapter exists, so adapter is still null during this
        // first play call.
        playOneByOne();
        initRecyclerView();
    }

    private void initController() {
        niceLiveReSeeController = new MarkSupportController(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * Set by pauseVideo and read by resumeVideo, so that a video the user had paused stays paused
     * after the activity resumes.
     */
    private boolean preIsPlaying = false;

    /**
     * An errored or completed player is never restarted, even if it was playing when the activity
     * paused.
     */
    private void resumeVideo() {
        if (video_player != null
                && !video_player.isError()
                && !video_player.isCompleted()
                && preIsPlaying) {
            video_player.restart();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (dl != null && dl.isDrawerOpen(Gravity.RIGHT)) {
            dl.closeDrawer(Gravity.RIGHT);
        } else {
            finishAct();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the watcher ends network callbacks that would otherwise touch the player and
        // show dialogs after destroy.
        if (netWatch != null) {
            netWatch.stopWatch();
        }
        // Releases the player that NiceVideoPlayerManager holds for the whole app.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    /**
     * A player that is already paused, errored or finished is left alone and is not restarted on
     * resume.
     */
    private void pauseVideo() {
        // Reset first, so any path that does not pause the player below leaves nothing marked to
        // restart.
        preIsPlaying = false;
        if (video_player != null
                && !video_player.isPaused()
                && !video_player.isError()
                && !video_player.isCompleted()) {
            // The flag is set only for a player that reports isPlaying; a player in any other
            // active state is still paused but will not be restarted.
            if (video_player.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }
            video_player.pause();
        }
    }

    private void initPlayer() {
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
    }

    private void initRecyclerView() {
        // The adapter shows videoPlays directly. Each notifyDataSetChanged call rebinds every row,
        // which is how the highlight and the cached label stay current.
        adapter = new CommonRecycleViewAdapter<IVideoPlay>(this, R.layout.item_live_chapter_list, videoPlays) {

            @Override
            public void convert(ViewHolderHelper helper, final IVideoPlay iVideoPlay) {
                //设置内容
                helper.setText(R.id.tv_title, iVideoPlay.getTitle());
                // The duration is (end ms − start ms) / 1000 seconds; for example, a segment that
                // ends 90 minutes after it starts passes 5400 to converSecond.
                helper.setText(R.id.tv_desc,
                        TimeUtil.getStringByFormat(iVideoPlay.getStarttime(), TimeUtil.dateFormatMDHM1) +
                        "-"+ TimeUtil.getStringByFormat(getEndtime(iVideoPlay), TimeUtil.dateFormatMDHM1) +
                        "(时长" + TimeUtil.converSecond((TimeUtil.toDate(getEndtime(iVideoPlay)).getTime() -TimeUtil.toDate(iVideoPlay.getStarttime()).getTime() )/ 1000 )+ ")");

                //设置背景颜色
                if (curPlayIndex == videoPlays.indexOf(iVideoPlay)) {
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.theme_main_background));
                } else {
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                //设置是否缓存
                if (!TextUtils.isEmpty(iVideoPlay.getVideoid())) {
                    // This is the same download lookup that play uses (live id, type 0, video id),
                    // so a row marked as cached plays from its local path.
                    DownLoadTask downLoadTask = DownloadDbManager.getInstance().queryLiveByTypeid
                            (liveid, 0, iVideoPlay.getVideoid());
                    if (downLoadTask != null) {
                        helper.setVisible(R.id.tv_huan, true);
                        helper.setText(R.id.tv_huan, "已缓存");
                    } else {
                        helper.setVisible(R.id.tv_huan, false);
                    }
                } else {
                    helper.setVisible(R.id.tv_huan, false);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the row that is already playing only closes the drawer. Any
                        // other row starts playing, becomes the current index, and has the
                        // highlight moved to it.
                        if (curPlayIndex != videoPlays.indexOf(iVideoPlay)) {
                            play(iVideoPlay, true, iVideoPlay.getTitle(), iVideoPlay.getCoverUrl());
                            curPlayIndex = videoPlays.indexOf(iVideoPlay);
                            notifyDataSetChanged();
                        }
                        dl.closeDrawer(Gravity.RIGHT);
                    }
                });
            }

        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ItemDecorationThinLineProvider itemDecorationThinLineProvider = ItemDecorationThinLineProvider
                .getInstance(this);
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider(itemDecorationThinLineProvider)
                .visibilityProvider(itemDecorationThinLineProvider)
                .marginProvider(itemDecorationThinLineProvider).build());
    }

    /**
     * End time of a row of the drawer; this screen is opened with NewLiveReSee items.
     */
    protected String getEndtime(IVideoPlay iVideoPlay) {
        // Any other IVideoPlay type throws ClassCastException here, so a subclass launched with
        // other items must override this method.
        return ((NewLiveReSee) iVideoPlay).getEndtime();
    }

    /**
     * Index in videoPlays of the segment now playing. It starts at 0 and is moved by row clicks
     * and by onComplete; the highlight, the mark points and the permission-granted download all
     * read it.
     */
    protected int curPlayIndex = 0;

    private void playOneByOne() {
        // With no segments, a toast is shown and nothing plays, but the drawer is still built from
        // the same list.
        if (videoPlays == null || videoPlays.size() == 0) {
            ToastUitl.showShort(getString(R.string.no_url_to_play));
            return;
        }
        IVideoPlay iVideoPlay = videoPlays.get(curPlayIndex);
        play(iVideoPlay, true, iVideoPlay.getTitle(), iVideoPlay.getCoverUrl());
    }

    private void initNetWatch() {
        // Started here and stopped in onDestroy.
        netWatch = new NetWatch(this);
        netWatch.setNetChangeListener(new NetWatch.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                KLog.i(TAG, "onWifiTo4G");
                // Switching from Wi-Fi to mobile data pauses playback and asks the user;
                // confirming resumes the video over mobile data.
                if (video_player != null) {
                    video_player.pause();
                    NormalWarnDialogManager.getInstance().showUse4GWarn(NewLiveReSeeActivity.this, new OnWarnClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Shows step 4, which is the last entry when the array has five
                            // entries, so the loading view is hidden before playback resumes.
                            showTextLoading(4);
                            if (video_player != null) {
                                // An idle player has not been started yet, as when startPlay
                                // skipped start because Wi-Fi was off, so it needs start;
                                // otherwise restart resumes the paused player.
                                if (video_player.isIdle()) {
                                    video_player.start();
                                } else {
                                    video_player.restart();
                                }
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void on4GToWifi() {
                KLog.i(TAG, "on4GToWifi");

            }

            @Override
            public void onNetDisconnected() {
                KLog.i(TAG, "onNetDisconnected");
                ToastUitl.showShort(getString(R.string.network_disconnect));
            }
        });
        netWatch.startWatch();
    }

    private void startPlay(boolean autoPlay) {
        // Autoplay starts only on Wi-Fi. Otherwise the player is left set up but not started, and
        // the loading step is still shown.
        showTextLoading(4);
        if (autoPlay && NetWorkUtils.isWifiConnected(this)) {
            video_player.start();
        }
    }
    /**
     * Each call appends stpArray[index]. Only the last index hides the view; with five entries,
     * showTextLoading(2) keeps it visible and showTextLoading(4) hides it.
     */
    private void showTextLoading(int index) {
        if (text_loading != null) {
            text_loading.addLoadingDesc(stpArray[index]);
            if (index == stpArray.length - 1) {
                text_loading.setVisibility(View.GONE);
            } else {
                text_loading.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mark points are kept per playlist index. When a segment is prepared, its list gets the real
     * duration and is handed to the controller.
     */
    private Map<Integer, List<IPoint>> indexPointMap = new HashMap<>();

    private void play(IVideoPlay iVideoPlay, boolean autoPlay, String title, String coverUrl) {
        TimeUtil.toDate(iVideoPlay.getStarttime()).getTime();
        //引入缓存
        String playStr;
        // A segment with a video id and a matching download record plays from its local path, and
        // the controller shows it as downloaded.
        if (!TextUtils.isEmpty(iVideoPlay.getVideoid())) {
            DownLoadTask downLoadTask = DownloadDbManager.getInstance().queryLiveByTypeid
                    (liveid, 0, iVideoPlay.getVideoid());
            if (downLoadTask != null) {
                playStr = downLoadTask.getPath();
                niceLiveReSeeController.showDownload(true);
            } else {
                playStr = iVideoPlay.getPlayUrl();
                niceLiveReSeeController.showDownload(false);
            }
        } else {
            playStr = iVideoPlay.getPlayUrl();
            niceLiveReSeeController.showDownload(false);
        }


        // An empty URL returns before releasePlayer, so whatever was already playing keeps
        // playing.
        if (TextUtils.isEmpty(playStr)) {
            ToastUitl.showShort(getString(R.string.no_url));
            return;
        }
        final String finalUrl = playStr;
        // The previous media is released before the controller and the new URL are set up.
        video_player.releasePlayer();
        niceLiveReSeeController.setTitle(title);
        Glide.with(this).load(coverUrl).into(niceLiveReSeeController.imageView());

        // The listener is replaced on every play call, so callbacks such as onDownLoad use this
        // call's title and finalUrl.
        niceLiveReSeeController.setmOnPlayStateChangeListener(new MarkSupportController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                // Applies the controller's current speed, so a chosen speed carries over from one
                // segment to the next.
                video_player.setSpeed(niceLiveReSeeController.getSpeed());
                if (indexPointMap.get(curPlayIndex) != null && indexPointMap.get(curPlayIndex).size() != 0) {
                    long duration = video_player.getDuration();
                    for (int i = 0; i < indexPointMap.get(curPlayIndex).size(); i++) {
                        // Each point must be a MarkPonit. It gets the new duration before the list
                        // goes to the controller.
                        MarkPonit markPonit = (MarkPonit) indexPointMap.get(curPlayIndex).get(i);
                        markPonit.setDuration(duration);
                    }
                    niceLiveReSeeController.setPoints(indexPointMap.get(curPlayIndex));

                }
                onVideoPrepared();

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
            public void onComplete() {
                KLog.i(TAG, "onComplete");
                // Example: with 3 segments, finishing index 2 makes it 3, which is >= 3, so a
                // toast is shown and the index goes back to 2.
                curPlayIndex += 1;
                if (curPlayIndex >= videoPlays.size()) {
                    ToastUitl.showShort(getString(R.string.all_video_play_complete));
                    curPlayIndex -= 1;
                } else {
                    IVideoPlay iVideoPlay = videoPlays.get(curPlayIndex);
                    // Rebinds the rows before play, so the highlight moves to the new segment.
                    adapter.notifyDataSetChanged();
                    play(iVideoPlay, true, iVideoPlay.getTitle(), iVideoPlay.getCoverUrl());
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onProgress(long progress) {

            }

            @Override
            public void onSeek(long seekProgress) {

            }

            @Override
            public void onDownLoad() {
                // On Android M and above, once permission is granted, the current list item's
                // title and network play URL are passed on instead of these values.
                ensureDownload(title, finalUrl);
            }

            @Override
            public void addMark(View view) {

            }

            @Override
            public void onEmptyPlay() {
            }

            @Override
            public void onBack() {
                finishAct();
            }

            @Override
            public void onList() {
                dl.openDrawer(Gravity.RIGHT);
            }

            @Override
            public void onPackIn(View view) {
                packIn();
            }

            @Override
            public void onClarityChange(String desc, String url) {
                // Switching clarity replaces the media with the chosen URL, using the same
                // headers, and starts it at once.
                video_player.releasePlayer();
                video_player.setUp(url, getHeaderMap());
                video_player.start();
            }

            @Override
            public void onFrameImgClick(IPoint iPoint) {

            }

            @Override
            public void onFrameDeleteClick(IPoint iPoint) {

            }

            @Override
            public void onFrameShow(IPoint iPoint, final ImageView frmaeImg) {

            }
        });
        // The controller is attached before setUp, and the request headers go with the URL.
        video_player.setController(niceLiveReSeeController);
        video_player.setUp(finalUrl, getHeaderMap());
        startPlay(autoPlay);
    }

    /**
     * Runs each time a video is prepared; this screen does nothing more then.
     */
    protected void onVideoPrepared() {
    }

    /**
     * Runs on the controller's pack button, which this screen hides.
     */
    protected void packIn() {
    }

    private void ensureDownload(String title, String finalUrl) {
        // Storage permission is requested at runtime only from API 23 on; older versions download
        // straight away.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE) //请求的权限
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {//用户同意了
                                toDownLoad(videoPlays.get(curPlayIndex).getTitle(), videoPlays.get(curPlayIndex).getPlayUrl());
                            } else {//被拒绝
                                ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                            }
                        }
                    });
        } else {
            toDownLoad(title, finalUrl);
        }
    }

    /**
     * 回放，点击下载
     *
     * @param title
     * @param finalUrl
     */
    private void toDownLoad(String title, String finalUrl) {
        IVideoPlay iVideoPlay = videoPlays.get(curPlayIndex);
        // Only segments with a video id can be downloaded; for the others this method does
        // nothing.
        if (!TextUtils.isEmpty(iVideoPlay.getVideoid())) { //videoid不为空时，先查本地是否已有缓存
            DownLoadTask downLoadTask = DownloadDbManager.getInstance()
                    .queryLiveByTypeid(liveid, 0, iVideoPlay.getVideoid());
            if (downLoadTask != null) {
                ToastUitl.showShort(getString(R.string.task_has_been_in_list));
            } else {
                // A null result means no task for this URL is queued yet.
                if (TaskManager.getInstance().isTaskAdded(finalUrl) == null) {
                    // The final flag passed to addLiveReSeeTask is the result of
                    // MyUtils.checkVideoCanPlay.
                    if (!MyUtils.checkVideoCanPlay(this)) {
                        TaskManager.getInstance().addLiveReSeeTask(finalUrl, title, "", iVideoPlay.getVideoid(), liveid, 0, false);
                    } else {
                        TaskManager.getInstance().addLiveReSeeTask(finalUrl, title, "", iVideoPlay.getVideoid(), liveid, 0, true);
                    }
                    ToastUitl.showShort(getString(R.string.has_add_to_download_tasks));
                    niceLiveReSeeController.showDownload(true);
                } else {
                    ToastUitl.showShort(getString(R.string.task_has_been_in_list));
                }
            }

            // Rebinds the rows so the cached label reflects the download database.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Pairs the two resource arrays by position into request headers. The values array must be at
     * least as long as the keys array.
     */
    private Map<String, String> getHeaderMap() {
        String[] headKeys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] headValues = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);

        Map<String, String> headers = null;
        // With no keys, null is returned instead of an empty map, and that null is what gets
        // passed to setUp.
        if (headKeys != null && headKeys.length > 0) {
            headers = new HashMap<>();
            for (int i = 0; i < headKeys.length; i++) {
                headers.put(headKeys[i], headValues[i]);
            }
        }
        return headers;
    }

    /**
     * Stops the controller's circle progress before finishing. The back key and the controller's
     * back button both come through here.
     */
    public void finishAct() {
        if (niceLiveReSeeController != null) {
            niceLiveReSeeController.circleProgressStop();
        }
        finish();
    }
}
