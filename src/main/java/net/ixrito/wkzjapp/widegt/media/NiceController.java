/*
 * Draws the playback UI over a NiceVideoPlayer and turns taps, long presses, seek-bar drags and
 * speed picks into calls on mNiceVideoPlayer or on the OnPlayStateChangeListener. The player
 * reports back through onPlayStateChanged and onPlayModeChanged, which switch the cover, loading,
 * error and completed panels and start or stop two timers: the superclass's progress timer, which
 * drives updateProgress, and an 8-second timer that hides the top and bottom bars. Clicks,
 * gestures and state changes use mNiceVideoPlayer without a null check, so the controller has to
 * be attached to a player before they arrive. The flags from setBanDrag, disableDownload and
 * disOnBack are read again on each touch, bar change or play mode change.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayerPushAnyWhereController;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AdImg;
import net.ixrito.wkzjapp.bean.PlaySpeed;

/**
 * The app's video controller: cover image, title, back, speed and download in the top bar, play or
 * pause, position, seek bar and duration in the bottom bar (both hide after 8 s of playing), loading,
 * error, completed and "no address" panels. Dragging (seek bar and gestures) can be banned, the
 * download button and the back button can be switched off, and an ad can be put on the cover. Events
 * go to the {@link OnPlayStateChangeListener}.
 */
public class NiceController extends NiceVideoPlayerPushAnyWhereController
        implements View.OnClickListener, View.OnLongClickListener, SeekBar.OnSeekBarChangeListener, SpeedPlayView.OnSpeedChangeListener {

    private Context mContext;
    private ImageView mImage;
    private ImageView mCenterStart;

    private LinearLayout mTop;
    private ImageView mBack;
    private TextView mTitle;
    private SpeedPlayView mSpeed;
    private ImageView mDownLoad;

    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private TextView mDuration;
    private SeekBar mSeek;

    private FrameLayout mLoading;
    private TextView mLoadText;

    private LinearLayout mChangePositon;
    private TextView mChangePositionCurrent;
    private ProgressBar mChangePositionProgress;
    private LinearLayout mChangeBrightness;
    private ProgressBar mChangeBrightnessProgress;
    private LinearLayout mChangeVolume;
    private ProgressBar mChangeVolumeProgress;

    private LinearLayout mError;
    private TextView mRetry;
    private LinearLayout mCompleted;
    private TextView mReplay;
    private LinearLayout mUrlEmpty;
    private ImageView mEmptyPlay;

    /**
     * Whether the bars were last shown through setTopBottomVisible; the click on the controller
     * flips it.
     */
    private boolean topBottomVisible;
    /**
     * Created on first use and reused, so at most one hide is pending.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer;
    private OnPlayStateChangeListener mOnPlayStateChangeListener;

    private boolean banDrag;
    /**
     * Starts true; once disableDownload clears it, setTopBottomVisible keeps the button hidden
     * whenever the bars come back.
     */
    private boolean downloadEnabled = true;
    private boolean disOnBack;
    /**
     * Set by setAddCover; a non-null value sends cover taps to onAddClick.
     */
    private AdImg adImg;

    public NiceController(Context context) {
        super(context);
        // Must be set before init, which inflates the layout with it.
        mContext = context;
        init();
    }

    public void setmOnPlayStateChangeListener(OnPlayStateChangeListener mOnPlayStateChangeListener) {
        this.mOnPlayStateChangeListener = mOnPlayStateChangeListener;
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.media_nice_controller, this, true);
        mImage = (ImageView) findViewById(R.id.image);
        mCenterStart = (ImageView) findViewById(R.id.center_start);
        mTop = (LinearLayout) findViewById(R.id.top);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mSpeed = (SpeedPlayView) findViewById(R.id.speed);
        mDownLoad = (ImageView) findViewById(R.id.download);
        mBottom = (LinearLayout) findViewById(R.id.bottom);
        mRestartPause = (ImageView) findViewById(R.id.restart_or_pause);
        mPosition = (TextView) findViewById(R.id.position);
        mDuration = (TextView) findViewById(R.id.duration);
        mSeek = (SeekBar) findViewById(R.id.seek);
        mLoading = (FrameLayout) findViewById(R.id.loading);
        mLoadText = (TextView) findViewById(R.id.load_text);
        mChangePositon = (LinearLayout) findViewById(R.id.change_position);
        mChangePositionCurrent = (TextView) findViewById(R.id.change_position_current);
        mChangePositionProgress = (ProgressBar) findViewById(R.id.change_position_progress);
        mChangeBrightness = (LinearLayout) findViewById(R.id.change_brightness);
        mChangeBrightnessProgress = (ProgressBar) findViewById(R.id.change_brightness_progress);
        mChangeVolume = (LinearLayout) findViewById(R.id.change_volume);
        mChangeVolumeProgress = (ProgressBar) findViewById(R.id.change_volume_progress);
        mError = (LinearLayout) findViewById(R.id.error);
        mRetry = (TextView) findViewById(R.id.retry);
        mCompleted = (LinearLayout) findViewById(R.id.completed);
        mReplay = (TextView) findViewById(R.id.replay);
        mUrlEmpty = (LinearLayout) findViewById(R.id.url_empty);
        mEmptyPlay = (ImageView) findViewById(R.id.empty_play);

        mCenterStart.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mDownLoad.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mReplay.setOnClickListener(this);
        mEmptyPlay.setOnClickListener(this);
        mImage.setOnClickListener(this);
        mImage.setOnLongClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        mSpeed.setOnSpeedChangeListener(this);
        // The controller's own click, handled by the v == this branch, is what toggles the bars.
        setOnClickListener(this);
    }

    /**
     * true: the position can be changed neither on the seek bar nor by dragging on the video.
     */
    public void setBanDrag(boolean banDrag) {
        this.banDrag = banDrag;
        // Disabling the seek bar covers dragging it, and onTouch covers gestures on the video.
        mSeek.setEnabled(!banDrag);
    }

    public void disableDownload() {
        downloadEnabled = false;
        mDownLoad.setVisibility(GONE);
    }

    /**
     * true: no back button outside full screen (in full screen it still leaves full screen).
     */
    public void disOnBack(boolean disOnBack) {
        this.disOnBack = disOnBack;
        // Applied now for the current mode; onPlayModeChanged applies it again whenever the player
        // switches mode.
        mBack.setVisibility(disOnBack && !isFullScreen() ? GONE : VISIBLE);
    }

    /**
     * Puts an ad on the cover: tapping the cover then goes to onAddClick with the ad.
     */
    public void setAddCover(AdImg adImg) {
        this.adImg = adImg;
        // A null ad leaves the cover as it is, and onClick then ignores taps on it.
        if (adImg != null) {
            mImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Back to normal speed.
     */
    public void setSpeedReseve() {
        mNiceVideoPlayer.setSpeed(1.0f);
        // Both are set so the player and the speed picker show the same speed.
        mSpeed.setSpeed(1.0f);
    }

    private boolean isFullScreen() {
        // Unlike the other calls on the player, this one checks for null, so disOnBack can be
        // called before a player is attached.
        return mNiceVideoPlayer != null && mNiceVideoPlayer.isFullScreen();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // with dragging banned, no gesture changes position, volume or brightness; taps still work
        return !banDrag && super.onTouch(v, event);
    }

    /**
     * Left empty; toggling the bars is done by onClick on the controller itself.
     */
    @Override
    protected void onSingleClick(View view) {
    }

    @Override
    protected void onDoublick(View view) {
        // Buffering states are left alone, so a double tap while buffering does nothing.
        if (mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        } else if (mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mCenterStart) {
            // Only an idle player starts, so further taps on the center button cannot restart
            // playback.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        } else if (v == mBack) {
            // Back first leaves full screen, then the tiny window, and only in normal mode reaches
            // the listener.
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else if (mNiceVideoPlayer.isTinyWindow()) {
                mNiceVideoPlayer.exitTinyWindow();
            } else if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onBack();
            }
        } else if (v == mRestartPause) {
            // Buffering counts with its playing or paused state, so the button works while the
            // loading panel shows.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mRetry || v == mReplay) {
            mNiceVideoPlayer.restart();
        } else if (v == mDownLoad) {
            if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onDownLoad();
            }
        } else if (v == mEmptyPlay) {
            if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onEmptyPlay();
            }
        } else if (v == mImage) {
            if (adImg != null && mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onAddClick(v, adImg);
            }
        } else if (v == this) {
            // Before start and after completion the tap does nothing, so the bars cannot cover the
            // cover image or the completed panel.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying() || mNiceVideoPlayer.isBufferingPaused()) {
                setTopBottomVisible(!topBottomVisible);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == mImage && mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onLongClick(mImage);
            // Returning true consumes the long press, so the cover's click, and with it
            // onAddClick, does not also fire.
            return true;
        }
        return false;
    }

    @Override
    public void onSpeedChange(View view, PlaySpeed speed) {
        mNiceVideoPlayer.setSpeed(speed.getSpeed());
        // Restarts the 8-second countdown, so the bars stay up for the full time after a speed is
        // picked.
        startDismissTopBottomTimer();
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setImage(int resId) {
        mImage.setImageResource(resId);
    }

    @Override
    public ImageView imageView() {
        return mImage;
    }

    @Override
    public void setLenght(long length) {
        // Lets the duration show before playback, when updateProgress has not run yet.
        mDuration.setText(NiceUtil.formatTime(length));
    }

    public void showEmptyUrl() {
        // The next state change hides this panel again, because onPlayStateChanged starts by
        // hiding it.
        mUrlEmpty.setVisibility(VISIBLE);
        mCenterStart.setVisibility(GONE);
        mDownLoad.setVisibility(GONE);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        mUrlEmpty.setVisibility(GONE);
        switch (playState) {
            case 1: // preparing
                mImage.setVisibility(GONE);
                mLoading.setVisibility(VISIBLE);
                mLoadText.setText("正在准备...");
                mError.setVisibility(GONE);
                mCompleted.setVisibility(GONE);
                mTop.setVisibility(GONE);
                mBottom.setVisibility(GONE);
                mCenterStart.setVisibility(GONE);
                break;
            case 2: // prepared
                // From here the superclass's timer calls updateProgress until error, completion,
                // reset or a seek-bar drag cancels it.
                startUpdateProgressTimer();
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onPrepared();
                }
                break;
            case 3: // playing
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                // Playing starts the countdown and pausing cancels it, so the bars stay up while
                // paused.
                startDismissTopBottomTimer();
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onPlaying();
                }
                break;
            case 4: // paused
                mLoading.setVisibility(GONE);
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                cancelDismissTopBottomTimer();
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onPause();
                }
                break;
            // Buffering keeps the icon and countdown of playing; the next case does the same for
            // paused.
            case 5: // buffering while playing
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                mLoadText.setText("正在缓冲...");
                startDismissTopBottomTimer();
                break;
            case 6: // buffering while paused
                mLoading.setVisibility(VISIBLE);
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                mLoadText.setText("正在缓冲...");
                cancelDismissTopBottomTimer();
                break;
            case -1: // error
                cancelUpdateProgressTimer();
                // Hides both bars and cancels the countdown, then shows the top bar again over the
                // error panel.
                setTopBottomVisible(false);
                mTop.setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                mError.setVisibility(VISIBLE);
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onError();
                }
                break;
            case 7: // completed
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                // The cover image comes back behind the completed panel.
                mImage.setVisibility(VISIBLE);
                mCompleted.setVisibility(VISIBLE);
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onComplete();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        // 10 normal, 11 full screen, 12 tiny window
        mBack.setVisibility(playMode == 10 && disOnBack ? GONE : VISIBLE);
    }

    @Override
    protected void reset() {
        // Returns the controller to how it looks before the first start: cover and center button
        // shown, top bar visible, bottom bar hidden, both timers stopped and the seek bar at zero.
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);
        mCenterStart.setVisibility(VISIBLE);
        mImage.setVisibility(VISIBLE);
        mBottom.setVisibility(GONE);
        mTop.setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mError.setVisibility(GONE);
        mCompleted.setVisibility(GONE);
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        mSeek.setSecondaryProgress(mNiceVideoPlayer.getBufferPercentage());
        // Progress is a percentage of the duration: 30 s played of 120 s gives 25; a duration of 0
        // or less gives 0 instead of dividing by it.
        mSeek.setProgress(duration > 0 ? (int) (100f * position / duration) : 0);
        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long toPosition) {
        mChangePositon.setVisibility(VISIBLE);
        mChangePositionCurrent.setText(NiceUtil.formatTime(toPosition));
        mChangePositionProgress.setProgress(newPositionProgress);
        // The seek bar follows the gesture, so it shows the target before the seek happens.
        mSeek.setProgress(newPositionProgress);
        mPosition.setText(NiceUtil.formatTime(toPosition));
    }

    @Override
    protected void hideChangePosition() {
        mChangePositon.setVisibility(GONE);
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        mChangeVolume.setVisibility(VISIBLE);
        mChangeVolumeProgress.setProgress(newVolumeProgress);
    }

    @Override
    protected void hideChangeVolume() {
        mChangeVolume.setVisibility(GONE);
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        mChangeBrightness.setVisibility(VISIBLE);
        mChangeBrightnessProgress.setProgress(newBrightnessProgress);
    }

    @Override
    protected void hideChangeBrightness() {
        mChangeBrightness.setVisibility(GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the position text previews the target here, and the seek waits for
            // onStopTrackingTouch; e.g. 40 on a 200 s video shows 80 s.
            long newPosition = (long) (mNiceVideoPlayer.getDuration() * progress / 100f);
            mPosition.setText(NiceUtil.formatTime(newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the progress timer from moving the thumb under the finger and keeps the bars up
        // during the drag.
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();
        if (mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onStartTrackingTouch();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            // A paused player is restarted, so a seek made from pause also resumes playback.
            mNiceVideoPlayer.restart();
        }
        // Same percentage as during the drag: progress 25 on a 120 s video seeks to 30 s.
        long newPosition = (long) (mNiceVideoPlayer.getDuration() * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(newPosition);
        startDismissTopBottomTimer();
        startUpdateProgressTimer();
    }

    private void setTopBottomVisible(boolean visible) {
        mTop.setVisibility(visible ? VISIBLE : GONE);
        mBottom.setVisibility(visible ? VISIBLE : GONE);
        mDownLoad.setVisibility(downloadEnabled ? VISIBLE : GONE);
        topBottomVisible = visible;
        if (visible) {
            // While paused the bars stay until tapped away; otherwise the countdown hides them.
            if (!mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isBufferingPaused()) {
                startDismissTopBottomTimer();
            }
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    private void startDismissTopBottomTimer() {
        // Cancelling first makes each call restart the full 8 seconds instead of stacking timers.
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            // The interval equals the total time and onTick does nothing; only onFinish, which
            // hides the bars, matters.
            mDismissTopBottomCountDownTimer = new CountDownTimer(8000, 8000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    setTopBottomVisible(false);
                }
            };
        }
        mDismissTopBottomCountDownTimer.start();
    }

    private void cancelDismissTopBottomTimer() {
        if (mDismissTopBottomCountDownTimer != null) {
            mDismissTopBottomCountDownTimer.cancel();
        }
    }

    /**
     * Playback events and user actions. The last four have empty defaults.
     */
    public abstract static class OnPlayStateChangeListener {
        public abstract void onPrepared();

        public abstract void onPlaying();

        public abstract void onPause();

        public abstract void onComplete();

        public abstract void onError();

        /**
         * Called from the play button of the no-address panel that showEmptyUrl shows.
         */
        public abstract void onEmptyPlay();

        /**
         * Called only when back is tapped outside full screen and the tiny window.
         */
        public abstract void onBack();

        public void onDownLoad() {
        }

        public void onStartTrackingTouch() {
        }

        public void onAddClick(View view, AdImg adImg) {
        }

        public void onLongClick(ImageView imageView) {
        }
    }
}
