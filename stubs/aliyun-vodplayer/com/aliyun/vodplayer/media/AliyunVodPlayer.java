// Stand-in for Aliyun's cloud VOD/live player (com.aliyun.vodplayer.media.AliyunVodPlayer). Its
// native player can't be had here: Android's own MediaPlayer plays the source on the surface
// given, and its events reach the app's listeners as the SDK's (prepared, first frame, completion,
// error). It never seeks or time-shifts, so those listeners are never called. A snapshot is a
// blank frame of the video's size (nothing is drawn); a source with no picture has none.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

public class AliyunVodPlayer implements IAliyunVodPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mDebugInfo = new HashMap<>();
    private PlayerState mState = PlayerState.Idle;
    private String mSource;
    private boolean mAutoPlay;
    private boolean mMute;
    private int mVolume = 100;

    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private OnStoppedListener mOnStoppedListener;
    private OnInfoListener mOnInfoListener;
    private OnLoadingListener mOnLoadingListener;

    public AliyunVodPlayer(Context context) {
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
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
    }

    public void setOnStoppedListner(OnStoppedListener l) {
        mOnStoppedListener = l;
    }

    public void setOnTimeShiftUpdaterListener(OnTimeShiftUpdaterListener l) {
    }

    public void setOnSeekLiveCompletionListener(OnSeekLiveCompletionListener l) {
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnLoadingListener(OnLoadingListener l) {
        mOnLoadingListener = l;
    }

    /**
     * Does nothing here; the real player turns on its native log output.
     */
    public void enableNativeLog() {
    }

    /**
     * The duration is ignored; the real player limits its buffer by it.
     */
    public void setMaxBufferDuration(int duration) {
    }

    public void setVolume(int volume) {
        mVolume = volume;
        float level = mMute ? 0 : mVolume / 100f;
        mPlayer.setVolume(level, level);
    }

    public void setMuteMode(boolean mute) {
        mMute = mute;
        setVolume(mVolume);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    /**
     * Does nothing here; the real player adjusts its rendering to the changed surface.
     */
    public void surfaceChanged() {
    }

    public void prepareAsync(AliyunLocalSource source) {
        mSource = source.getSource();
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.reset();
        mState = PlayerState.Idle;
        mDebugInfo.put("create_player", String.valueOf(System.currentTimeMillis()));
        if (mOnLoadingListener != null) {
            // Loading is reported only around preparation, and onLoadProgress is never called; the
            // real player also reports buffering and its progress during playback.
            mOnLoadingListener.onLoadStart();
        }
        try {
            mPlayer.setDataSource(mSource);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mState = PlayerState.Prepared;
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadEnd();
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared();
        }
        if (mAutoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mState = PlayerState.Completed;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = PlayerState.Error;
        if (mOnLoadingListener != null) {
            mOnLoadingListener.onLoadEnd();
        }
        if (mOnErrorListener != null) {
            // The codes are Android MediaPlayer's what and extra, not the SDK's own error codes,
            // and the message is built here.
            mOnErrorListener.onError(what, extra, "cannot play " + mSource);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(what, extra);
        }
        return false;
    }

    public void start() {
        if (mState == PlayerState.Prepared || mState == PlayerState.Paused) {
            boolean first = mState == PlayerState.Prepared;
            mPlayer.start();
            mState = PlayerState.Started;
            // Fired when start leaves Prepared, not when a frame is drawn as in the real player.
            if (first && mOnFirstFrameStartListener != null) {
                mOnFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }

    public void pause() {
        if (mState == PlayerState.Started) {
            mPlayer.pause();
            mState = PlayerState.Paused;
        }
    }

    public void stop() {
        if (mState != PlayerState.Released) {
            mHandler.removeCallbacksAndMessages(null);
            mPlayer.reset();
            mState = PlayerState.Stopped;
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStopped();
            }
        }
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
        mState = PlayerState.Released;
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

    /** The frame shown while it plays a picture: blank, as nothing is drawn, at its size; else null. */
    public Bitmap snapShot() {
        return isPlaying() && mPlayer.getVideoWidth() > 0 && mPlayer.getVideoHeight() > 0 ? Bitmap.createBitmap(mPlayer.getVideoWidth(), mPlayer.getVideoHeight(), Bitmap.Config.ARGB_8888) : null;
    }
}
