/*
 * Plays one video full screen from a MyVideoInfo passed in the launch intent, reports playback to
 * VideoPlayRecordManager and returns the item id to the caller. initView reads the intent, then
 * ensureVideoUrl builds a NiceController whose callbacks record start, resume, seek touches, pause
 * and completion, and attaches it to an IJK player. The bean's status string decides whether drag
 * seeking is allowed, and it is rewritten on completion or on early exit. onPause and onResume
 * share preIsPlaying so that only a video that was playing restarts, while onBackPressed and
 * onError save the position through exitNotNormal.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.MyVideoInfo;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceController;

public class PortraitFullScreenVideoPlayActivity extends BaseActivity {
    private static final String TAG = "PortraitFullScreenVideoPlayActivity";
    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;
    private MyVideoInfo iTinyClass;
    /**
     * Set by pauseVideo when the player was playing at onPause, then read and reset to false by
     * resumeVideo.
     */
    private boolean preIsPlaying = false;
    /**
     * Task id from the intent, 0 when absent, passed to the record manager as a decimal string
     * such as "0".
     */
    private int taskid;

    /**
     * The extra keys "tag_bean" and "taskid" must match those read in getIntentData, and
     * onBackPressed answers with RESULT_OK and the item id.
     */
    public static Intent getLaunchIntent(Context context, Parcelable iTinyClass, int taskid) {
        Intent intent = new Intent(context, PortraitFullScreenVideoPlayActivity.class);
        intent.putExtra("tag_bean", iTinyClass);
        intent.putExtra("taskid", taskid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_screen_video_pay;
    }

    @Override
    public void initView() {
        // getIntentData must run before ensureVideoUrl, which reads iTinyClass. With no bean in
        // the intent, the player is never set up.
        SetTranslanteBar();
        getIntentData();
        if (iTinyClass != null) {
            ensureVideoUrl(iTinyClass);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        full();
    }
    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        full();
    }
    @Override
    public void initPresenter() {
    }
    private void getIntentData() {
        iTinyClass = getIntent().getParcelableExtra("tag_bean");
        taskid = getIntent().getIntExtra("taskid", 0);
    }

    /**
     * 全屏展示
     */
    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void ensureVideoUrl(MyVideoInfo iTinyClass) {
        NiceController controller = new NiceController(this);
        controller.setBanDrag(true);
        // Drag seeking is allowed only when the status is exactly "10". An empty status or any
        // other value, for example "05", keeps it banned.
        if(!TextUtils.isEmpty(iTinyClass.getStatus())){
            if("10".equals(iTinyClass.getStatus())){
                controller.setBanDrag(false);
            }else{
                controller.setBanDrag(true);
            }
        }else{
            controller.setBanDrag(true);
        }
        controller.disableDownload();
        controller.setTitle(iTinyClass.getTitle());
        // The controller is told the player's current mode before it is attached to the player.
        controller.onPlayModeChanged(video_player.isFullScreen()?NiceVideoPlayer.MODE_FULL_SCREEN:NiceVideoPlayer.MODE_NORMAL);
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {

            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                //SeekTo当前播放的地方
                if (iTinyClass != null) {
                    // lastPlayTime is scaled by 1000 before seeking, so a stored 90 seeks to
                    // 90000, and a stored 0 starts from the beginning.
                    int playtimes = iTinyClass.getLastPlayTime();
                    video_player.seekTo(playtimes * 1000);  //跳到指定位置播放
                }
                // The start is recorded on every prepare, after the seek has been requested.
                VideoPlayRecordManager.getInstance().recordDoHomeWorkStart(
                        PortraitFullScreenVideoPlayActivity.this,
                        taskid + "",
                        iTinyClass.getResid(),
                        iTinyClass.getItemid());
            }

            @Override
            public void onPlaying() {

                KLog.i(TAG, "onPlaying");

                VideoPlayRecordManager.getInstance().recordResume();

            }

            @Override
            public void onStartTrackingTouch() {
                VideoPlayRecordManager.getInstance().recordStartTouch();
            }
            @Override
            public void onAddClick(View view, AdImg adImg) {

            }

            @Override
            public void onPause() {
                KLog.i(TAG, "onPause");
                VideoPlayRecordManager.getInstance().recordPause();

            }

            @Override
            public void onComplete() {
                KLog.i(TAG, "onComplete");
                //记录播放完成
                VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(PortraitFullScreenVideoPlayActivity.this,
                        taskid + "",
                        iTinyClass.getResid(),
                        iTinyClass.getItemid(),
                        true, 0);
                // On completion the saved position resets to 0 and the status becomes "10". This
                // unlocks drag seeking on this controller, and a later exitNotNormal then keeps
                // "10".
                iTinyClass.setLastPlayTime(0);
                iTinyClass.setStatus("10");
                controller.setBanDrag(false);
                controller.setSpeedReseve();
            }

            @Override
            public void onLongClick(ImageView view) {

            }


            @Override
            public void onError() {
                //播放中途出错时记录当前进度
                if (video_player.getCurrentPosition() != 0) {
                    exitNotNormal();
                }
            }

            @Override
            public void onDownLoad() {

            }

            @Override
            public void onEmptyPlay() {
                ToastUitl.showShort("播放链接为空");
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        video_player.setController(controller);
        // The player type is set before setUp, and setUp with the header map runs before start. An
        // empty URI instead shows the controller's empty-link state.
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        if (!TextUtils.isEmpty(iTinyClass.getUri())) {
            video_player.setUp(iTinyClass.getUri(), getHeaderMap());
            video_player.start();
        } else {
            controller.showEmptyUrl();
        }
    }

    /**
     * Pairs keys and values by index from two string-array resources, so values needs at least as
     * many entries as keys. Returns null rather than an empty map when the key array is missing or
     * empty, and setUp receives that null.
     */
    private Map<String, String> getHeaderMap() {
        String[] keys = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] values = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        if (keys != null && keys.length > 0) {
            map = new HashMap<>();
            for (int i = 0; i < keys.length; i++) {
                map.put(keys[i], values[i]);
            }
        }
        return map;
    }


    /**
     * 记录视频播放异常退出
     */
    private void exitNotNormal() {
        // Records only when the bean exists and the record manager reports a started video, and
        // only for type "01". Any other type leaves the switch with nothing saved.
        if (iTinyClass != null && VideoPlayRecordManager.getInstance().isVideoStart()) {
            switch (iTinyClass.getType()) {
                case "01":
                    long currentPosition = video_player.getCurrentPosition();
                    Log.i("fengL", "currentPosition=" + currentPosition);
                    // The position converted by NiceUtil.getRealTime is both reported with
                    // completed set to false and stored as lastPlayTime, so the next onPrepared
                    // seeks to that value times 1000.
                    int realTime = NiceUtil.getRealTime(currentPosition);
                    Log.i("fengL", "realTime=" + realTime);
                    VideoPlayRecordManager.getInstance().recordDoHomeworkComplete(this,
                            taskid + "",
                            iTinyClass.getResid(),
                            iTinyClass.getItemid(),
                            false, realTime);
                    iTinyClass.setLastPlayTime(realTime);
                    // A finished status "10" is never replaced, and any other status becomes "05".
                    if (!"10".equals(iTinyClass.getStatus())) {
                        iTinyClass.setStatus("05");
                    }
                    break;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Errored or completed players are left alone, but preIsPlaying is cleared in every case
        // so a stale flag cannot restart the player after a later pause.
        if (video_player != null && !video_player.isError()
                && !video_player.isCompleted()) {
            if (preIsPlaying) {
                //如果生命周期的暂停，则在恢复的时候继续播放
                video_player.restart();
            }
        }
        preIsPlaying = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by NiceVideoPlayerManager. onBackPressed also releases it
        // before finishing.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // Only a player that is not already paused, errored or completed gets paused, and only
        // then is preIsPlaying updated, so a video the user paused stays paused on resume.
        if (video_player != null && !video_player.isPaused()
                && !video_player.isError() && !video_player.isCompleted()) {
            if (video_player.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }
            video_player.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // exitNotNormal reads video_player's current position, so it runs before the player is
        // released.
        exitNotNormal();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        Intent intent = new Intent();
        if (iTinyClass != null) {
            // The result carries itemid only when the bean exists, and RESULT_OK is sent either
            // way.
            intent.putExtra("itemid", iTinyClass.getItemid());
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
