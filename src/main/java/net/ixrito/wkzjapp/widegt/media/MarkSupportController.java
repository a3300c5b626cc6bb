/*
 * Drives the overlay of a video player: it inflates one layout, wires its views to this
 * controller, and turns player state callbacks into the visibility of the loading, error,
 * completion and control views. Player events arrive through onPlayStateChanged and
 * updateProgress. User actions arrive through onClick, the seek bar, the speed view and the mark
 * points, and go either to mNiceVideoPlayer or to the optional OnPlayStateChangeListener. The top
 * bar, bottom bar and mark button share the topBottomVisible flag and an 8-second countdown that
 * hides them, which many actions cancel or restart. The seek bar works on a 0–100 scale that is
 * converted to milliseconds using the player's duration, while mark points carry a 0–1 fraction
 * and open a thumbnail box placed above the tapped point.
 */
package net.ixrito.wkzjapp.widegt.media;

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
import net.ixrito.wkzjapp.widegt.CircleProgress;
import net.ixrito.wkzjapp.widegt.markseekbar.IPoint;
import net.ixrito.wkzjapp.widegt.markseekbar.MarkSeekBar;
import net.ixrito.wkzjapp.widegt.popwindow.ClarityPopWindow;

/**
 * One object acts as the listener for its own views, for seek bar changes, for speed changes and
 * for mark point taps, so the callbacks below all share the same fields.
 */
public class MarkSupportController extends NiceVideoPlayerPushAnyWhereController
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SpeedPlayView.OnSpeedChangeListener, MarkSeekBar.OnMarkSeekBarElementClickListener {

    private SlackLoadingView mProgress;
    private AppCompatTextView mClarity;
    private SpeedPlayView mSpeed;
    private ImageView           mCenterStart;
    private View                mIndex;
    private ImageView           mPackIn;
    private ImageView mImage;
    private ImageView           mRestart_pause;
    private ImageView           mDownLoad;
    private ImageView           mEmptyPlay;
    private FrameLayout         fl_mark;
    private CircleProgress      circleprogress;
    private LinearLayout        frame_container;
    private ImageView           iv_frame;
    private AppCompatTextView   tv_frame_time;
    private ImageView           iv_frame_delete;

    private TextView            mPosition;
    private TextView            mDuration;
    private MarkSeekBar         mSeek;

    private ImageView mBack;
    private TextView  mTitle;

    private LinearLayout mBottom;
    private LinearLayout mTop;
    private View         mBackLoading;
    private View         mBackComplete;

    private LinearLayout      mChangePositon;
    private TextView          mChangePositionCurrent;
    private ProgressBar       mChangePositionProgress;
    private LinearLayout      mChangeBrightness;
    private ProgressBar       mChangeBrightnessProgress;
    private LinearLayout      mChangeVolume;
    private ProgressBar       mChangeVolumeProgress;

    private FrameLayout mLoading;
    private TextView    mLoadText;

    private LinearLayout      mError;
    private TextView          mRetry;
    private TextView          mReplay;

    private FrameLayout mCompleted;
    private LinearLayout mUrlEmpty;
    /**
     * Null until setClarity is called; changeClarity needs at least two entries before it opens
     * the picker.
     */
    private List<Clarity> clarities;
    private Context           mContext;
    /**
     * Tracks whether the top and bottom bars are shown, so a tap on the controller can flip them;
     * reset() sets it back to false.
     */
    private boolean           topBottomVisible;
    /**
     * Created on the first call to startDismissTopBottomTimer and reused after that, so cancel and
     * start always act on the same instance.
     */
    private CountDownTimer    mDismissTopBottomCountDownTimer;
    /**
     * Optional; every call on it in this class is guarded by a null check.
     */
    private OnPlayStateChangeListener mOnPlayStateChangeListener;
    /**
     * The point whose frame was last toggled in onPointClick; a later tap on a point with equal
     * progress counts as a tap on the same point.
     */
    private IPoint curPoint;


    public void setmOnPlayStateChangeListener(OnPlayStateChangeListener mOnPlayStateChangeListener) {
        this.mOnPlayStateChangeListener = mOnPlayStateChangeListener;
    }

    /**
     * mContext must be set before init(), because init inflates the layout with it.
     */
    public MarkSupportController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Empty; single taps reach this controller through onClick, because init registers this as its
     * own click listener.
     */
    @Override
    protected void onSingleClick(View view) {


    }

    /**
     * A double tap toggles only between playing and paused; in the buffering states neither branch
     * matches, so nothing happens.
     */
    @Override
    protected void onDoublick(View view) {
        if (mNiceVideoPlayer.isPlaying()) {
            mNiceVideoPlayer.pause();
        } else if (mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
    }

    private void init() {
        // Inflating with attachToRoot true makes the layout's views children of this controller,
        // which lets the findViewById calls below find them.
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
        mPackIn = (ImageView) findViewById(R.id.iv_pack_in);
        mBottom = (LinearLayout) findViewById(R.id.bottom);
        mRestart_pause = (ImageView) findViewById(R.id.restart_or_pause);
        mPosition = (TextView) findViewById(R.id.position);
        mDuration = (TextView) findViewById(R.id.duration);
        mSeek = (MarkSeekBar) findViewById(R.id.seek);
        mIndex = findViewById(R.id.tv_index);
        mClarity = (AppCompatTextView)findViewById(R.id.tv_clarity);
        fl_mark = (FrameLayout) findViewById(R.id.fl_mark);
        circleprogress = ((CircleProgress) this.findViewById(R.id.circleprogress));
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
        frame_container = ((LinearLayout) this.findViewById(R.id.frame_container));
        iv_frame = (ImageView) this.findViewById(R.id.iv_frame);
        tv_frame_time = (AppCompatTextView) this.findViewById(R.id.tv_frame_time);
        iv_frame_delete = (ImageView) this.findViewById(R.id.iv_frame_delete);




        // Each view is routed into onClick below; onPointClick later replaces the listeners on
        // iv_frame and iv_frame_delete with its own per-point handlers.
        mCenterStart.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRestart_pause.setOnClickListener(this);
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
        setOnClickListener(this);

        mSpeed.setOnSpeedChangeListener(this);
        mClarity.setOnClickListener(this);
        iv_frame.setOnClickListener(this);
        iv_frame_delete.setOnClickListener(this);

        fl_mark.setOnClickListener(this);

        mPackIn.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v == mCenterStart) {
            // The center button starts playback only from idle; in any other state it is ignored.
            if (mNiceVideoPlayer.isIdle()) {
                mNiceVideoPlayer.start();
            }
        }else if (v == mBack || v == mBackLoading || v == mBackComplete) {
            // Back first leaves full screen, then the tiny window; only when the player is in
            // neither mode is the host told through onBack.
            if (mNiceVideoPlayer.isFullScreen()) {
                mNiceVideoPlayer.exitFullScreen();
            } else if (mNiceVideoPlayer.isTinyWindow()) {
                mNiceVideoPlayer.exitTinyWindow();
            }else {
                if(mOnPlayStateChangeListener !=  null){
                    mOnPlayStateChangeListener.onBack();
                }
            }
        }else if (v == mRestart_pause) {
            // The pause button also covers both buffering states, so the user can pause or resume
            // while the loading view is shown.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
                mNiceVideoPlayer.pause();
            } else if (mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPaused()) {
                mNiceVideoPlayer.restart();
            }
        }else if (v == mRetry) {
            mNiceVideoPlayer.restart();
        }else if (v == mReplay) {
            // Replay reuses the retry branch, so both end in restart().
            mRetry.performClick();
        }else if (v == mSpeed) {
            changeSpeed();
        }else if (v == mDownLoad) {
            if(mOnPlayStateChangeListener != null){
                mOnPlayStateChangeListener.onDownLoad();
            }
        }else if (v == mEmptyPlay) {
            if(mOnPlayStateChangeListener != null){
                mOnPlayStateChangeListener.onEmptyPlay();
            }
        }else if (v == this) {
            // Taps on the controller background toggle the bars only while playing, paused or
            // buffering; in idle, preparing, error or completed states they are ignored.
            if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isPaused() || mNiceVideoPlayer.isBufferingPlaying() || mNiceVideoPlayer.isBufferingPaused()) {
                setTopBottomVisible(!topBottomVisible);
            }
        }else if(v == mIndex){
            if(mOnPlayStateChangeListener !=  null){
                mOnPlayStateChangeListener.onList();
            }
        }else if(v == mClarity){
            changeClarity();
        }else if(v == fl_mark){
            // A progress of 0 means no mark countdown is running, so a new mark is started and the
            // host is asked to add it; any other value shows a toast instead, which limits how
            // often marks can be added.
            if (circleprogress.getCurrentProgress() == 0) {
                circleprogress.start();
               if(mOnPlayStateChangeListener != null){
                   mOnPlayStateChangeListener.addMark(v);
               }
            } else {
                ToastUitl.showShort(v.getContext().getString(R.string.please_mark_tomany_times));
            }
        }else if(v == mPackIn){
            if(mOnPlayStateChangeListener != null){
                mOnPlayStateChangeListener.onPackIn(v);
            }
        }
    }

    /**
     * Lets the host stop the mark countdown from outside, for example once its own handling of
     * addMark has finished.
     */
    public void circleProgressStop() {
        circleprogress.stop();
    }

    /**
     * Storing the list also shows the clarity label; hideClarity does the reverse.
     */
    public void setClarity(List<Clarity> clarities){
        this.clarities = clarities;
        mClarity.setVisibility(View.VISIBLE);
    }

    private void changeClarity() {

        // A null, empty or single-entry list leaves nothing to choose from, so only a toast is
        // shown.
        if(clarities == null || clarities.size() == 1 || clarities.size() == 0){
            ToastUitl.showShort(getContext().getString(R.string.no_clarity_choose));
            return;
        }


        ClarityPopWindow clarityPop =  (ClarityPopWindow) new ClarityPopWindow(mContext).createPopup();
        clarityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startDismissTopBottomTimer();
            }
        });
        clarityPop.setOnClarityChooseClickListener(new ClarityPopWindow.OnClarityChooseClickListener() {
            @Override
            public void onClarityChooseClickListener(View v, String name, String tag) {
                if(mOnPlayStateChangeListener != null){
                    mOnPlayStateChangeListener.onClarityChange(name,tag);
                }
                // The label takes the chosen name after the host has been told, so it shows the
                // choice even without a listener.
                mClarity.setText(name);
            }
        });
        clarityPop.setClarities(clarities);
        clarityPop.showAsDropDown(mClarity, -15, 10);
        cancelDismissTopBottomTimer();
    }

    public void hideClarity(){
        mClarity.setVisibility(View.INVISIBLE);
    }

    /**
     * Only keeps the bars on screen while the speed view is used; onSpeedChange restarts the
     * countdown once a speed is picked.
     */
    private void changeSpeed() {
        cancelDismissTopBottomTimer();
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        long duration = mNiceVideoPlayer.getDuration();
        long newPosition = (long) (duration * progress / 100f);
        mPosition.setText(NiceUtil.formatTime(newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the periodic updater keeps it from moving the thumb back while the user drags.
        cancelUpdateProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mNiceVideoPlayer.isBufferingPaused() || mNiceVideoPlayer.isPaused()) {
            mNiceVideoPlayer.restart();
        }
        long duration = mNiceVideoPlayer.getDuration();
        long newPosition = (long) (duration * seekBar.getProgress() / 100f);
        mNiceVideoPlayer.seekTo(newPosition);
        if (mOnPlayStateChangeListener != null) {
            mOnPlayStateChangeListener.onSeek(newPosition);
        }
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

    @Override
    public void setLenght(long length) {

    }

    public void showPack(boolean show){
        // GONE rather than INVISIBLE, so the button gives up its space in the layout.
        mPackIn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setPoints(List<IPoint> points){
        if(mSeek != null){
            mSeek.setPoints(points);
        }
    }




    @Override
    protected void onPlayStateChanged(int playState) {
        mUrlEmpty.setVisibility(GONE);
        switch (playState) {
            case 1: // preparing
                // Preparing hides the cover, the bars, the mark button and the center start, so
                // only the loading view with its spinner is left.
                mImage.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                mProgress.start();
                mLoadText.setText("正在准备...");
                mError.setVisibility(View.GONE);
                mCompleted.setVisibility(View.GONE);
                mTop.setVisibility(View.GONE);
                mBottom.setVisibility(View.GONE);
                fl_mark.setVisibility(View.GONE);
                mCenterStart.setVisibility(View.GONE);
                break;
            case 2: // prepared
                // Prepared starts the progress updater but leaves the loading view up; it is
                // hidden once the playing state arrives.
                startUpdateProgressTimer();
                mProgress.reset();
                if(mOnPlayStateChangeListener !=  null){
                    mOnPlayStateChangeListener.onPrepared();
                }
                break;
            case 3: // playing
                mLoading.setVisibility(GONE);
                mProgress.reset();
                mSpeed.setVisibility(View.VISIBLE);
                mRestart_pause.setImageResource(R.drawable.ic_player_pause);
                // While playing, the bars hide themselves after the countdown.
                startDismissTopBottomTimer();
                if(mOnPlayStateChangeListener != null){
                    mOnPlayStateChangeListener.onPlaying();
                }
                break;
            case 4: // paused
                mLoading.setVisibility(GONE);
                mProgress.reset();
                mRestart_pause.setImageResource(R.drawable.ic_player_start);
                // While paused, the countdown is cancelled so the bars stay visible.
                cancelDismissTopBottomTimer();
                if(mOnPlayStateChangeListener != null){
                    mOnPlayStateChangeListener.onPause();
                }
                break;
            case 5: // buffering while playing
                mLoading.setVisibility(VISIBLE);
                mProgress.start();
                mRestart_pause.setImageResource(R.drawable.ic_player_pause);
                mLoadText.setText("正在缓冲...");
                // Buffering while playing keeps the pause icon and the auto-hide countdown, since
                // playback will resume by itself.
                startDismissTopBottomTimer();
                break;
            case 6: // buffering while paused
                mLoading.setVisibility(VISIBLE);
                mProgress.reset();
                mRestart_pause.setImageResource(R.drawable.ic_player_start);
                mLoadText.setText("正在缓冲...");
                cancelDismissTopBottomTimer();
                break;
            case -1: // error
                // Error first hides the bars and the frame box, then shows the top bar again so
                // its back button stays reachable above the error view.
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                mTop.setVisibility(View.VISIBLE);
                mError.setVisibility(View.VISIBLE);
                mProgress.reset();
                mSpeed.setVisibility(GONE);
                if(mOnPlayStateChangeListener != null){
                    mOnPlayStateChangeListener.onError();
                }
                break;
            case 7: // completed
                // Completion stops the updater, hides the bars and shows the cover image behind
                // the completion view that holds the replay button.
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                mProgress.reset();
                mImage.setVisibility(View.VISIBLE);
                mCompleted.setVisibility(View.VISIBLE);
                mSpeed.setVisibility(GONE);
                if(mOnPlayStateChangeListener != null){
                    mOnPlayStateChangeListener.onComplete();
                }
                break;
        }
    }

    public void showEmptyUrl() {
        // The download button is hidden as well; the empty view goes away again at the next state
        // change.
        mUrlEmpty.setVisibility(View.VISIBLE);
        mDownLoad.setVisibility(GONE);
    }

    public void showDownload(boolean isDownload){
        if(isDownload){
            mDownLoad.setImageResource(R.drawable.nice_downloaded);
        }else {
            mDownLoad.setImageResource(R.drawable.nice_download);
        }
    }


    @Override
    public void onPlayModeChanged(int playMode) {
        // Each of the three handled modes shows the back button; any other value leaves it as it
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
        topBottomVisible = false;
        cancelUpdateProgressTimer();
        cancelDismissTopBottomTimer();
        mSeek.setProgress(0);
        mSeek.setSecondaryProgress(0);

        mCenterStart.setVisibility(View.VISIBLE);
        mImage.setVisibility(View.VISIBLE);
        mBottom.setVisibility(View.GONE);
        fl_mark.setVisibility(View.GONE);
        mTop.setVisibility(View.VISIBLE);

        mLoading.setVisibility(View.GONE);
        mError.setVisibility(View.GONE);
        mCompleted.setVisibility(View.GONE);
    }

    @Override
    protected void updateProgress() {
        long position = mNiceVideoPlayer.getCurrentPosition();
        long duration = mNiceVideoPlayer.getDuration();
        int bufferPercentage = mNiceVideoPlayer.getBufferPercentage();

        mSeek.setSecondaryProgress(bufferPercentage);
        int progress = (int) (100f * position / duration);
        mSeek.setProgress(progress);

        KLog.i("eee",progress + "=====progress" + position +"cur" + duration + "duration");

        mPosition.setText(NiceUtil.formatTime(position));
        mDuration.setText(NiceUtil.formatTime(duration));



        // The host receives the raw position in milliseconds on every update tick.
        if(mOnPlayStateChangeListener !=  null){
            mOnPlayStateChangeListener.onProgress(position);
        }
    }

    @Override
    protected void showChangePosition(long duration, int newPositionProgress, long toPosition) {
        mChangePositon.setVisibility(View.VISIBLE);
        Long newPosition = toPosition;
        mChangePositionCurrent.setText(NiceUtil.formatTime(newPosition));
        mChangePositionProgress.setProgress(newPositionProgress);
        mSeek.setProgress(newPositionProgress);
        mPosition.setText(NiceUtil.formatTime(newPosition));
    }

    @Override
    protected void hideChangePosition() {
        mChangePositon.setVisibility(View.GONE);
    }

    @Override
    protected void showChangeVolume(int newVolumeProgress) {
        mChangeVolume.setVisibility(View.VISIBLE);
        mChangeVolumeProgress.setProgress(newVolumeProgress);
    }

    @Override
    protected void hideChangeVolume() {
        mChangeVolume.setVisibility(View.GONE);
    }

    @Override
    protected void showChangeBrightness(int newBrightnessProgress) {
        mChangeBrightness.setVisibility(View.VISIBLE);
        mChangeBrightnessProgress.setProgress(newBrightnessProgress);
    }

    @Override
    protected void hideChangeBrightness() {
        mChangeBrightness.setVisibility(View.GONE);
    }

    /**
     * Also always hides the frame box, so a thumbnail never outlives the bars. The countdown
     * starts only when showing the bars during playback; while paused they stay until toggled.
     */
    private void setTopBottomVisible(boolean visible) {
        mTop.setVisibility(visible ? View.VISIBLE : View.GONE);
        mBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
        fl_mark.setVisibility(visible ? View.VISIBLE : View.GONE);
        frame_container.setVisibility(View.GONE);
        topBottomVisible = visible;
        if (visible) {
            if (!mNiceVideoPlayer.isPaused() && !mNiceVideoPlayer.isBufferingPaused()) {
                startDismissTopBottomTimer();
            }
        } else {
            cancelDismissTopBottomTimer();
        }
    }

    private void startDismissTopBottomTimer() {
        // Cancelling first means every call restarts a full 8 seconds instead of leaving the old
        // deadline in place.
        cancelDismissTopBottomTimer();
        if (mDismissTopBottomCountDownTimer == null) {
            // The tick interval equals the length, so onTick does no work and only onFinish
            // matters, hiding the bars.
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
        // Reads the speed currently held by the speed view, which onSpeedChange keeps in step with
        // the player.
        return mSpeed.getCurSpeed().getSpeed();
    }

    @Override
    public void onSpeedChange(View view, PlaySpeed speed) {
        mNiceVideoPlayer.setSpeed(speed.getSpeed());
        mSpeed.setSpeed(speed.getSpeed());
        startDismissTopBottomTimer();
    }


    @Override
    public void onPointClick(final IPoint point, int leftX) {

        long duration = mNiceVideoPlayer.getDuration();
        long newPosition = (long) (duration *point.getProgress());
        tv_frame_time.setText(NiceUtil.formatTime(newPosition));
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) frame_container.getLayoutParams();

        int[] position = new int[2];
        mSeek.getLocationOnScreen(position);

        // leftX is added to the seek bar's x on screen, then 75 dp is subtracted to move the box
        // left of the point before it is set as the left margin.
        int moveX = position[0] + leftX - DisplayUtil.dip2px(75);

        layoutParams1.leftMargin = moveX;
        frame_container.setLayoutParams(layoutParams1);


        // clicking the same point again while its frame is shown hides the frame
        if(frame_container.getVisibility() == View.VISIBLE && curPoint != null && curPoint.getProgress() == point.getProgress()){
            frame_container.setVisibility(GONE);
            startDismissTopBottomTimer();
        }else {
            // Shows the box and hands iv_frame to the host to fill. It then installs new listeners
            // bound to this point, which replace the ones set in init.
            frame_container.setVisibility(View.VISIBLE);
            if(mOnPlayStateChangeListener != null){
                mOnPlayStateChangeListener.onFrameShow(point,iv_frame);
            }

            iv_frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the thumbnail clears the highlight on all points, tells the host
                    // which point was chosen and closes the box.
                    resetAllPointShow();
                    if(mOnPlayStateChangeListener != null){
                        mOnPlayStateChangeListener.onFrameImgClick(point);
                    }
                    frame_container.setVisibility(View.GONE);
                }
            });

            iv_frame_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    frame_container.setVisibility(View.GONE);
                    if(mOnPlayStateChangeListener != null){
                        mOnPlayStateChangeListener.onFrameDeleteClick(point);
                    }
                }
            });
            // The countdown is cancelled so the bars do not vanish while a thumbnail is open.
            cancelDismissTopBottomTimer();

        }
        // Stored in both branches, so a third tap on the same point shows its frame again.
        curPoint = point;
    }

    /**
     * Delegates to the seek bar; the image click handler in onPointClick calls this before telling
     * the host.
     */
    public void  resetAllPointShow(){
       mSeek.resetAllPointShow();
    }

    public void removePoint(IPoint point){
        mSeek.removePoint(point);
    }

    public void addPoint(IPoint point){
        mSeek.addPoint(point);
    }

    /**
     * Callbacks to the host for player states and overlay actions; each one is optional, because
     * the controller checks for a null listener before every call.
     */
    public interface OnPlayStateChangeListener{

        void onPrepared();

        void onPlaying();

        void onPause();

        void onError();

        void onComplete();

        void onSeek(long position);

        /**
         * Called on every updateProgress tick, not only when the position changes.
         */
        void onProgress(long position);

        void onBack();

        void onDownLoad();

        void onList();

        void onEmptyPlay();

        void onClarityChange(String name, String tag);

        /**
         * Gets the point and the ImageView in the frame box, so the host can load that point's
         * picture into it.
         */
        void onFrameShow(IPoint point, ImageView iv);

        /**
         * Receives the mark button view itself, and only when no mark countdown is running.
         */
        void addMark(View v);

        void onFrameImgClick(IPoint point);

        void onFrameDeleteClick(IPoint point);

        void onPackIn(View v);

    }

}
