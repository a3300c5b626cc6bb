// Stand-in for com.xiao.nicevideoplayer.NiceVideoPlayerController (xiaoyanger's NiceVideoPlayer as copied
// into the app, not served by the registry): the base of the views laid over a NiceVideoPlayer. It is
// told each state and mode change, ticks updateProgress() once a second while asked to, and turns drags
// into seeking (sideways), brightness (up or down on the left half) and volume (right half).
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class NiceVideoPlayerController extends FrameLayout implements View.OnTouchListener {

    private static final int THRESHOLD = 80;
    private static final long PROGRESS_PERIOD = 1000;

    private final Context mContext;
    protected INiceVideoPlayer mNiceVideoPlayer;

    private final Handler mProgressHandler = new Handler(Looper.getMainLooper());
    private boolean mProgressTimerRunning;
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mProgressTimerRunning) {
                updateProgress();
                mProgressHandler.postDelayed(this, PROGRESS_PERIOD);
            }
        }
    };

    private float mDownX;
    private float mDownY;
    private boolean mNeedChangePosition;
    private boolean mNeedChangeVolume;
    private boolean mNeedChangeBrightness;
    private long mGestureDownPosition;
    private float mGestureDownBrightness;
    private int mGestureDownVolume;
    private long mNewPosition;

    public NiceVideoPlayerController(Context context) {
        super(context);
        mContext = context;
        setOnTouchListener(this);
    }

    public void setNiceVideoPlayer(INiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract ImageView imageView();

    public abstract void setLenght(long length);

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void onPlayModeChanged(int playMode);

    protected abstract void reset();

    protected abstract void updateProgress();

    protected abstract void showChangePosition(long duration, int newPositionProgress, long newPosition);

    protected abstract void hideChangePosition();

    protected abstract void showChangeVolume(int newVolumeProgress);

    protected abstract void hideChangeVolume();

    protected abstract void showChangeBrightness(int newBrightnessProgress);

    protected abstract void hideChangeBrightness();

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        mProgressTimerRunning = true;
        mProgressHandler.postDelayed(mProgressTick, PROGRESS_PERIOD);
    }

    protected void cancelUpdateProgressTimer() {
        mProgressTimerRunning = false;
        mProgressHandler.removeCallbacks(mProgressTick);
    }

    /** Whether drags on this controller seek and change brightness and volume. */
    protected boolean gesturesEnabled() {
        return mNiceVideoPlayer != null && mNiceVideoPlayer.isFullScreen();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!gesturesEnabled() || mNiceVideoPlayer == null) {
            return false;
        }
        if (mNiceVideoPlayer.isIdle() || mNiceVideoPlayer.isError() || mNiceVideoPlayer.isPreparing()
                || mNiceVideoPlayer.isPrepared() || mNiceVideoPlayer.isCompleted()) {
            hideChangePosition();
            hideChangeBrightness();
            hideChangeVolume();
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mNeedChangePosition = false;
                mNeedChangeVolume = false;
                mNeedChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                if (!mNeedChangePosition && !mNeedChangeVolume && !mNeedChangeBrightness) {
                    if (Math.abs(deltaX) >= THRESHOLD) {
                        cancelUpdateProgressTimer();
                        mNeedChangePosition = true;
                        mGestureDownPosition = mNiceVideoPlayer.getCurrentPosition();
                    } else if (Math.abs(deltaY) >= THRESHOLD) {
                        if (mDownX < getWidth() * 0.5f) {
                            mNeedChangeBrightness = true;
                            mGestureDownBrightness = currentBrightness();
                        } else {
                            mNeedChangeVolume = true;
                            mGestureDownVolume = mNiceVideoPlayer.getVolume();
                        }
                    }
                }
                if (mNeedChangePosition) {
                    long duration = mNiceVideoPlayer.getDuration();
                    long toPosition = (long) (mGestureDownPosition + duration * deltaX / Math.max(1, getWidth()));
                    mNewPosition = Math.max(0, Math.min(duration, toPosition));
                    int progress = duration > 0 ? (int) (100f * mNewPosition / duration) : 0;
                    showChangePosition(duration, progress, mNewPosition);
                    return true;
                }
                if (mNeedChangeBrightness) {
                    float brightness = mGestureDownBrightness - deltaY * 3 / Math.max(1, getHeight());
                    brightness = Math.max(0f, Math.min(1f, brightness));
                    setBrightness(brightness);
                    showChangeBrightness((int) (100f * brightness));
                    return true;
                }
                if (mNeedChangeVolume) {
                    int maxVolume = mNiceVideoPlayer.getMaxVolume();
                    int volume = mGestureDownVolume + (int) (-deltaY * maxVolume * 3 / Math.max(1, getHeight()));
                    volume = Math.max(0, Math.min(maxVolume, volume));
                    mNiceVideoPlayer.setVolume(volume);
                    showChangeVolume(maxVolume > 0 ? (int) (100f * volume / maxVolume) : 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mNeedChangePosition) {
                    mNeedChangePosition = false;
                    mNiceVideoPlayer.seekTo(mNewPosition);
                    hideChangePosition();
                    startUpdateProgressTimer();
                    return true;
                }
                if (mNeedChangeBrightness) {
                    mNeedChangeBrightness = false;
                    hideChangeBrightness();
                    return true;
                }
                if (mNeedChangeVolume) {
                    mNeedChangeVolume = false;
                    hideChangeVolume();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private float currentBrightness() {
        Activity activity = NiceUtil.scanForActivity(mContext);
        if (activity == null) {
            return 0.5f;
        }
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? 0.5f : brightness;
    }

    private void setBrightness(float brightness) {
        Activity activity = NiceUtil.scanForActivity(mContext);
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness;
            activity.getWindow().setAttributes(params);
        }
    }
}
