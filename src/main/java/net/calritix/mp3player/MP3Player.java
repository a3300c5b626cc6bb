/*
 * Plays one audio source by decoding it with MediaCodec on an AsyncTask and writing 16-bit PCM to
 * an AudioTrack. Each chunk also goes to an MP3Delegate, resampled to 44100 Hz stereo when the
 * source differs. play, pause and stop run on the caller's thread and steer the decode loop
 * through the volatile isStop and isPausing flags and mState. The loop holds decodeLock for its
 * whole run, and stop takes that lock before releasing the codec, so teardown waits for the loop
 * to exit. A URL must be set before play.
 */
package net.calritix.mp3player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import net.sourceforge.quarinex.Resample;
import net.ixrono.utils.ResampleUtils;
import net.ixrono.utils.treasure.CircularByteBuffer;

public class MP3Player {

    public enum State {
        PLAYING, STOPPED, PAUSING
    }

    private MediaExtractor extractor;
    private MediaCodec codec;
    private AudioTrack audioTrack;
    private CircularByteBuffer byteBuffer;
    /**
     * Index 0 is the number of source bytes consumed per resample step, and index 1 is the size of
     * the resampled block produced from them.
     */
    private int[] resampleSize;
    /**
     * The scale used by changeVolume, where 1000 leaves samples untouched.
     */
    private int volume;

    private int inputBufIndex;
    private int bufIndexCheck;
    private int lastInputBufIndex;

    private String mUrlString;

    private DelegateHandler mDelegateHandler = new DelegateHandler();

    private MP3Delegate playDelegate;

    private State mState = State.STOPPED;

    private volatile boolean isPausing = false;
    private volatile boolean isStop = false;
    private final Object decodeLock = new Object();

    public State getState() {
        return mState;
    }

    public void setPlayDelegate(MP3Delegate delegate) {
        this.playDelegate = delegate;
    }

    public void setUrlString(String url) {
        // isStop is false both before the first playback and during one. During playback
        // stop(false) tears down and reports onPlayerStopped. Otherwise mState is STOPPED and the
        // call does nothing.
        if (!isStop) {
            stop(false);
        }
        mUrlString = url;
        // Dropping the buffer also makes resampleSize get recomputed from the new source's first
        // chunk.
        if (byteBuffer != null) {
            byteBuffer.clear();
            byteBuffer = null;
        }
    }

    public void play() {
        switch (mState) {
            case STOPPED:

                // Flags are reset before the task starts, so the new loop sees no stop or pause
                // left from the last run.
                isStop = false;
                isPausing = false;
                bufIndexCheck = 0;
                lastInputBufIndex = -1;

                DecodeOperation decodeOperation = new DecodeOperation();
                decodeOperation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                mState = State.PLAYING;
                break;
            case PAUSING:
                // Resuming only clears the flag, and the spinning loop carries on from where it
                // was.
                isPausing = false;
                mState = State.PLAYING;
                break;
        }
    }

    public void pause() {
        switch (mState) {
            // The loop then skips all work on each pass, so no new data reaches the AudioTrack or
            // the delegate until play is called.
            case PLAYING:
                isPausing = true;
                mState = State.PAUSING;
                break;
        }
    }

    public void stop(boolean playEnd) {
        // From STOPPED nothing happens, so a second stop after teardown reports nothing. playEnd
        // chooses between onPlayEnd and onPlayerStopped.
        switch (mState) {
            case PAUSING:
            case PLAYING:
                isStop = true;
                mState = State.STOPPED;
                // Waits for the decode loop to see isStop and leave before the codec is
                // released under it.
                synchronized (decodeLock) {
                    // Java locks are reentrant, so the loop's own final stop call, made while its
                    // task holds decodeLock, gets in here without blocking.
                    relaxResources(true);
                }
                if (playEnd) {
                    mDelegateHandler.onPlayEnd(this);
                } else {
                    mDelegateHandler.onPlayerStopped(this);
                }
                break;
        }
    }

    public void seekTo(long position) {
        // The position is in microseconds, as MediaExtractor expects, and the seek lands on the
        // closest sync sample. Before the first play there is no extractor, so the call does
        // nothing.
        if (extractor != null)
            extractor.seekTo(position, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }

    public long getDuration() {
        // The extractor is created only in decodeLoop, so this needs a decode run to have started.
        // The result is track 0's duration in microseconds.
        MediaFormat format = extractor.getTrackFormat(0);
        return format.getLong(MediaFormat.KEY_DURATION);
    }

    private class DecodeOperation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            synchronized (decodeLock) {
                try {
                    decodeLoop();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A stop that already set STOPPED skips this branch, so a failure during
                    // teardown adds no error callback on top of the stop.
                    if (mState != State.STOPPED) {
                        isStop = true;
                        mState = State.STOPPED;
                        relaxResources(true);
                        mDelegateHandler.onPlayerError(MP3Player.this);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    public void setVolume(int volume) {
        // -1 resets the volume to 200 and tells the delegate through onInitVolume. Any other value
        // is stored as given.
        if (volume == -1) {
            mDelegateHandler.onInitVolume(200);
            this.volume = 200;
        } else {
            this.volume = volume;
        }
    }

    public int getVolume() {
        return this.volume;
    }

    /**
     * Scales 16-bit little-endian samples in place by tan(volume / 1000). For example, volume 200
     * gives tan(0.2) ≈ 0.203, so a sample of 10000 becomes 2027. A trailing odd byte is left as it
     * is.
     */
    private void changeVolume(byte[] b) {
        if (volume == 1000)
            return;
        double multiplier = Math.tan(volume / 1000.0000);
        short[] s = new short[b.length / 2];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .get(s);
        for (int i = 0; i < s.length; i++) {
            int value = (int) (s[i] * multiplier);
            // Above roughly volume 785 the multiplier passes 1, so samples are clipped to the
            // short range rather than left to wrap.
            if (value > 32767) {
                value = 32767;
            }
            if (value < -32768) {
                value = -32768;
            }
            s[i] = (short) value;
        }
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                .put(s);
    }

    private void decodeLoop() {
        if (extractor != null) {
            // After a stop the old extractor is kept for seekTo and getDuration, and it is
            // released only here.
            extractor.release();
        }
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(mUrlString);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        MediaFormat format = extractor.getTrackFormat(0);

        String mime = format.getString(MediaFormat.KEY_MIME);
        try {
            codec = MediaCodec.createDecoderByType(mime);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

        // A decoder creation failure is rethrown above and reported by the task as an error.
        codec.configure(format, null, null, 0);
        codec.start();

        ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();

        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        int CHANNEL_OUT = 0;
        // Only a count of 1 plays as mono, and every other count plays as stereo.
        switch (channelCount) {
            case 1:
                CHANNEL_OUT = AudioFormat.CHANNEL_OUT_MONO;
                break;
            default:
                CHANNEL_OUT = AudioFormat.CHANNEL_OUT_STEREO;
                break;
        }

        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate,
                CHANNEL_OUT, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                CHANNEL_OUT, AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                AudioTrack.MODE_STREAM);
        audioTrack.play();

        extractor.selectTrack(0);

        mDelegateHandler.onPlayerPlaybackStarted(this);

        Resample mResample = null;
        // For example, a 22050 Hz mono source gets Resample(22050, 44100, 1, 2).
        if (sampleRate != 44100 || channelCount != 2) {
            mResample = new Resample(sampleRate, 44100, channelCount, 2);
        }

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean sawInputEOS = false;
        boolean sawOutputEOS = false;
        int noOutputCounter = 0;
        int noOutputCounterLimit = 50;

        // noOutputCounter counts passes since the last non-empty output buffer. After 50 such
        // passes the loop ends even without end-of-stream.
        while (!sawOutputEOS && noOutputCounter < noOutputCounterLimit && !isStop) {
            if (isPausing)
                continue;

            noOutputCounter++;

            // pre-condition
            if (!sawInputEOS) {
                // Waits up to 10000 µs for a free input buffer. A negative index means none was
                // free, and this pass only drains output.
                inputBufIndex = codec.dequeueInputBuffer(10000);
                bufIndexCheck++;

                if (inputBufIndex >= 0) {
                    ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];
                    int sampleSize = extractor.readSampleData(dstBuf, 0);
                    long presentationTimeUs = 0;
                    // A negative size means no samples are left, so an empty buffer is queued with
                    // the end-of-stream flag to let the codec flush what it holds.
                    if (sampleSize < 0) {
                        sawInputEOS = true;
                        sampleSize = 0;
                    } else {
                        presentationTimeUs = extractor.getSampleTime();
                    }

                    // Reports each queued sample's presentation time in microseconds, and 0 for
                    // the end-of-stream buffer.
                    mDelegateHandler.updatePlayProgress(presentationTimeUs);
                    codec.queueInputBuffer(
                            inputBufIndex,
                            0,
                            sampleSize,
                            presentationTimeUs,
                            sawInputEOS ? MediaCodec.BUFFER_FLAG_END_OF_STREAM
                                    : 0);
                    if (!sawInputEOS)
                        extractor.advance();
                }
            }

            // Negative results other than INFO_OUTPUT_BUFFERS_CHANGED, such as a timeout, are
            // passed over.
            int res = codec.dequeueOutputBuffer(info, 10000);
            if (res >= 0) {
                if (info.size > 0)
                    noOutputCounter = 0;

                int outputBufIndex = res;
                ByteBuffer buf = codecOutputBuffers[outputBufIndex];

                byte[] chunk = new byte[info.size];
                buf.get(chunk);
                buf.clear();

                if (chunk.length > 0) {
                    // Volume is applied before both the AudioTrack and the delegate get the data,
                    // so the delegate receives scaled samples.
                    changeVolume(chunk);

                    audioTrack.write(chunk, 0, chunk.length);

                    if (sampleRate == 44100 && channelCount == 2) {
                        mDelegateHandler.onPlayerWriteData(chunk, 0, chunk.length);
                    } else {
                        if (mResample != null) {
                            if (byteBuffer == null) {
                                byteBuffer = new CircularByteBuffer(1024 * 1024);
                                // Block sizes are fixed from the length of the first chunk and are
                                // not measured again until byteBuffer is dropped.
                                resampleSize = ResampleUtils.getResampleChunkSize(
                                        chunk.length, sampleRate,
                                        channelCount);
                            }
                            try {
                                byteBuffer.getOutputStream().write(chunk);
                                // At most one block is resampled for each decoded chunk, and any
                                // extra bytes stay buffered for later passes.
                                if (byteBuffer.getAvailable() >= resampleSize[0]) {
                                    byte[] srcChunk = new byte[resampleSize[0]];
                                    byteBuffer.getInputStream().read(srcChunk);

                                    byte[] resampleChunk = new byte[resampleSize[1]];
                                    mResample.resmaple(srcChunk, resampleChunk, srcChunk.length);
                                    mDelegateHandler.onPlayerWriteData(resampleChunk, 0, resampleChunk.length);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                codec.releaseOutputBuffer(outputBufIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    sawOutputEOS = true;
                }
            } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                codecOutputBuffers = codec.getOutputBuffers();
            }
        }

        // When the loop ended by itself, mState is still PLAYING or PAUSING. This call then
        // reports onPlayEnd after output end-of-stream and onPlayerStopped after the no-output
        // limit.
        stop(sawOutputEOS);
    }

    private byte[] byteMerger(byte[] b) {
        byte[] byte2 = new byte[b.length / 2];
        for (int i = 0; i < byte2.length; i += 2) {
            byte2[i] = b[i * 2];
            byte2[i + 1] = b[i * 2 + 1];
        }
        return byte2;
    }

    private byte[] changeChannel(byte[] b, int channnelCount) {
        byte[] bs = null;
        switch (channnelCount) {
            case 1:
                bs = new byte[b.length * 2];
                for (int i = 0; i < b.length; i++) {
                    bs[i * 2] = b[i];
                    bs[i * 2 + 1] = b[i];
                }
                break;
        }

        return bs;
    }

    private void relaxResources(boolean release) {
        // release governs only the codec. The AudioTrack and the resample buffer are freed every
        // time, and the extractor is left alone.
        if (codec != null && release) {
            codec.stop();
            codec.release();
            codec = null;
        }

        if (audioTrack != null) {
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
        }

        if (byteBuffer != null) {
            byteBuffer.clear();
            byteBuffer = null;
        }
    }

    /**
     * Each method calls the delegate at once on the calling thread, posts no message, and skips
     * the call when no delegate is set. Most callbacks therefore arrive on the decode thread,
     * while those from an outside stop arrive on the thread that called stop.
     */
    private class DelegateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
        }

        private void onPlayerPlaybackStarted(MP3Player player) {
            if (playDelegate != null)
                playDelegate.onPlayerPlaybackStarted(player);
        }

        private void onPlayerWriteData(byte[] audioData, int offsetInBytes,	int sizeInBytes) {
            if (playDelegate != null)
                playDelegate.onPlayerWriteData(audioData, offsetInBytes,
                        sizeInBytes);
        }

        private void onPlayerStopped(MP3Player player) {
            if (playDelegate != null)
                playDelegate.onPlayerStopped(player);
        }

        private void onPlayEnd(MP3Player player) {
            if (playDelegate != null)
                playDelegate.onPlayEnd(player);
        }

        private void onPlayerError(MP3Player player) {
            if (playDelegate != null) {
                playDelegate.onPlayerError(player);
            }
        }

        private void onPlayerBuffering(MP3Player player) {
            if (playDelegate != null)
                playDelegate.onPlayerBuffering(player);
        }

        private void updatePlayProgress(long timeUs) {
            if (playDelegate != null)
                playDelegate.updatePlayProgress(timeUs);
        }

        private void onInitVolume(int volume) {
            if (playDelegate != null)
                playDelegate.onInitVolume(volume);
        }
    }
}
