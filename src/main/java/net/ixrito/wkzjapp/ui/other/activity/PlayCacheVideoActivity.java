/*
 * Plays a video through a local HTTP server. The URL from the launch intent is handed to an
 * HttpCacheVideoServer on port 8080, and the player is then pointed at localhost on that server's
 * listening port instead. initView runs in a fixed order: read the extras, build the controller,
 * set the IJK player type, create the server (which rewrites url), then play. onPause records
 * whether the video was playing so that onResume restarts it only in that case. onDestroy releases
 * the player and stops the server.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.IOException;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.download.HttpCacheVideoServer;
import net.ixrito.wkzjapp.widegt.media.NiceCacheVideoController;

public class PlayCacheVideoActivity extends BaseActivity {
    private static final String TAG = "LiveReSeeActivity";
    @Bind(R.id.player)
    NiceVideoPlayer video_player;

    private String title;
    private String url;
    private HttpCacheVideoServer encryptServer;
    private NiceCacheVideoController niceCacheVideoController;

    /**
     * Only builds the intent without starting anything; the "tag_url" and "tag_title" keys must
     * match the ones read back in getIntentData.
     */
    public static Intent getLaunchIntent(Context context, String url,String title) {
        Intent intent = new Intent(context, PlayCacheVideoActivity.class);
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_play_cache_video;
    }

    @Override
    protected void doBeforeSetcontentView() {
        initTheme();
        AppManager.getAppManager().addActivity(this);
        //不显示程序的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //不显示系统的标题栏
        full();
    }


    private void full() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        getIntentData();
        initController();
        initPlayer();
        // Must run after getIntentData so url holds the intent value, and before play because it
        // replaces url with the local address.
        unEncrypt();
        play(url, true,title);
    }

    private void unEncrypt() {
        try {
            // Any server still alive is stopped and dropped before a new one is made on the same
            // fixed port.
            if (encryptServer != null && encryptServer.isAlive()) {
                encryptServer.stop();
                encryptServer = null;
            }
            encryptServer = new HttpCacheVideoServer(8080,url);
            url = "http://localhost:" + encryptServer.getListeningPort();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void initController() {
        niceCacheVideoController = new NiceCacheVideoController(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        title = intent.getStringExtra("tag_title");
    }

    //设置播放器
    private void play(String url, boolean isAutoPlay,String title) {
        // Releases any previous playback before the controller and source are set up again.
        video_player.releasePlayer();
        niceCacheVideoController.setTitle(title);
        // The callbacks only log, except onBack, which closes the activity.
        niceCacheVideoController.setmOnPlayStateChangeListener(new NiceCacheVideoController.OnPlayStateChangeListener() {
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
            public void onComplete() {
                KLog.i(TAG, "onComplete");
            }

            @Override
            public void onError() {

            }

            @Override
            public void onEmptyPlay() {

            }

            @Override
            public void onBack() {
                PlayCacheVideoActivity.this.finish();
            }
        });

        video_player.setController(niceCacheVideoController);
        video_player.setUp(url, null);
        // The player is put into full screen before it is started, and it starts only when
        // isAutoPlay is true; initView always passes true.
        video_player.enterFullScreen();
        if (isAutoPlay) {
            video_player.start();
        }
    }

    private void initPlayer() {
        // Must be set before play calls setUp so the chosen engine is used for this source.
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Written by pauseVideo and read by resumeVideo. It starts false, so onResume does nothing
     * until a pause has recorded a playing state.
     */
    private boolean preIsPlaying;

    private void pauseVideo() {
        // Reset on every pause so a true left over from an earlier pause cannot trigger a restart.
        preIsPlaying = false;
        // Skips paused, failed or finished players, which are not restarted on resume.
        if (video_player != null && !video_player.isPaused() && !video_player
                .isError() && !video_player.isCompleted()) {
            // A player in any non-playing state (for example still preparing) is still paused
            // here, but it is recorded as false and so is not restarted.
            if (video_player.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }
            video_player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Restart is also skipped if the player errored or completed while the activity was in the
        // background.
        if (video_player != null && !video_player.isError() && !video_player
                .isCompleted() && preIsPlaying) {
            video_player.restart();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player held by the manager singleton, then stops the local server so it
        // does not outlive the screen.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        if (encryptServer != null) {
            encryptServer.stop();
            encryptServer = null;
        }
        super.onDestroy();
    }
}
