/*
 * Customizes the JZ standard video player: it hides the clock, clarity and tiny-window back
 * controls, handles a download button, and forwards state changes, info, errors and window
 * requests to an optional IVideoPlayStateListener ahead of the parent's handling. Fullscreen
 * bypasses the parent: startLandScapeFullScreen adds a second instance of this class to the
 * activity's content view, rotated 90 degrees, moves the shared texture view into it, registers it
 * as the second floor and copies flags, listeners and download state across. The seek, volume and
 * brightness dialogs are rotated to match. Tiny-window requests only reach the listener.
 */
package net.ixrito.wkzjapp.view.media;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import java.lang.reflect.Constructor;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.MyUtils;

public class WkzjVideoPlayer extends JZVideoPlayerStandard {

    /**
     * Optional; every forwarding method checks it for null before calling it. The fullscreen copy
     * is given the same instance.
     */
    public IVideoPlayStateListener iVideoPlayStateListener;

    /**
     * show_back and show_download are filled only by the two-argument constructor, from the layout
     * attributes; the one-argument constructor leaves both false.
     */
    private boolean show_back;
    private boolean show_download;
    public ImageView iv_download;
    private View.OnClickListener onDownLoadClickListener;
    /**
     * Remembers which download icon is shown, so the fullscreen copy can be given the matching
     * one.
     */
    private boolean isDownLoad = false;

    public WkzjVideoPlayer(Context context) {
        super(context);
    }

    public WkzjVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        getTypeArray(context, attrs);
    }

    public void setOnDownLoadClickListener(View.OnClickListener onDownLoadClickListener) {
        this.onDownLoadClickListener = onDownLoadClickListener;
    }

    public void setiVideoPlayStateListener(IVideoPlayStateListener iVideoPlayStateListener) {
        this.iVideoPlayStateListener = iVideoPlayStateListener;
    }

    private void getTypeArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WkzjVideoPlayer);
        // Read by index 0 and 1 of the WkzjVideoPlayer styleable; both default to true when the
        // attribute is not set.
        show_back = typedArray.getBoolean(0, true);
        show_download = typedArray.getBoolean(1, true);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        // Clicks reach onClick below, which passes them to super.onClick and then to
        // onDownLoadClickListener.
        iv_download.setOnClickListener(this);
        showOrHideView();
    }

    /**
     * Called from init and again after every setUp, so the result follows both the attribute flags
     * and the screen mode that setUp sets.
     */
    private void showOrHideView() {
        //全屏时始终显示返回
        if (currentScreen==SCREEN_WINDOW_FULLSCREEN) {
            backButton.setVisibility(View.VISIBLE);
        }else {
            backButton.setVisibility(show_back ? View.VISIBLE : View.GONE);
        }
        iv_download.setVisibility(show_download ? View.VISIBLE:View.GONE);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        showOrHideView();
        //当前时间
        batteryTimeLayout.setVisibility(View.GONE);
        //隐藏清晰度
        clarity.setVisibility(View.GONE);
        //小窗返回按钮
        tinyBackImageView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.desgin_wkzj_video_player;
    }

    @Override
    public void onClick(View v) {
        // In fullscreen the start button drives JZMediaManager directly and calls the state
        // callbacks by hand, without going through super.onClick. In the normal state the video
        // is started through startVideo so the source is prepared. In the auto-complete state,
        // preparing is reported right before playing so listeners still see both steps.
        if (v.getId() == R.id.start && currentScreen==SCREEN_WINDOW_FULLSCREEN) {
            if (currentState == CURRENT_STATE_NORMAL) {
                startVideo();
                onEvent(JZUserAction.ON_CLICK_START_ICON);
            } else if (currentState == CURRENT_STATE_PLAYING) {
                Log.d("JiaoZiVideoPlayer", "pauseVideo [" + this.hashCode() + "] ");
                JZMediaManager.pause();
                onStatePause();
                onEvent(JZUserAction.ON_CLICK_PAUSE);
            } else if (currentState == CURRENT_STATE_PAUSE) {
                JZMediaManager.start();
                onStatePlaying();
                onEvent(JZUserAction.ON_CLICK_RESUME);
            } else if (currentState == CURRENT_STATE_AUTO_COMPLETE) {
                JZMediaManager.start();
                onStatePreparing();
                onStatePlaying();
                onEvent(JZUserAction.ON_CLICK_START_AUTO_COMPLETE);
            }
        } else {
            super.onClick(v);
            // Download clicks still go through super.onClick first; the external listener runs
            // afterwards, and only when one has been set.
            if (v.getId() == R.id.iv_download && onDownLoadClickListener != null) {
                onDownLoadClickListener.onClick(v);
            }
        }
    }

    @Override
    public void startVideo() {
        //点击播放，是否在此拦截？
        if (iVideoPlayStateListener != null) {
            // The listener hears about the start before the parent begins its own start handling.
            iVideoPlayStateListener.startVideo();
        }
        super.startVideo();
    }

    @Override
    public void onAutoCompletion() {
        // Replaces the parent's auto-completion handling instead of calling super; the steps below
        // close every gesture dialog, stop the progress timer and move to the auto-complete state,
        // which also notifies the listener.
        Runtime.getRuntime().gc();
        Log.i(TAG, "onAutoCompletion  [" + this.hashCode() + "] ");
        onEvent(JZUserAction.ON_AUTO_COMPLETE);
        dismissVolumeDialog();
        dismissProgressDialog();
        dismissBrightnessDialog();
        cancelProgressTimer();
        onStateAutoComplete();

        // If a fullscreen or tiny window was quit less than 300 ms ago, the quit timestamp is
        // refreshed while a second floor exists, or while the first floor is itself fullscreen or
        // tiny, which starts the 300 ms window again.
        if ((currentScreen == SCREEN_WINDOW_FULLSCREEN || currentScreen == SCREEN_WINDOW_TINY)
                && System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME < 300) {
            if (JZVideoPlayerManager.getSecondFloor() != null) {
                CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            } else if (JZVideoPlayerManager.getFirstFloor() != null
                    && (JZVideoPlayerManager.getFirstFloor().currentScreen == SCREEN_WINDOW_FULLSCREEN
                    || JZVideoPlayerManager.getFirstFloor().currentScreen == SCREEN_WINDOW_TINY)) {
                CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            }
        }
        // Stores a saved position of 0 for the current source, picked from dataSourceObjects by
        // currentUrlMapIndex.
        JZUtils.saveProgress(getContext(), JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex), 0);
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStateNormal() {
        // Each state callback below notifies the listener first and then lets the parent run, so
        // the listener always runs before the parent's handling of that state.
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStateNormal();
        }
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStatePreparing();
        }
        super.onStatePreparing();
    }

    @Override
    public void onStatePlaying() {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStatePlaying();
        }
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStatePause();
        }
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStateError();
        }
        super.onStateError();
        // Set after super, so the start button stays hidden whatever the parent's error handling
        // left visible.
        startButton.setVisibility(INVISIBLE);
    }

    /**
     * 定义错误ui
     */
    @Override
    public void changeUiToError() {
        // Normal, list and fullscreen screens hide the first six control groups and show only the
        // seventh; any other screen mode, such as tiny, leaves the controls unchanged.
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
            case SCREEN_WINDOW_LIST:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE,
                        INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
                updateStartImage();
                break;
        }
    }

    @Override
    public void onStateAutoComplete() {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onStateAutoComplete();
        }
        super.onStateAutoComplete();
    }

    @Override
    public void onInfo(int what, int extra) {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onInfo(what, extra);
        }
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.onError(what, extra);
        }
        super.onError(what, extra);
    }

    @Override
    public void startWindowFullscreen() {
        // The parent's fullscreen is never called; the listener is told first, then the rotated
        // landscape copy is built.
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.startWindowFullscreen();
        }
        //全屏播放
        startLandScapeFullScreen();
    }

    @Override
    public void startWindowTiny() {
        // Only the listener is notified; no tiny window is created here.
        if (iVideoPlayStateListener != null) {
            iVideoPlayStateListener.startWindowTiny();
        }
    }

    @Override
    public void showWifiDialog() {
        //判断是否在非wifi下，如果在wifi情况下继续播放
        if (MyUtils.checkVideoCanPlay(getContext())) {
            super.showWifiDialog();
        }
    }

    private void startLandScapeFullScreen() {
        Log.i(TAG, "startWindowFullscreen  [" + this.hashCode() + "] ");
        hideSupportActionBar(getContext());
        // The copy goes into the activity's content view; an earlier view with jz_fullscreen_id is
        // removed first, so only one copy exists.
        ViewGroup vp = (ViewGroup) (JZUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
        final View old = vp.findViewById(R.id.jz_fullscreen_id);
        if (old != null) {
            vp.removeView(old);
        }
        // The shared texture view is detached here and reattached to the copy by addTextureView
        // below, since a view can have only one parent.
        textureViewContainer.removeView(JZMediaManager.textureView);
        try {
            // Built through the public one-argument constructor of the runtime class, so any
            // subclass needs one; that constructor does not read layout attributes.
            Constructor<? extends WkzjVideoPlayer> constructor = getClass().getConstructor(Context.class);
            WkzjVideoPlayer jzVideoPlayer = constructor.newInstance(getContext());
            jzVideoPlayer.setId(R.id.jz_fullscreen_id);
            int w= DisplayUtil.getScreenWidth(getContext());
            int h= DisplayUtil.getScreenHeight(getContext());
            // Width and height are swapped so the view is as wide as the screen is tall before it
            // is rotated.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(h, w);
            //宽高转变后做平移
            lp.setMargins((w-h)/2,-(w-h)/2,0,0);
            vp.addView(jzVideoPlayer, lp);
            //这里需要设置
            jzVideoPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Same sources, URL index and extra objects as this player, but in fullscreen mode,
            // with the current state copied over right after.
            jzVideoPlayer.setUp(dataSourceObjects, currentUrlMapIndex, SCREEN_WINDOW_FULLSCREEN, objects);
            jzVideoPlayer.setState(currentState);
            jzVideoPlayer.addTextureView();
            // 旋转视频
            jzVideoPlayer.setRotation(90f);

            jzVideoPlayer.batteryTimeLayout.setVisibility(View.GONE);
            jzVideoPlayer.clarity.setVisibility(View.GONE);
            jzVideoPlayer.batteryTimeLayout.setVisibility(View.GONE);
            // The copy's own flags are false because of the constructor it was built with, so
            // visibility comes from this player's flags; this also overrides the back button that
            // setUp made visible for fullscreen.
            jzVideoPlayer.iv_download.setVisibility(show_download ? View.VISIBLE:View.GONE);
            jzVideoPlayer.backButton.setVisibility(show_back ? View.VISIBLE : View.GONE);
            jzVideoPlayer.iVideoPlayStateListener = iVideoPlayStateListener;
            // The listener is set on the button directly, so download clicks in the copy skip its
            // onClick and super.onClick.
            if (onDownLoadClickListener!=null) {
                jzVideoPlayer.iv_download.setOnClickListener(onDownLoadClickListener);
            }
            jzVideoPlayer.iv_download.setImageResource(isDownLoad?R.drawable.icon_downloaded_white:R.drawable.icon_download_white);

            // Registered as the second floor, the slot that onAutoCompletion checks above.
            JZVideoPlayerManager.setSecondFloor(jzVideoPlayer);
            Animation ra = AnimationUtils.loadAnimation(getContext(), R.anim.start_fullscreen);
            jzVideoPlayer.setAnimation(ra);
            // This inline player returns to the normal state, which also fires the listener's
            // onStateNormal, while the copy keeps the state copied above.
            onStateNormal();
            jzVideoPlayer.progressBar.setSecondaryProgress(progressBar.getSecondaryProgress());
            jzVideoPlayer.startProgressTimer();
            // Marks when fullscreen was entered, in the same timestamp that onAutoCompletion
            // compares against its 300 ms window.
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            // Any exception in the steps above is only printed; the method returns without
            // rethrowing.
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, long totalTimeDuration) {
        // The dialog is inflated once, rotated 90 degrees to match the rotated fullscreen copy,
        // and reused on later calls.
        if (mProgressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_progress, null);
            localView.setRotation(90f);
            mDialogProgressBar = ((ProgressBar) localView.findViewById(R.id.duration_progressbar));
            mDialogSeekTime = ((TextView) localView.findViewById(R.id.tv_current));
            mDialogTotalTime = ((TextView) localView.findViewById(R.id.tv_duration));
            mDialogIcon = ((ImageView) localView.findViewById(R.id.duration_image_tip));
            mProgressDialog = createDialogWithView(localView);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }

        mDialogSeekTime.setText(seekTime);
        mDialogTotalTime.setText(" / " + totalTime);
        // Percent of the duration, e.g. 30000 ms of 120000 ms gives 30000 * 100 / 120000 = 25; a
        // zero or negative duration gives 0 instead of dividing by zero.
        mDialogProgressBar.setProgress(totalTimeDuration <= 0 ? 0 : (int) (seekTimePosition * 100 / totalTimeDuration));
        // A positive deltaX is a forward drag and shows the forward icon.
        if (deltaX > 0) {
            mDialogIcon.setBackgroundResource(R.drawable.jz_forward_icon);
        } else {
            mDialogIcon.setBackgroundResource(R.drawable.jz_backward_icon);
        }
        onCLickUiToggleToClear();
    }

    @Override
    public void showVolumeDialog(float deltaY, int volumePercent) {
        // Built once and rotated like the seek dialog.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_volume, null);
            localView.setRotation(90f);
            mDialogVolumeImageView = ((ImageView) localView.findViewById(R.id.volume_image_tip));
            mDialogVolumeTextView = ((TextView) localView.findViewById(R.id.tv_volume));
            mDialogVolumeProgressBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            mVolumeDialog = createDialogWithView(localView);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        // The mute icon is chosen before clamping, so any value of 0 or below shows it; e.g. 130
        // shows the add icon and is then clamped to 100 for the label and bar.
        if (volumePercent <= 0) {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jz_close_volume);
        } else {
            mDialogVolumeImageView.setBackgroundResource(R.drawable.jz_add_volume);
        }
        if (volumePercent > 100) {
            volumePercent = 100;
        } else if (volumePercent < 0) {
            volumePercent = 0;
        }
        mDialogVolumeTextView.setText(volumePercent + "%");
        mDialogVolumeProgressBar.setProgress(volumePercent);
        onCLickUiToggleToClear();
    }

    @Override
    public void showBrightnessDialog(int brightnessPercent) {
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.jz_dialog_brightness, null);
            localView.setRotation(90f);
            mDialogBrightnessTextView = ((TextView) localView.findViewById(R.id.tv_brightness));
            mDialogBrightnessProgressBar = ((ProgressBar) localView.findViewById(R.id.brightness_progressbar));
            mBrightnessDialog = createDialogWithView(localView);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        // Clamped to 0..100 so the label and the progress bar never leave that range, e.g. 120
        // shows as 100%.
        if (brightnessPercent > 100) {
            brightnessPercent = 100;
        } else if (brightnessPercent < 0) {
            brightnessPercent = 0;
        }
        mDialogBrightnessTextView.setText(brightnessPercent + "%");
        mDialogBrightnessProgressBar.setProgress(brightnessPercent);
        onCLickUiToggleToClear();

    }

    public void showDownLoaded() {
        // Keeps the flag in step with the icon, so a later fullscreen copy shows the same one.
        isDownLoad = true;
        iv_download.setImageResource(R.drawable.icon_downloaded_white);
    }

    public void showNotDownLoad() {
        isDownLoad = false;
        iv_download.setImageResource(R.drawable.icon_download_white);
    }
}
