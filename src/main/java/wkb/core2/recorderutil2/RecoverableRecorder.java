/*
 * Drives one screen recording by wiring a movie writer, a shared TimerService, a video encoder and
 * an audio encoder. prepare must run first and builds all four; start prepares the writer for the
 * path, starts the timer and audio encoder, and attaches the output buffers of two players as
 * audio channels. The video encoder is not started by start: it starts when the writer reports its
 * audio track ready through audioTrackReadyListener. Encoder callbacks hand formats and encoded
 * buffers straight to the writer, and the isRunning and paused flags make repeated start, pause,
 * continue and stop calls no-ops.
 */
package wkb.core2.recorderutil2;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import net.ixrono.utils.treasure.CircularByteBuffer;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.export.Watermark;

public class RecoverableRecorder implements RecoverableVideoEncoderDelegate, RecoverableAudioEncoderDelegate, IRecorder {
    private RecoverableMovieWriter mMovieWriter;
    private TimerService mTimerService;
    private RecoverableVideoEncoder mVideoEncoder;
    private RecoverableAudioEncoder mAudioEncoder;
    private OnErrorListener onErrorListener;
    private Watermark watermark;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Runs when the writer reports its audio track ready, and starts video encoding with the
     * watermark stored by start, so video frames are only produced once an audio track exists. A
     * RecorderException from the video encoder goes to onErrorListener, if one is set.
     */
    private RecoverableMovieWriter.AudioTrackReadyListener audioTrackReadyListener = new RecoverableMovieWriter.AudioTrackReadyListener() {

        @Override
        public void onReady() {
            try {
                mVideoEncoder.start(watermark);
            } catch (RecorderException e1) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e1.getMessage());
                }
            }
        }
    };

    private AtomicBoolean isRunning = new AtomicBoolean(false);
    private AtomicBoolean paused = new AtomicBoolean(false);
    private RecoverableWait recoverableWait;

    public int getIndex() {
        return 1;
    }

    /**
     * 该方法为准备方法
     *
     * @param mp
     * @param videoEncoderConfig
     */
    public void prepare(MediaProjection mp, VideoEncodeConfig videoEncoderConfig, int audioSource) {
        // Ignored while recording; otherwise every component is rebuilt, so an earlier writer and
        // encoders are replaced, not reused.
        if (isRunning.get()) {
            return;
        }
        this.audioSource = audioSource;
        mMovieWriter = new RecoverableMovieWriter(videoEncoderConfig);
        mMovieWriter.setAudioTrackReadyListener(audioTrackReadyListener);
        mTimerService = new TimerService();
        mVideoEncoder = new RecoverableVideoEncoder(mp, videoEncoderConfig, mTimerService);
        mVideoEncoder.setVideoEncoderDelegate(this);
        AudioEncodeConfig audioEncodeConfig = new AudioEncodeConfig(audioSource);
        mAudioEncoder = new RecoverableAudioEncoder(audioEncodeConfig, mTimerService, audioSource);
        mAudioEncoder.setAudioEncoderDelegate(this);
        paused.set(false);
        isRunning.set(false);

    }

    /**
     * 该方法为启动方法
     *
     * @param savePath
     */
    public void start(String savePath,Watermark watermark) {
        // A second start while running returns at once and does not replace the watermark.
        if (isRunning.get()) {
            return;
        }
        this.watermark = watermark;
        // Set before the writer is prepared; a failed prepare clears it again.
        isRunning.set(true);
        try {
            // The writer is prepared before the timer and audio encoder start, so it already has
            // its output path when audio data begins to arrive.
            mMovieWriter.prepare(savePath);
            mTimerService.start();
            mAudioEncoder.start();
            // Each player's output buffer at index 1 is registered as an audio input, and the same
            // index's flag is then switched on; stop clears the flags and removes the channels.
            addAudioChannel(CanvasUtils.getInstance().getUIMP3Player().getOutputByteBuffer(1));
            CanvasUtils.getInstance().getUIMP3Player().setFlag(1, true);
            addAudioChannel(CanvasUtils.getInstance().getSuperMP4Player().getOutputByteBuffer(1));
            CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, true);
        } catch (IOException e) {
            e.printStackTrace();
            isRunning.set(false);
            if (onErrorListener != null) {
                onErrorListener.onError(e.getMessage());
            }
        }
    }

    public void crop(boolean b) {
        if (mVideoEncoder != null) {
            mVideoEncoder.crop(b);
        }
    }

    /**
     * 暂停
     *
     * @return
     */
    public boolean pause() {
        // When not recording or already paused, nothing changes and the current pause state is
        // returned.
        if (!isRunning.get() || paused.get()) {
            return paused.get();
        }
        // The player flags are cleared first, then the writer, audio encoder, video encoder and
        // timer are paused in that order.
        CanvasUtils.getInstance().getUIMP3Player().setFlag(1, false);
        CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, false);
        mMovieWriter.pause();
        mAudioEncoder.pause();
        mVideoEncoder.pause();
        mTimerService.pause();
        paused.set(true);
        return paused.get();
    }

    public boolean isPause() {
        return paused.get();
    }

    /**
     * 恢复
     *
     * @return
     */
    public boolean contine() {
        // Resumes only a running, paused recording; otherwise it returns the unchanged pause
        // state.
        if (!isRunning.get() || !paused.get()) {
            return paused.get();
        }
        CanvasUtils.getInstance().getUIMP3Player().setFlag(1, true);
        CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, true);
        // Resume order is writer, timer, video, audio, so the writer and the clock are live again
        // before either encoder produces data.
        mMovieWriter.contine();
        mTimerService.contine();
        mVideoEncoder.contine();
        mAudioEncoder.contine();
        paused.set(false);
        return paused.get();

    }

    public void videoPause() {
        if (!isRunning.get()) {
            return;
        }
        // Only the video encoder is affected; the audio encoder, timer and writer keep running.
        mVideoEncoder.vodeoPause();
    }

    public void videoContinue() {
        if (!isRunning.get()) {
            return;
        }
        mVideoEncoder.videoContinue();
    }

    /**
     * 停止录制
     */
    public void stop() {
        // Stop detaches the players, stops the timer and audio encoder, then the video encoder,
        // whose stop waits for its encoding thread to end, and stops the writer last, after both
        // encoders.
        if (!isRunning.get()) {
            return;
        }
        CanvasUtils.getInstance().getUIMP3Player().setFlag(1, false);
        removeAudioChannel(CanvasUtils.getInstance().getUIMP3Player().getOutputByteBuffer(1));
        CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, false);
        removeAudioChannel(CanvasUtils.getInstance().getSuperMP4Player().getOutputByteBuffer(1));
        mTimerService.stop();
        mAudioEncoder.stop();
        mVideoEncoder.stop();
        mMovieWriter.stop();
        isRunning.set(false);
    }

    public boolean isRunning() {
        return isRunning.get();
    }

    /**
     * mTimerService is created in prepare, so calling this before prepare throws a
     * NullPointerException.
     */
    public long getDuration() {
        return mTimerService.getDuration();
    }


    /**
     * These four callbacks are called by the encoders and pass data straight to the writer; a
     * RecorderException from the writer is printed and swallowed, not sent to onErrorListener.
     */
    @Override
    public void onVideoFormatChanged(MediaFormat newFormat) {
        try {
            mMovieWriter.addVideoTrack(newFormat);
        } catch (RecorderException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoBufferAvailable(ByteBuffer outData, MediaCodec.BufferInfo vBufferInfo) {
        try {
            mMovieWriter.writeVideo(outData, vBufferInfo);
        } catch (RecorderException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioFormatChanged(MediaFormat newFormat) {
        try {
            mMovieWriter.addAudioTrack(newFormat);
        } catch (RecorderException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAudioBufferAvailable(ByteBuffer outData, MediaCodec.BufferInfo outBufferInfo) {
        try {
            mMovieWriter.writeAudio(outData, outBufferInfo);
        } catch (RecorderException e) {
            e.printStackTrace();
        }
    }

    public void addAudioChannel(CircularByteBuffer inputByteBuffer) {
        mAudioEncoder.addAudioChannel(inputByteBuffer);
    }

    public void removeAudioChannel(CircularByteBuffer inputByteBuffer) {
        mAudioEncoder.removeAudioChannel(inputByteBuffer);
    }

    /**
     * The listener reaches the audio encoder only if prepare has already built it; an audio
     * encoder created by a later prepare does not receive it.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
        if (mAudioEncoder != null) {
            mAudioEncoder.setOnErrorListener(listener);
        }
    }
}
