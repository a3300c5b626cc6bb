/*
 * Plays one video full screen with the IJK player. The url and title arrive as intent extras
 * written by getLaunchIntent. The window is made fullscreen and title-less before content is set.
 * initView then reads the extras, builds the controller, sets the player type and starts playback,
 * with request headers taken from two string-array resources. Pause and resume remember whether
 * the video was playing so it restarts only in that case. onDestroy releases the shared player
 * through NiceVideoPlayerManager.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceCacheVideoController;

public class PlayVideoFullScreenActivity extends BaseActivity {

    private static final String TAG = "PlayVideoFullScreenActivity";

    @Bind(R.id.player)
    NiceVideoPlayer video_player;

    private String url;
    private String title;
    private NiceCacheVideoController niceCacheVideoController;


    public static Intent getLaunchIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, PlayVideoFullScreenActivity.class);
        // These extra keys must match the ones read back in getIntentData.
        intent.putExtra("tag_url", url);
        intent.putExtra("tag_title", title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_act_play_video_fullscreen;
    }

    @Override
    protected void doBeforeSetcontentView() {
        // Android requires requestWindowFeature before content is added, so these window changes
        // happen in this pre-setContentView hook rather than in initView.
        initTheme();
        AppManager.getAppManager().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        full();
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Immersive sticky mode lets the system bars reappear briefly on swipe and then hide
        // again, without leaving fullscreen.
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

        // Order matters here: play reads url and title set by getIntentData, uses the controller
        // from initController, and relies on the player type already set by initPlayer before
        // setUp.
        play(url, true, title);
    }

    private void play(String url, boolean isAutoPlay, String title) {
        // Releasing first clears any earlier playback before the controller, source and fullscreen
        // state are set again.
        video_player.releasePlayer();

        niceCacheVideoController.setTitle(title);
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
                // The controller's back action closes the activity, because there is no
                // non-fullscreen screen to return to.
                finish();
            }
        });
        video_player.setController(niceCacheVideoController);
        // The header map can be null when no header keys are defined.
        video_player.setUp(url, getHeaderMap());
        video_player.enterFullScreen();
        if (isAutoPlay) {
            video_player.start();
        }
    }

    /**
     * Pairs the two arrays by index, so the value array must be at least as long as the key array.
     * For example, keys {A, B} and values {1, 2} give {A=1, B=2}. With no keys the result is null,
     * not an empty map.
     */
    private Map<String,String> getHeaderMap(){
        String[] key = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] value = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> map = null;
        if(key != null && key.length > 0){
            map = new HashMap<String,String>();
            for (int i=0;i<key.length;i++){
                map.put(key[i], value[i]);
            }
        }
        return map;
    }

    private void initController() {
        niceCacheVideoController = new NiceCacheVideoController(this);
    }

    private void initPlayer() {
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("tag_url");
        title = intent.getStringExtra("tag_title");
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Set in pauseVideo and read in resumeVideo, so it only reflects the most recent pause.
     */
    private boolean preIsPlaying;

    private void pauseVideo() {
        // Reset first, so a pause that skips the block below (already paused, errored or
        // completed) leaves resume with nothing to restart.
        preIsPlaying = false;
        if (video_player != null && !video_player.isPaused() && !video_player.isError() && !video_player.isCompleted()) {
            if (video_player.isPlaying()) {
                preIsPlaying = true;
            } else {
                preIsPlaying = false;
            }
            // pause is called whether or not the player was playing, but only the playing case is
            // remembered for resume.
            video_player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Error and completed states are excluded so that returning to the activity does not
        // restart a failed or finished video.
        if (video_player != null && !video_player.isError() && !video_player.isCompleted()) {
            if (preIsPlaying) {
                video_player.restart();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The shared player is released before the activity is torn down by the superclass.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
