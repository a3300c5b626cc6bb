/*
 * prepare must return true before start, since start uses the recorder and encoder it creates;
 * stop ends the worker thread and then releases both. prepare also writes derived sizes back into
 * the shared parameters object. One worker thread reads PCM slices into a ring of reusable
 * buffers, queues each into the encoder with a time relative to the first read, then drains every
 * ready output to the collecter. The volatile running flag is how stop tells the worker to end.
 */
package net.ixrito.live2.core;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.nio.ByteBuffer;

import net.ixrito.live2.common.AECUtils;
import net.ixrito.live2.rtmp.RESFlvData;
import net.ixrito.live2.rtmp.RESFlvDataCollecter;

/**
 * Records the microphone, encodes it to AAC with MediaCodec and hands each encoded frame to the
 * collecter as an FLV audio tag body; the first tag is the AAC sequence header.
 */
public class RESAudioClient {
    private static final String TAG = "RESAudioClient";

    private final RESCoreParameters coreParameters;
    private AudioRecord audioRecord;
    private MediaCodec encoder;
    private AECUtils aecUtils;
    private RESAudioBuff[] audioBuffs;
    private AudioRecordThread recordThread;
    private volatile boolean running;

    public RESAudioClient(RESCoreParameters parameters) {
        this.coreParameters = parameters;
    }

    /**
     * Opens the microphone and the encoder; false when either is not available.
     */
    public boolean prepare() {
        RESCoreParameters p = coreParameters;
        // Slice bytes are samples per slice times channels times 2 bytes per sample; e.g. 1024
        // samples in stereo give 1024 × 2 × 2 = 4096.
        int bytesPerSlice = p.audioRecoderSliceSize * p.mediacodecAACChannelCount * 2;
        int minBufferSize = AudioRecord.getMinBufferSize(p.audioRecoderSampleRate,
                p.audioRecoderChannelConfig, p.audioRecoderFormat);
        // getMinBufferSize returns a negative error code for unsupported settings, so anything not
        // positive means recording cannot be set up.
        if (minBufferSize <= 0) {
            return false;
        }
        // The record buffer holds at least four slices, or more if the platform minimum is larger;
        // e.g. a minimum of 3584 against 4 × 4096 = 16384 gives 16384. The encoder's max input is
        // one slice, because each queued input is one read.
        p.audioRecoderBufferSize = Math.max(minBufferSize, bytesPerSlice * 4);
        p.mediacodecAACMaxInputSize = bytesPerSlice;
        audioBuffs = new RESAudioBuff[p.audioBufferQueueNum];
        for (int i = 0; i < audioBuffs.length; i++) {
            audioBuffs[i] = new RESAudioBuff(p.audioRecoderFormat, bytesPerSlice);
        }
        try {
            audioRecord = new AudioRecord(p.audioRecoderSource, p.audioRecoderSampleRate,
                    p.audioRecoderChannelConfig, p.audioRecoderFormat, p.audioRecoderBufferSize);
            // A recorder that did not initialize cannot record; release frees whatever was created
            // so far.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                release();
                return false;
            }
            MediaFormat format = MediaFormat.createAudioFormat(p.mediacodecAACMime,
                    p.audioRecoderSampleRate, p.mediacodecAACChannelCount);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, p.mediacodecAACBitRate);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, p.mediacodecAACMaxInputSize);
            encoder = MediaCodec.createEncoderByType(p.mediacodecAACMime);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            Log.e(TAG, "prepare failed", e);
            release();
            return false;
        }
        // Echo cancellation is attached to the recorder's audio session only once both objects
        // exist.
        aecUtils = new AECUtils();
        aecUtils.initAEC(audioRecord.getAudioSessionId());
        return true;
    }

    public void start(RESFlvDataCollecter collecter) {
        // The encoder starts before recording so the first read can be queued, and running is set
        // before the thread starts, otherwise its loop would exit at once.
        encoder.start();
        audioRecord.startRecording();
        running = true;
        recordThread = new AudioRecordThread(collecter);
        recordThread.start();
    }

    public void stop() {
        running = false;
        if (recordThread != null) {
            try {
                // Waits at most one second for the worker to notice running is false; release runs
                // afterwards whether or not the thread has ended.
                recordThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            recordThread = null;
        }
        release();
    }

    public int getSessionId() {
        return audioRecord == null ? 0 : audioRecord.getAudioSessionId();
    }

    /**
     * Each resource is checked for null and nulled after release, so this works after a partial
     * prepare and when called a second time.
     */
    private void release() {
        if (aecUtils != null) {
            aecUtils.destroyAEC();
            aecUtils = null;
        }
        if (audioRecord != null) {
            try {
                // stop throws IllegalStateException on a recorder that never started, as after a
                // failed prepare; catching it lets release still run.
                audioRecord.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (encoder != null) {
            try {
                encoder.stop();
            } catch (IllegalStateException e) {
                // never started
            }
            encoder.release();
            encoder = null;
        }
    }

    private class AudioRecordThread extends Thread {
        private final RESFlvDataCollecter collecter;
        private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        /**
         * -1 marks that nothing has been read yet; the first successful read sets the time base,
         * so timestamps start at 0.
         */
        private long startTimeUs = -1;
        private int buffIndex;

        AudioRecordThread(RESFlvDataCollecter collecter) {
            super("RESAudioRecordThread");
            this.collecter = collecter;
        }

        @Override
        public void run() {
            while (running) {
                RESAudioBuff buff = audioBuffs[buffIndex];
                // Buffers are taken round-robin; with 3 buffers the index runs 0, 1, 2, 0.
                buffIndex = (buffIndex + 1) % audioBuffs.length;
                int size = audioRecord.read(buff.buff, 0, buff.buff.length);
                // A read of 0 or a negative error code skips this slice, and the loop tries again
                // while running.
                if (size <= 0) {
                    continue;
                }
                buff.isReadyToFill = false;
                long nowUs = System.nanoTime() / 1000;
                if (startTimeUs < 0) {
                    startTimeUs = nowUs;
                }
                // Waits up to 10 ms (10000 µs) for an input buffer; if none frees up, the slice is
                // dropped and the loop goes on to drain output.
                int inIndex = encoder.dequeueInputBuffer(10000);
                if (inIndex >= 0) {
                    ByteBuffer in = encoder.getInputBuffers()[inIndex];
                    in.clear();
                    in.put(buff.buff, 0, size);
                    // Presentation time is microseconds since the first read, measured on the
                    // monotonic nanoTime clock.
                    encoder.queueInputBuffer(inIndex, 0, size, nowUs - startTimeUs, 0);
                }
                buff.isReadyToFill = true;
                drain();
            }
        }

        private void drain() {
            while (true) {
                // A timeout of 0 only polls, so draining never holds up the recording loop.
                int outIndex = encoder.dequeueOutputBuffer(info, 0);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // On a format change the codec-specific data csd-0 is sent as the sequence
                    // header with timestamp 0.
                    ByteBuffer csd = encoder.getOutputFormat().getByteBuffer("csd-0");
                    if (csd != null) {
                        sendTag(csd, 0, csd.remaining(), true, 0);
                    }
                } else if (outIndex >= 0) {
                    // Config-flagged buffers are skipped because the header already came from the
                    // output format, and empty buffers carry no audio; every dequeued buffer is
                    // still released so the encoder can reuse it.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer out = encoder.getOutputBuffers()[outIndex];
                        // Microseconds become milliseconds for the tag; e.g. 23219 µs gives 23.
                        sendTag(out, info.offset, info.size, false, (int) (info.presentationTimeUs / 1000));
                    }
                    encoder.releaseOutputBuffer(outIndex, false);
                } else if (outIndex != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    return;
                }
            }
        }

        /**
         * FLV audio tag body: 0xAF (AAC, 44 kHz, 16 bit, stereo flag as FLV requires for AAC),
         * then 0 for the sequence header or 1 for a raw frame, then the bytes.
         */
        private void sendTag(ByteBuffer src, int offset, int size, boolean sequenceHeader, int dts) {
            RESFlvData flvData = new RESFlvData();
            // Two header bytes come before the payload, so a 300-byte frame becomes 302 bytes.
            flvData.byteBuffer = new byte[size + 2];
            flvData.byteBuffer[0] = (byte) 0xAF;
            flvData.byteBuffer[1] = (byte) (sequenceHeader ? 0 : 1);
            // duplicate gives a separate position and limit over the same bytes, so the copy
            // leaves the encoder buffer's own position untouched.
            ByteBuffer view = src.duplicate();
            view.position(offset);
            view.limit(offset + size);
            view.get(flvData.byteBuffer, 2, size);
            flvData.size = flvData.byteBuffer.length;
            flvData.dts = dts;
            flvData.flvTagType = RESFlvData.FLV_RTMP_PACKET_TYPE_AUDIO;
            collecter.collect(flvData, RESFlvData.FLV_RTMP_PACKET_TYPE_AUDIO);
        }
    }
}
