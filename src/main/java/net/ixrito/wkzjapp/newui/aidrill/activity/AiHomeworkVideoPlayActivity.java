/*
 * Plays one video full screen from a URL given in the launch intent. When a tlogid is present, it
 * reports prepare, resume, pause and completion to VideoPlayRecordManager. initView reads the
 * extras, builds the AiHomeworkVideoController and calls play, which attaches the controller's
 * callbacks before setup and start. pauseVideo and resumeVideo share preIsPlaying, so only a video
 * that was playing is restarted. Both back paths record an unfinished viewing before finishing.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.JumpManager;
import net.ixrito.wkzjapp.manager.palyrecord.VideoPlayRecordManager;
import net.ixrito.wkzjapp.widegt.media.AiHomeworkVideoController;

public class AiHomeworkVideoPlayActivity extends BaseActivity {

    @Bind(R.id.player)
    NiceVideoPlayer video_player;

    private String url;
    private String title;
    /**
     * Written by pauseVideo and read by resumeVideo. It starts false, so the onResume that follows
     * creation never restarts anything.
     */
    private boolean preIsPlaying;
    private static final String TAG = "LandScapeVideoPlay";
    private AiHomeworkVideoController aiHomeworkVideoController;
    /**
     * A null or empty value makes needRecord false, which turns off every record call.
     */
    private String tlogid;
    private String resid;
    private boolean showContinue;
    private String tlid;

    @Override
    public int getLayoutId() {
        return R.layout.act_play_cache_video;
    }

    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        // Android requires window features to be requested before the content view is set, which
        // is why this runs here and not in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }

    private void full() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏

        // Sticky immersive mode hides the system bars again on its own after a swipe reveals them.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        // Extras must be read first: the controller needs showContinue, and play needs url and
        // title.
        getIntentData();
        initController();
        initPlayer();
        play(url, true, title);
    }


    private boolean needRecord() {
        return !TextUtils.isEmpty(tlogid);
    }


    private void initController() {
        aiHomeworkVideoController = new AiHomeworkVideoController(this);
        aiHomeworkVideoController.showContinue(showContinue);
    }

    private void initPlayer() {
        video_player.setPlayerType(111);
    }


    /**
     * releasePlayer clears any earlier player state before the new setup. The controller is
     * attached before setUp, and playback starts only when autoPlay is true, which initView always
     * passes.
     */
    private void play(String url, boolean autoPlay, String title) {
        video_player.releasePlayer();
        aiHomeworkVideoController.setTitle(title);
        // Each callback logs. When recording is on, prepare opens a record with tlogid and resid,
        // playing and pause mark resume and pause, and completion closes the record with true.
        aiHomeworkVideoController.setmOnPlayStateChangeListener(new AiHomeworkVideoController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {
                KLog.i(TAG, "onPrepared");
                if (needRecord()) {
                    VideoPlayRecordManager.getInstance().recordAiHomeWorkStart(AiHomeworkVideoPlayActivity.this, tlogid, resid);
                }
            }

            @Override
            public void onPlaying() {
                KLog.i(TAG, "onPlaying");
                if (needRecord()) {
                    VideoPlayRecordManager.getInstance().recordResume();
                }
            }

            @Override
            public void onPause() {
                KLog.i(TAG, "onPause");
                if (needRecord()) {
                    VideoPlayRecordManager.getInstance().recordPause();
                }
            }

            @Override
            public void onComplete() {
                KLog.i(TAG, "onComplete");
                if (needRecord()) {
                    VideoPlayRecordManager.getInstance().recordAiHomeworkComplete(AiHomeworkVideoPlayActivity.this, tlogid, resid, true);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onBack() {
                // A back action inside the player is handled the same way as the system back key.
                recordNotNormal();
                finish();
            }

            @Override
            public void onReBack() {
                toReback();
            }

            @Override
            public void onDrillNext() {
                // drill_next goes out on mRxManager with an empty payload before this screen
                // closes.
                mRxManager.post("drill_next","");
                finish();
            }
        });
        video_player.setController(aiHomeworkVideoController);
        video_player.setUp(url, null);
        video_player.enterFullScreen();
        if (autoPlay) {
            video_player.start();
        }
    }

    private void toReback() {
        JumpManager.getInstance().toAiDrillVideoFeedback(this, tlid, resid);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        title = intent.getStringExtra("tag_title");
        tlogid = intent.getStringExtra("tlogid");
        resid = intent.getStringExtra("resid");
        showContinue = intent.getBooleanExtra("showContinue",false);
        tlid = intent.getStringExtra("tlid");
    }


    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // Cleared first so that every early return leaves resumeVideo nothing to restart.
        preIsPlaying = false;
        if (video_player == null) {
            return;
        }
        // A paused, failed or finished player is left alone and is not restarted on resume.
        if (video_player.isPaused() || video_player.isError() || video_player.isCompleted()) {
            return;
        }
        // Any other state that is not paused is still paused but stays unmarked.
        if (video_player.isPlaying()) {
            preIsPlaying = true;
        } else {
            preIsPlaying = false;
        }
        video_player.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        if (video_player == null) {
            return;
        }
        // An error or completion reached while in the background cancels a pending restart.
        if (video_player.isError() || video_player.isCompleted()) {
            return;
        }
        if (preIsPlaying) {
            video_player.restart();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish follows the record directly.
        recordNotNormal();
        finish();
    }

    // Records an unfinished viewing when the player is left before completion
    private void recordNotNormal() {
        // After completion, onComplete has already sent the record with true, so this check avoids
        // a second record with false.
        if (!video_player.isCompleted()) {
            if (needRecord()) {
                VideoPlayRecordManager.getInstance()
                        .recordAiHomeworkComplete(this,
                                tlogid,
                                resid,
                                false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    /**
     * The keys written here must match the ones read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, String url, String title, String tlogid, String resid,String tlid,boolean showContinue) {
        Intent i = new Intent(context, AiHomeworkVideoPlayActivity.class);
        i.putExtra("tag_url", url);
        i.putExtra("tag_title", title);
        i.putExtra("tlogid", tlogid);
        i.putExtra("resid", resid);
        i.putExtra("showContinue", showContinue);
        i.putExtra("tlid", tlid);
        return i;
    }
}
