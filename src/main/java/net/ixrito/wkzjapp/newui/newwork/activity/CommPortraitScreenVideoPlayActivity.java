/*
 * Plays one video, given by a title and a URL in the launching intent, in a full-screen window
 * using a NiceVideoPlayer driven by a NiceController. getLaunchIntent stores the two extras under
 * the keys that getIntentData reads back. initView then loads them and configures the controller,
 * starting playback at once when the URL is non-empty and otherwise showing the controller's
 * empty-URL state. onPause and onResume share the preIsPlaying flag, so only a video that was
 * playing when the screen paused is restarted. Leaving or destroying the screen releases the
 * player through NiceVideoPlayerManager.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.NiceController;

/**
 * 通用的全屏视频播放器
 */

public class CommPortraitScreenVideoPlayActivity extends BaseActivity {
    private static final String TAG = CommPortraitScreenVideoPlayActivity.class.getSimpleName();
    @Bind(R.id.video_player)
    NiceVideoPlayer video_player;

    /**
     * The extra keys must match those in getIntentData. The title goes to the controller, and
     * playback starts only if url is non-empty.
     */
    public static Intent getLaunchIntent(Context from, String title, String url) {
        Intent intent = new Intent(from, CommPortraitScreenVideoPlayActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_url", url);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_screen_video_pay;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData must run before ensureVideoUrl, which reads title and url. ensureVideoUrl
        // also dereferences video_player, so the field must be bound by now.
        SetTranslanteBar();
        getIntentData();
        ensureVideoUrl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the full-screen flag after each configuration change, such as a rotation.
        full();
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        // Sets FLAG_FULLSCREEN before the layout is set, so the window opens without the status
        // bar.
        full();
    }

    /**
     * Set by pauseVideo and consumed and cleared by resumeVideo, so a video the user had paused by
     * hand stays paused on return.
     */
    private boolean preIsPlaying = false;
    private String title;
    private String url;

    private void getIntentData() {
        title = getIntent().getStringExtra("tag_title");
        url = getIntent().getStringExtra("tag_url");
    }

    private void full() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void ensureVideoUrl() {
        final NiceController controller = new NiceController(this);
        controller.disableDownload();
        controller.setTitle(title);
        // Syncs the controller's UI with the player's current mode before the controller is
        // attached.
        controller.onPlayModeChanged(video_player.isFullScreen() ? NiceVideoPlayer.MODE_FULL_SCREEN : NiceVideoPlayer.MODE_NORMAL);
        // Only completion, an empty URL and back presses get handling here; every other callback
        // is left empty.
        controller.setmOnPlayStateChangeListener(new NiceController.OnPlayStateChangeListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void onAddClick(View view, AdImg img) {

            }

            @Override
            public void onLongClick(ImageView coverImage) {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onComplete() {
                controller.setSpeedReseve();
            }

            @Override
            public void onError() {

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
                // Sends the controller's back button through onBackPressed, so the player is
                // released the same way as with the system back key.
                CommPortraitScreenVideoPlayActivity.this.onBackPressed();
            }

            @Override
            public void onStartTrackingTouch() {

            }
        });
        video_player.setController(controller);
        video_player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        // A null or empty URL never reaches setUp or start.
        if (!TextUtils.isEmpty(url)) {
            video_player.setUp(url, getHeaderMap());
            video_player.start();
        } else
            controller.showEmptyUrl();
    }

    /**
     * Pairs the i-th key with the i-th value from the two resource arrays. Returns null when the
     * key array is null or empty, so setUp then gets no header map. The value array must be at
     * least as long as the key array. For example, keys {a, b} with values {x} throws at i = 1.
     */
    private Map<String, String> getHeaderMap() {
        String[] videoPlayKeyArray = ResArrayUtils.getStringArray(this, R.array.video_play_header_key);
        String[] videoPlayValueArray = ResArrayUtils.getStringArray(this, R.array.video_play_header_value);
        Map<String, String> videoPlayHeader = null;
        if (null != videoPlayKeyArray && videoPlayKeyArray.length > 0) {
            videoPlayHeader = new HashMap<>();
            for (int i = 0; i < videoPlayKeyArray.length; i++) {
                videoPlayHeader.put(videoPlayKeyArray[i], videoPlayValueArray[i]);
            }
        }
        return videoPlayHeader;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    private void resumeVideo() {
        // Restarts only when the player is neither errored nor completed and was playing at pause
        // time. The flag is cleared either way, so a second onResume without a pause does nothing.
        if (null != video_player && !video_player.isError() && !video_player.isCompleted()) {
            if (preIsPlaying) {
                video_player.restart();
            }
        }
        preIsPlaying = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onBackPressed also releases the player, so it is freed whether the screen closes by back
        // or is destroyed otherwise.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    private void pauseVideo() {
        // An already paused, errored or completed player is left alone and the flag keeps its
        // value. Otherwise the flag records whether playback was active, and then the player is
        // paused.
        if (null != video_player && !video_player.isPaused() && !video_player.isError() && !video_player.isCompleted()) {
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
        // Releases the managed player before the superclass handles the back press.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onBackPressed();
    }

}
