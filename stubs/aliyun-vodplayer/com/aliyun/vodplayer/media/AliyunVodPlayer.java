// Stand-in for Aliyun's cloud VOD/live player (com.aliyun.vodplayer.media.AliyunVodPlayer). Its
// native player and the cloud streams can't be had here: prepareAsync starts loading and, after a
// connect timeout, answers through OnErrorListener that the stream can't be reached; the player
// then stays in the Error state until prepared again. Nothing is ever rendered.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    public static final int ERROR_LOADING_TIMEOUT = 4008;
    private static final long CONNECT_TIMEOUT_MS = 3000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mDebugInfo = new HashMap<>();
    private PlayerState mState = PlayerState.Idle;
    private AliyunLocalSource mSource;
    private Surface mSurface;
    private boolean mAutoPlay;
    private boolean mMute;
    private int mVolume = 100;
    private int mMaxBufferDuration;

    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnStoppedListener mOnStoppedListener;
    private OnTimeShiftUpdaterListener mOnTimeShiftUpdaterListener;
    private OnSeekLiveCompletionListener mOnSeekLiveCompletionListener;
    private OnInfoListener mOnInfoListener;
    private OnLoadingListener mOnLoadingListener;

    private final Runnable mConnectTimeout = new Runnable() {
        @Override
        public void run() {
            mState = PlayerState.Error;
            if (mOnLoadingListener != null) {
                mOnLoadingListener.onLoadEnd();
            }
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(ERROR_LOADING_TIMEOUT, 0,
                        "stream not reachable: " + (mSource == null ? null : mSource.getSource()));
            }
        }
    };

    public AliyunVodPlayer(Context context) {
        mContext = context;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        mOnFirstFrameStartListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setOnStoppedListner(OnStoppedListener l) {
        mOnStoppedListener = l;
    }

    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener l) {
        mOnTimeShiftUpdaterListener = l;
    }

    public void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener l) {
        mOnSeekLiveCompletionListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnLoadingListener(OnLoadingListener l) {
        mOnLoadingListener = l;
    }

    public void enableNativeLog() {
    }

    public void setMaxBufferDuration(int duration) {
        mMaxBufferDuration = duration;
    }

    public void setVolume(int volume) {
        mVolume = volume;
    }

    public void setMuteMode(boolean mute) {
        mMute = mute;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void surfaceChanged() {
    }

    public void prepareAsync(AliyunLocalSource source) {
        mSource = source;
        mHandler.removeCallbacks(mConnectTimeout);
        mState = PlayerState.Idle;
        mDebugInfo.put("create_player", String.valueOf(System.currentTimeMillis()));
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadStart();
        }
        mHandler.postDelayed(mConnectTimeout, CONNECT_TIMEOUT_MS);
    }

    public void start() {
        if (mState == PlayerState.Prepared || mState == PlayerState.Paused) {
            mState = PlayerState.Started;
        }
    }

    public void pause() {
        if (mState == PlayerState.Started) {
            mState = PlayerState.Paused;
        }
    }

    public void stop() {
        mHandler.removeCallbacks(mConnectTimeout);
        if (mState != PlayerState.Released) {
            mState = PlayerState.Stopped;
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStopped();
            }
        }
    }

    public void release() {
        mHandler.removeCallbacks(mConnectTimeout);
        mState = PlayerState.Released;
        mSurface = null;
    }

    public boolean isPlaying() {
        return mState == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public Map<String, String> getAllDebugInfo() {
        return new HashMap<>(mDebugInfo);
    }

    /** No frame has been decoded, so there is nothing to capture. */
    public Bitmap snapShot() {
        return null;
    }
}
