/*
 * Feeds encoded video and audio samples into a MediaMuxerUtils instance, whose muxer thread writes
 * an MP4 through SequenceEncoderMp4 while a RecoverableMp4MuxerInfoCache logs the layout to a side
 * text file. Calls must run prepare(path), then addAudioTrack, then addVideoTrack. Only
 * addVideoTrack checks for a track count of two, and it is what sets isRunning and the muxer
 * format. Until then, writeVideo and writeAudio drop their data. stop() ends the muxer thread,
 * resets the track slots and deletes the side file.
 */
package wkb.core2.recorderutil2;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.junheng.jcode.core.MediaMuxerUtils;
import com.roger.mp4muxerdemo.jcodec.SequenceEncoderMp4;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RecoverableMovieWriter {
    private static final int INVALID_INDEX = -1;
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    /**
     * Counts the tracks added. Only prepare resets it, not stop, so prepare must run before each
     * new recording.
     */
    private AtomicInteger mTrackCount = new AtomicInteger(0);
    private AtomicBoolean mMediaMuxerStarted = new AtomicBoolean(false);
    private SequenceEncoderMp4 sequenceEncoderMp4;
    private RecoverableMp4MuxerInfoCache cache;
    private VideoEncodeConfig videoEncoderConfig;
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    private AtomicBoolean videoFirst = new AtomicBoolean(false);
    private final MediaMuxerUtils muxerUtils;

    public RecoverableMovieWriter(VideoEncodeConfig videoEncoderConfig) {
        this.videoEncoderConfig = videoEncoderConfig;
        muxerUtils = MediaMuxerUtils.Companion.getMuxerRunnableInstance();
    }

    public void prepare(String path) throws IOException {
        // Does nothing while a recording runs; otherwise it clears the count and the started flag
        // before opening a new output.
        if (!isRunning.get()) {
            mTrackCount.set(0);
            isRunning.set(false);
            mMediaMuxerStarted.set(false);
            init(path);
            // init() catches IOException and leaves the encoder null; that is turned into an
            // IOException for the caller here.
            if (sequenceEncoderMp4 == null) {
                throw new IOException("Failed to create the MP4 encoder for " + path);
            }
        }
    }

    private void init(String path) {
        // 1.prepare path.
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // 2.init MediaMuxer.
        try {
            // The side file is named after the output path's name plus .txt, and the cache places
            // it under its own directory.
            cache = new RecoverableMp4MuxerInfoCache(VideoRepairUtils.getNameByPath(path) + ".txt");
            sequenceEncoderMp4 = new SequenceEncoderMp4(file, cache, false);
            muxerUtils.setSequenceEncoderMp4(sequenceEncoderMp4);
            muxerUtils.startMuxerThread();
        } catch (IOException e) {
            e.printStackTrace();
            sequenceEncoderMp4 = null;
        }
    }

    public synchronized void addVideoTrack(MediaFormat format) throws RecorderException {
        // Each track may be added once per session; stop() resets the slot.
        if (mVideoTrackIndex != INVALID_INDEX) {
            throw new RecorderException("视频轨道已添加");
        }
        mVideoTrackIndex = 0;
        int value = mTrackCount.incrementAndGet();
        // For example, audio then video gives counts 1 and then 2 here, which starts muxing. The
        // started flag keeps setMediaFormat to a single call.
        if (!mMediaMuxerStarted.get() && value == 2) {    //音视频轨均添加完毕，开始合成
            isRunning.set(true);
            muxerUtils.setMediaFormat();
            mMediaMuxerStarted.set(true);
        }

    }

    public void writeVideo(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) throws RecorderException {
        if (isRunning.get()) {
            if (mVideoTrackIndex == INVALID_INDEX) {
                throw new RecorderException("视频轨道未添加");
            }
            // Video always goes to muxer track 0 and audio to track 1, matching the fixed indexes
            // set in the add methods. Samples are queued for the muxer thread rather than written
            // here.
            muxerUtils.addMuxerData(new MediaMuxerUtils.MuxerData(0,
                    RecoverableUtils.clone(outputBuffer), RecoverableUtils.cloneBufferInfo(bufferInfo)));
        }
    }

    public synchronized void addAudioTrack(MediaFormat format) throws RecorderException {
        if (mAudioTrackIndex != INVALID_INDEX) {
            throw new RecorderException("音频轨道已添加");
        }
        mAudioTrackIndex = 1;
        mTrackCount.incrementAndGet();
        // The ready listener is the cue that addVideoTrack can now complete the pair and start
        // muxing.
        if (audioTrackReadyListener != null) {
            audioTrackReadyListener.onReady();
        }
    }

    public void writeAudio(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) throws RecorderException {
        if (isRunning.get()) {
            if (mAudioTrackIndex == INVALID_INDEX) {
                throw new RecorderException("音频轨道未添加");
            }
            muxerUtils.addMuxerData(new MediaMuxerUtils.MuxerData(1,
                    RecoverableUtils.clone(outputBuffer), RecoverableUtils.cloneBufferInfo(bufferInfo)));

        }
    }

    public void stop() {
        // This also runs when a writer was prepared but never started, so the muxer thread and the
        // cache are released either way.
        if (isRunning.get() || sequenceEncoderMp4 != null) {
            isRunning.set(false);
            sequenceEncoderMp4 = null;
            resetIndex();
            if (muxerUtils != null) {
                muxerUtils.stopMuxerThread();
            }
            if (cache != null) {
                cache.closeAll();
                cache.deleteCacheFile();
            }
        }

    }

    private void resetIndex() {
        mVideoTrackIndex = INVALID_INDEX;
        mAudioTrackIndex = INVALID_INDEX;
    }

    private AudioTrackReadyListener audioTrackReadyListener;

    public void setAudioTrackReadyListener(AudioTrackReadyListener audioTrackReadyListener) {
        this.audioTrackReadyListener = audioTrackReadyListener;
    }

    public interface AudioTrackReadyListener {
        void onReady();
    }

    private AtomicBoolean dataReady = new AtomicBoolean(false);

    public void pause() {
        dataReady.set(false);
        videoFirst.set(!videoFirst.get());
    }

    public void contine() {
    }
}
