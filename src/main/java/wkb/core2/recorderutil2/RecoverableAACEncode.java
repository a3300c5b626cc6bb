package wkb.core2.recorderutil2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * AAC encoder over MediaCodec for 44.1 kHz 16-bit stereo PCM: each offered buffer is queued with
 * its time and the encoded output is handed to the listener.
 */
public class RecoverableAACEncode {

    public interface OnEncodeListener {
        void onFormatChange();

        void onEncode(MediaCodec.BufferInfo bufferInfo, ByteBuffer data);
    }

    private static final String MIME = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int BIT_RATE = 128000;
    private static final long TIMEOUT_US = 10000;

    private MediaCodec codec;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public void prepare() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 64 * 1024);
            codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (Exception e) {
            e.printStackTrace();
            codec = null;
        }
    }

    /**
     * Encodes one buffer of PCM taken at timeNs (nanoseconds) and drains what the codec has ready.
     */
    public synchronized void offerEncoder(byte[] pcm, OnEncodeListener listener, long timeNs) {
        if (codec == null || pcm == null) {
            return;
        }
        int offset = 0;
        while (offset < pcm.length) {
            int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
            if (inIndex < 0) {
                break;
            }
            ByteBuffer in = codec.getInputBuffer(inIndex);
            in.clear();
            int size = Math.min(in.remaining(), pcm.length - offset);
            in.put(pcm, offset, size);
            // Bytes already queued from this buffer advance the time: 4 bytes per stereo sample.
            long ptsUs = timeNs / 1000 + (offset / (2 * CHANNELS)) * 1000000L / SAMPLE_RATE;
            codec.queueInputBuffer(inIndex, 0, size, ptsUs, 0);
            offset += size;
        }
        drain(listener);
    }

    private void drain(OnEncodeListener listener) {
        while (true) {
            int outIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (listener != null) {
                    listener.onFormatChange();
                }
            } else if (outIndex >= 0) {
                ByteBuffer out = codec.getOutputBuffer(outIndex);
                boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && bufferInfo.size > 0 && listener != null) {
                    out.position(bufferInfo.offset);
                    out.limit(bufferInfo.offset + bufferInfo.size);
                    listener.onEncode(bufferInfo, out);
                }
                codec.releaseOutputBuffer(outIndex, false);
            }
        }
    }

    public synchronized void close() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            codec.release();
            codec = null;
        }
    }
}
