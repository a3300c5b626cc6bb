/*
 * Drives a video player's on-screen controls: it inflates a layout, routes clicks, seek-bar drags,
 * speed changes and mark-point taps either to the player in mNiceVideoPlayer or to an
 * OnPlayStateChangeListener, and redraws its views when the player reports a state change, a mode
 * change or a progress refresh. The top bar, bottom bar and mark button are shown and hidden
 * together through setTopBottomVisible, and a single lazily created eight-second CountDownTimer
 * hides them again; most interactions cancel or restart that timer. A frame preview container
 * floats above the mark seek bar, and curPoint records the last point it showed so a second tap on
 * that point closes it. The constructor runs init first, because every handler reads the views it
 * looks up.
 */
package net.ixrito.wkzjapp.view.media;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceUtil;
import com.xiao.nicevideoplayer.NiceVideoPlayerPushAnyWhereController;

import java.util.List;

import me.wangyuwei.slackloadingview.SlackLoadingView;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.Clarity;
import net.ixrito.wkzjapp.bean.PlaySpeed;
import net.ixrito.wkzjapp.view.CircleProgress;
import net.ixrito.wkzjapp.widegt.markseekbar.IPoint;
import net.ixrito.wkzjapp.widegt.markseekbar.MarkSeekBar;
import net.ixrito.wkzjapp.view.popwindow.ClarityPopWindow;

/**
 * 播放器控制器
 */
public class MarkSupportController extends NiceVideoPlayerPushAnyWhereController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SpeedPlayView.OnSpeedChangeListener, MarkSeekBar.OnMarkSeekBarElementClickListener {

    private Context mContext;
    private ImageView iv_pack_in;
    private ImageView mImage;
    private ImageView mCenterStart;

    private LinearLayout mTop;
    private ImageView mBack;
    private TextView mTitle;
    private SpeedPlayView mSpeed;
    private ImageView mDownLoad;
    private View mBackLoading;
    private View mBackComplete;


    private LinearLayout mBottom;
    private ImageView mRestartPause;
    private TextView mPosition;
    private TextView mDuration;
    private MarkSeekBar mSeek;
    private View mIndex;
    private AppCompatTextView mClarity;
    private FrameLayout mLoading;
    private TextView mLoadText;
    private SlackLoadingView mProgress;
    private LinearLayout mUrlEmpty;
    private ImageView mEmptyPlay;
    private LinearLayout mChangePositon;
    private TextView mChangePositionCurrent;
    private ProgressBar mChangePositionProgress;
    private LinearLayout mChangeBrightness;
    private ProgressBar mChangeBrightnessProgress;
    private LinearLayout mChangeVolume;
    private ProgressBar mChangeVolumeProgress;
    private LinearLayout mError;
    private TextView mRetry;
    private FrameLayout mCompleted;
    private TextView mReplay;

    /**
     * Tracks whether the top bar, bottom bar and mark button are shown; setTopBottomVisible and
     * reset are the only writers, and a tap on the root view flips it.
     */
    private boolean topBottomVisible;

    /**
     * Created once on the first startDismissTopBottomTimer call and reused after that; it stays
     * null until then, so cancelDismissTopBottomTimer has to check for null.
     */
    private CountDownTimer mDismissTopBottomCountDownTimer;
    /**
     * Optional receiver of every outward event; each call site checks for null, so the controller
     * works without it and simply reports nothing.
     */
    private OnPlayStateChangeListener mOnPlayStateChangeListener;
    private FrameLayout fl_mark;
    private CircleProgress circleprogress;
    /**
     * Set by setClarity and read only by changeClarity, which needs at least two entries before it
     * opens the popup.
     */
    private List<Clarity> clarities;
    private LinearLayout frame_container;
    private ImageView iv_frame;
    private AppCompatTextView tv_frame_time;
    private ImageView iv_frame_delete;
    /**
     * The point the frame preview was last opened or closed for; onPointClick overwrites it on
     * every tap, whichever branch runs.
     */
    private IPoint curPoint;

    public void setmOnPlayStateChangeListener(OnPlayStateChangeListener mOnPlayStateChangeListener) {
        this.mOnPlayStateChangeListener = mOnPlayStateChangeListener;
    }

    public MarkSupportController(Context context) {
        super(context);
        mContext = context;
        // init has to run here, before any callback can arrive, because every handler dereferences
        // the views it looks up.
        init();
    }

    @Override
    protected void onDoublick(View view) {
        // Only the plain playing and paused states are toggled here; the two buffering states fall
        // through and nothing happens, unlike the restart/pause button in onClick.
        if (mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        } else if (mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
    }

    private void init() {
        // The third argument attaches the inflated layout to this controller, so the findViewById
        // calls below search inside it.
        LayoutInflater.from(mContext).inflate(R.layout.media_nice_mark_support_contriller, this, true);
        mCenterStart = (ImageView) findViewById(R.id.center_start);
        mImage = (ImageView) findViewById(R.id.image);
        mTop = (LinearLayout) findViewById(R.id.top);
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mSpeed = (SpeedPlayView) findViewById(R.id.speed);
        mDownLoad = (ImageView) findViewById(R.id.download);
        mBackLoading = findViewById(R.id.back_loading);
        mBackComplete = findViewById(R.id.back_complete);
        iv_pack_in = (ImageView) findViewById(R.id.iv_pack_in);

        mBottom = (LinearLayout) findViewById(R.id.bottom);
        mRestartPause = (ImageView) findViewById(R.id.restart_or_pause);
        mPosition = (TextView) findViewById(R.id.position);
        mDuration = (TextView) findViewById(R.id.duration);
        mSeek = (MarkSeekBar) findViewById(R.id.seek);
        mIndex = findViewById(R.id.tv_index);
        mClarity = (AppCompatTextView) findViewById(R.id.tv_clarity);
        fl_mark = (FrameLayout) findViewById(R.id.fl_mark);
        circleprogress = (CircleProgress) findViewById(R.id.circleprogress);

        mLoading = (FrameLayout) findViewById(R.id.loading);
        mLoadText = (TextView) findViewById(R.id.load_text);
        mProgress = (SlackLoadingView) findViewById(R.id.progress);
        mUrlEmpty = (LinearLayout) findViewById(R.id.url_empty);
        mEmptyPlay = (ImageView) findViewById(R.id.empty_play);
        mChangePositon = (LinearLayout) findViewById(R.id.change_position);
        mChangePositionCurrent = (TextView) findViewById(R.id.change_position_current);
        mChangePositionProgress = (ProgressBar) findViewById(R.id.change_position_progress);
        mChangeBrightness = (LinearLayout) findViewById(R.id.change_brightness);
        mChangeBrightnessProgress = (ProgressBar) findViewById(R.id.change_brightness_progress);
        mChangeVolume = (LinearLayout) findViewById(R.id.change_volume);
        mChangeVolumeProgress = (ProgressBar) findViewById(R.id.change_volume_progress);
        mError = (LinearLayout) findViewById(R.id.error);
        mRetry = (TextView) findViewById(R.id.retry);
        mCompleted = (FrameLayout) findViewById(R.id.completed);
        mReplay = (TextView) findViewById(R.id.replay);

        frame_container = (LinearLayout) findViewById(R.id.frame_container);
        iv_frame = (ImageView) findViewById(R.id.iv_frame);
        tv_frame_time = (AppCompatTextView) findViewById(R.id.tv_frame_time);
        iv_frame_delete = (ImageView) findViewById(R.id.iv_frame_delete);

        mCenterStart.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRestartPause.setOnClickListener(this);
        mRetry.setOnClickListener(this);
        mReplay.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
        mSeek.setOnMarkSeekBarElementClickListener(this);
        mEmptyPlay.setOnClickListener(this);
        mDownLoad.setOnClickListener(this);
        mSpeed.setOnClickListener(this);
        mBackLoading.setOnClickListener(this);
        mBackComplete.setOnClickListener(this);
        mIndex.setOnClickListener(this);
        // Registering the controller itself means a tap on empty overlay space reaches the v ==
        // this branch in onClick, which toggles the bars.
        this.setOnClickListener(this);
        mSpeed.setOnSpeedChangeListener(this);
        mClarity.setOnClickListener(this);
        // onClick has no branch for these two views; onPointClick replaces these listeners with
        // its own before the preview can be used.
        iv_frame.setOnClickListener(this);
        iv_frame_delete.setOnClickListener(this);
        fl_mark.setOnClickListener(this);
        iv_pack_in.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The branches compare view identity, so each view must be one of the fields assigned in
        // init; clicks from any other view are ignored.
        if (v == mCenterStart) {
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        } else if (v == mBack || v == mBackLoading || v == mBackComplete) {
            // Back first leaves fullscreen, then leaves the tiny window, and only in the normal
            // mode is the event passed on to the listener's onBack.
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else if (mNiceVideoPlayer.isTinyWindow()) {
                mNiceVideoPlayer.exitTinyWindow();
            } else {
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onBack();
                }
            }
        } else if (v == mRestartPause) {
            // Buffering while playing counts as playing and buffering while paused counts as
            // paused, so the button works during buffering too.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        } else if (v == mRetry) {
            mNiceVideoPlayer.restart();
        } else if (v == mReplay) {
            // Replay reuses the retry path, so both end in mNiceVideoPlayer.restart().
            mRetry.performClick();
        } else if (v == mSpeed) {
            changeSpeed();
        } else if (v == mDownLoad) {
            if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onDownLoad();
            }
        } else if (v == mEmptyPlay) {
            if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onEmptyPlay();
            }
        } else if (v == this) {
            // The bars are toggled only while a video is actually loaded; in the idle, preparing,
            // error or completed states the tap does nothing.
            if (mNiceVideoPlayer.isPlaying()
                    || mNiceVideoPlayer.isPaused()
                    || mNiceVideoPlayer.isBufferingPlaying()
                    || mNiceVideoPlayer.isBufferingPaused()) {
                setTopBottomVisible(!topBottomVisible);
            }
        } else if (v == mIndex) {
            if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onList();
            }
        } else if (v == mClarity) {
            changeClarity();
        } else if (v == fl_mark) {
            // A progress of 0 on the circle acts as the "ready" signal: a tap starts the circle
            // and asks the listener to add a mark, while any other value shows the
            // please_mark_tomany_times toast instead of adding a second mark.
            int progress = circleprogress.getCurrentProgress();
            if (progress == 0) {
                circleprogress.start();
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.addMark(v);
                }
            } else {
                ToastUitl.showShort(v.getContext().getString(R.string.please_mark_tomany_times));
            }
        } else if (v == iv_pack_in) {
            if (mOnPlayStateChangeListener != null) {
                mOnPlayStateChangeListener.onPackIn(v);
            }
        }
    }

    /**
     * Lets the host stop the circle animation that the mark button started, for example once its
     * addMark work is done.
     */
    public void circleProgressStop() {
        circleprogress.stop();
    }

    /**
     * Showing the clarity label here does not check the list; an empty or single-entry list still
     * shows the label, and changeClarity then refuses to open the popup.
     */
    public void setClarity(List<Clarity> clarities) {
        this.clarities = clarities;
        mClarity.setVisibility(View.VISIBLE);
    }

    /**
     * 切换清晰度
     */
    private void changeClarity() {
        // Zero or one entries leaves nothing to switch to, so only a toast is shown; a null list
        // is tested first so the size calls cannot fail.
        if (clarities == null || clarities.size() == 1 || clarities.size() == 0) {
            ToastUitl.showShort(getContext().getString(R.string.no_clarity_choose));
            return;
        }
        ClarityPopWindow clarityPop = (ClarityPopWindow) new ClarityPopWindow(mContext).createPopup();
        // Closing the popup restarts the auto-hide countdown that was cancelled when the popup
        // opened, so the bars cannot vanish while a choice is being made.
        clarityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startDismissTopBottomTimer();
            }
        });
        clarityPop.setOnClarityChooseClickListener(new ClarityPopWindow.OnClarityChooseClickListener() {
            @Override
            public void onClarityChooseClickListener(View v, String clerity, String url) {
                // The listener gets the chosen label and URL so it can switch sources; the label
                // text is updated even when no listener is set.
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onClarityChange(clerity, url);
                }
                mClarity.setText(clerity);
            }
        });
        clarityPop.setClarities(clarities);
        // The popup is anchored below the clarity label, shifted 15 px left and 10 px down.
        clarityPop.showAsDropDown(mClarity, -15, 10);
        cancelDismissTopBottomTimer();
    }

    /**
     * INVISIBLE rather than GONE keeps the label's space in the layout, so neighbouring bottom-bar
     * views do not move.
     */
    public void hideClarity() {
        mClarity.setVisibility(View.INVISIBLE);
    }

    /**
     * The speed view picks the speed itself and reports back through onSpeedChange; this click
     * only keeps the bars on screen while it does so.
     */
    private void changeSpeed() {
        cancelDismissTopBottomTimer();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the 0–100 seek-bar progress into a position for the time label; with duration
        // 200000 and progress 25 it computes 200000 * 25 / 100 = 50000. Only the label changes
        // here, the player is not moved.
        long duration = mNiceVideoPlayer.getDuration();
        long newPosition = (long) (duration * progress / 100f);
        mPosition.setText(NiceUtil.formatTime(newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Halting the periodic progress refresh while the thumb is held keeps updateProgress from
        // pulling it back to the playing position mid-drag.
        cancelUpdateProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A paused player is resumed before seeking, so releasing the thumb always leads to
        // playback.
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        long duration = mNiceVideoPlayer.getDuration();
        // Uses the same percentage conversion as onProgressChanged, so the position the player
        // seeks to matches the time the label showed during the drag.
        long newPosition = (long) (duration * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(newPosition);
        if (mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onSeek(newPosition);
        }
        // Both timers are restarted here: the auto-hide countdown and the progress refresh that
        // onStartTrackingTouch stopped.
        startDismissTopBottomTimer();
        startUpdateProgressTimer();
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

    /**
     * Left empty; the length value passed in is not used.
     */
    @Override
    public void setLenght(long length) {
    }

    public void showPack(boolean needPack) {
        iv_pack_in.setVisibility(needPack ? View.VISIBLE : View.GONE);
    }

    public void setPoints(List<IPoint> iPoints) {
        // The null check only covers the seek-bar field; the points are handed on to MarkSeekBar
        // unchanged.
        if (mSeek != null) mSeek.setPoints(iPoints);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        // Every state change hides the empty-URL panel and the download button, so showEmptyUrl
        // has to be called after the state change it should follow or it is undone.
        mUrlEmpty.setVisibility(View.GONE);
        mDownLoad.setVisibility(GONE);
        switch (playState) {
            // Case 1 shows the loading overlay with the preparing text and hides the cover image,
            // the error and completion panels, the top and bottom bars, the mark button and the
            // center start button.
            case 1:
                mImage.setVisibility(GONE);
                mLoading.setVisibility(View.VISIBLE);
                mProgress.start();
                mLoadText.setText("正在准备...");
                mError.setVisibility(View.GONE);
                mCompleted.setVisibility(View.GONE);
                mTop.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
                fl_mark.setVisibility(GONE);
                mCenterStart.setVisibility(View.GONE);
                break;
            case 2:
                // Case 2 starts the periodic progress refresh and stops the loading animation, but
                // leaves the overlay visible until case 3 hides it.
                startUpdateProgressTimer();
                mProgress.reset();
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onPrepared();
                }
                break;
            case 3:
                mLoading.setVisibility(View.GONE);
                mProgress.reset();
                // The speed control is shown from case 3 and hidden again in the error and
                // completion cases.
                mSpeed.setVisibility(View.VISIBLE);
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                startDismissTopBottomTimer();
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onPlaying();
                }
                break;
            case 4:
                mLoading.setVisibility(View.GONE);
                mProgress.reset();
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                // In case 4 the auto-hide countdown is cancelled, so the bars stay up for as long
                // as playback is paused.
                cancelDismissTopBottomTimer();
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onPause();
                }
                break;
            case 5:
                // Cases 5 and 6 both show the buffering text; 5 runs the loading animation, shows
                // the pause icon and keeps the auto-hide countdown, while 6 resets the animation,
                // shows the start icon and cancels the countdown, matching the playing and paused
                // cases above.
                mLoading.setVisibility(View.VISIBLE);
                mProgress.start();
                mRestartPause.setImageResource(R.drawable.ic_player_pause);
                mLoadText.setText("正在缓冲...");
                startDismissTopBottomTimer();
                break;
            case 6:
                mLoading.setVisibility(View.VISIBLE);
                mProgress.reset();
                mRestartPause.setImageResource(R.drawable.ic_player_start);
                mLoadText.setText("正在缓冲...");
                cancelDismissTopBottomTimer();
                break;
            case -1:
                cancelUpdateProgressTimer();
                // setTopBottomVisible(false) hides the top bar along with the others, so the top
                // bar is shown again right after to keep back available on the error screen.
                setTopBottomVisible(false);
                mTop.setVisibility(View.VISIBLE);
                mError.setVisibility(View.VISIBLE);
                mProgress.reset();
                mSpeed.setVisibility(GONE);
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onError();
                }
                break;
            case 7:
                // Case 7 stops progress refresh, hides the bars and shows the cover image and the
                // completion panel that holds the replay button.
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                mProgress.reset();
                mImage.setVisibility(View.VISIBLE);
                mCompleted.setVisibility(View.VISIBLE);
                mSpeed.setVisibility(GONE);
                if (mOnPlayStateChangeListener != null) {
                    mOnPlayStateChangeListener.onComplete();
                }
                break;
        }
    }

    /**
     * Not tied to a play state; the next onPlayStateChanged call hides this panel again.
     */
    public void showEmptyUrl() {
        mUrlEmpty.setVisibility(View.VISIBLE);
        mDownLoad.setVisibility(GONE);
    }

    /**
     * Only swaps the icon; visibility is left alone, and onPlayStateChanged keeps hiding the
     * button.
     */
    public void showDownload(boolean isDownload) {
        if (isDownload) {
            mDownLoad.setImageResource(R.drawable.nice_downloaded);
        } else {
            mDownLoad.setImageResource(R.drawable.nice_download);
        }
    }

    @Override
    public void onPlayModeChanged(int playMode) {
        // Modes 10, 11 and 12 all make the back button visible; any other value leaves it as it
        // is.
        switch (playMode) {
            case 10:
                mBack.setVisibility(View.VISIBLE);
                break;
            case 11:
                mBack.setVisibility(View.VISIBLE);
                break;
            case 12:
                mBack.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void reset() {
        // The flag is cleared directly rather than through setTopBottomVisible, so the top bar can
        // be shown below without the flag saying the bars are up.
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();
        // Clears both the played and the buffered tracks so that the next video starts from an
        // empty bar.
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);

        mCenterStart.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.VISIBLE);

        mBottom.setVisibility(View.GONE);
        fl_mark.setVisibility(GONE);

        mTop.setVisibility(View.VISIBLE);

        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mCompleted.setVisibility(View.GONE);
    }

    @Override
    protected void updateProgress() {
        // Called by the base class on its update timer; it pushes the current position, duration
        // and buffer percentage into the seek bar and labels, then reports the position to the
        // listener.
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        int bufferPercentage = mNiceVideoPlayer.getBufferPercentage();
        mSeek.setSecondaryProgress(bufferPercentage);
        // Computed in float so that large positions do not overflow an int; with position 30000
        // and duration 120000, 100 * 30000 / 120000 = 25. When duration is 0 the division gives
        // NaN or infinity, which the cast turns into 0 or Integer.MAX_VALUE.
        int progress = (int) (100f * position / duration);
        mSeek.setProgress(progress);
        KLog.i("eee", progress + "=====progress" + position + "cur" + duration + "duration");
        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));
        if (mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onProgress(position);
        }
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long toPosition) {
        mChangePositon.setVisibility(View.VISIBLE);
        mChangePositionCurrent.setText(NiceUtil.formatTime(toPosition));
        mChangePositionProgress.setProgress(newPositionProgress);
        // The seek bar and the position label are moved along with the gesture overlay so they
        // preview the target before the base class actually seeks.
        mSeek.setProgress(newPositionProgress);
        mPosition.setText(NiceUtil.formatTime(toPosition));
    }

    @Override
    protected void hideChangePosition() {
        mChangePositon.setVisibility(GONE);
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        mChangeVolume.setVisibility(View.VISIBLE);
        mChangeVolumeProgress.setProgress(newVolumeProgress);
    }

    @Override
    protected void hideChangeVolume() {
        mChangeVolume.setVisibility(GONE);
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        mChangeBrightness.setVisibility(View.VISIBLE);
        mChangeBrightnessProgress.setProgress(newBrightnessProgress);
    }

    @Override
    protected void hideChangeBrightness() {
        mChangeBrightness.setVisibility(GONE);
    }


    /**
     * Central switch for the overlay: the top bar, bottom bar and mark button share one
     * visibility, and the frame preview is always closed, whether showing or hiding.
     */
    private void setTopBottomVisible(boolean visible) {
        mTop.setVisibility(visible ? View.VISIBLE : View.GONE);

        mBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        fl_mark.setVisibility(visible ? View.VISIBLE : GONE);
        frame_container.setVisibility(GONE);
        topBottomVisible = visible;
        if (visible) {
            // The countdown is started only while playback is moving; while paused the bars stay
            // until tapped, and hiding cancels any countdown still pending.
            if (!mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isBufferingPaused()) {
                startDismissTopBottomTimer();
            }
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    private void startDismissTopBottomTimer() {
        // Cancelling first lets every call restart the full eight seconds instead of letting an
        // older countdown finish early.
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            // The interval equals the total, so onTick does no useful work and only onFinish
            // matters, hiding the bars eight seconds after the last restart.
            mDismissTopBottomCountDownTimer = new CountDownTimer(8000, 8000) {
                @Override
                public void onTick(long l) {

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

    public float getSpeed() {
        // Reads the speed currently chosen on the speed view, not the speed the player reports.
        return mSpeed.getCurSpeed().getSpeed();
    }

    @Override
    public void onSpeedChange(View view, PlaySpeed speed) {
        // The player and the speed view are both updated with the same value so the label matches
        // playback, then the auto-hide countdown restarts after the interaction.
        mNiceVideoPlayer.setSpeed(speed.getSpeed());
        mSpeed.setSpeed(speed.getSpeed());
        startDismissTopBottomTimer();
    }

    @Override
    public void onPointClick(final IPoint iPoint, int leftX) {
        // The point's progress is used as a fraction of the duration: a point at 0.5 in a
        // 120000-long video gives curPos 60000, which becomes the preview's time label.
        final long curPos = (long) (mNiceVideoPlayer.getDuration() * iPoint.getProgress());
        //显示当前点的时间,并把frame移到该点上方
        tv_frame_time.setText(NiceUtil.formatTime(curPos));

        RelativeLayout.LayoutParams container_lp = (RelativeLayout.LayoutParams) frame_container.getLayoutParams();
        int locations[] = {0, 0};
        mSeek.getLocationOnScreen(locations);
        // Places the preview's left edge left of the tapped point by DisplayUtil.dip2px(75); with
        // the seek bar at screen x 40, leftX 300 and a conversion result of 225, the left margin
        // is 40 + 300 - 225 = 115.
        final int moveX = locations[0] + leftX - DisplayUtil.dip2px(75);
        container_lp.leftMargin = moveX;
        frame_container.setLayoutParams(container_lp);

        //再次点击正在显示的同一个点时收起frame
        if (frame_container.getVisibility() == View.VISIBLE && curPoint != null && curPoint.getProgress() == iPoint.getProgress()) {
            frame_container.setVisibility(GONE);
            startDismissTopBottomTimer();
        } else {
            frame_container.setVisibility(View.VISIBLE);
            if (mOnPlayStateChangeListener != null) {
                // The listener is given the preview ImageView so it can load that point's frame
                // into it.
                mOnPlayStateChangeListener.onFrameShow(iPoint, iv_frame);
            }
            // New listeners are installed on each tap so they capture the point just tapped;
            // clicking the image resets the seek bar's point display, hands the point to the
            // listener and closes the preview.
            iv_frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetAllPointShow();
                    if (mOnPlayStateChangeListener != null) {
                        mOnPlayStateChangeListener.onFrameImgClick(iPoint);
                    }
                    frame_container.setVisibility(GONE);
                }
            });
            iv_frame_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_container.setVisibility(View.GONE);
                    if (mOnPlayStateChangeListener != null) {
                        mOnPlayStateChangeListener.onFrameDeleteClick(iPoint);
                    }
                }
            });
            // The auto-hide countdown is cancelled while the preview is open, so the bars it sits
            // over do not disappear under it.
            cancelDismissTopBottomTimer();
        }
        // Recorded in both branches, so a tap on a different point after closing compares against
        // the most recently tapped point.
        curPoint = iPoint;
    }


    public void resetAllPointShow() {
        mSeek.resetAllPointShow();
    }

    public void removePoint(IPoint iPoint) {
        mSeek.removePoint(iPoint);
    }

    public void addPoint(IPoint iPoint) {
        mSeek.addPoint(iPoint);
    }

    /**
     * 播放状态改变监听器
     */
    public interface OnPlayStateChangeListener {
        /**
         * Called with the pack-in view, which showPack shows or hides.
         */
        void onPackIn(View v);

        /**
         * Called with the mark button, and only when the circle progress was 0 and has just been
         * started.
         */
        void addMark(View v);

        void onPlaying();

        void onPause();

        void onPrepared();

        void onError();

        void onComplete();

        void onDownLoad();

        /**
         * Receives the current position on every updateProgress call, so it runs once per refresh
         * tick while playback is moving.
         */
        void onProgress(long cur);

        void onEmptyPlay();

        /**
         * Receives the position the player was just told to seek to after a drag; gesture seeks
         * shown by showChangePosition do not report here.
         */
        void onSeek(long sekno);

        void onBack();

        void onList();

        /**
         * Receives the label and URL chosen in the clarity popup; the controller only changes its
         * label text, and switching the source is left to this callback.
         */
        void onClarityChange(String desc, String urlss);

        /**
         * Called after the preview has already been hidden; removing the mark, for example with
         * removePoint, is left to the receiver.
         */
        void onFrameDeleteClick(IPoint iPoint);

        void onFrameImgClick(IPoint iPoint);

        /**
         * Called each time a different point's preview opens; the given ImageView is the one that
         * stays visible inside the frame container.
         */
        void onFrameShow(IPoint iPoint, ImageView iv_frame);
    }


}
