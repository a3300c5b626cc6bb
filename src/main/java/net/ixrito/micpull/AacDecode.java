/*
 * Wraps an Android MediaCodec AAC decoder. prepare() configures and starts it for raw mono 44100
 * Hz AAC-LC frames. decode() pushes one frame in and drains every output buffer that is ready into
 * the listener, and stop() stops and releases the codec. decode() needs prepare() to have
 * succeeded first, because it uses mDecoder directly. Nothing blocks: both dequeue calls use a
 * zero timeout, so a frame is dropped when no input buffer is free, and output that becomes ready
 * later is drained on a later decode() call.
 */
package net.ixrito.micpull;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AacDecode {

    /**
     * Values for the format's channel count and sample rate, not MediaFormat key names.
     */
    private static final int KEY_CHANNEL_COUNT = 1;
    private static final int KEY_SAMPLE_RATE = 44100;

    private static final String TAG = "AacDecode";
    private MediaCodec mDecoder = null;
    /**
     * Number of decode() calls whose first output dequeue returned no buffer; read through
     * getCount().
     */
    private int count = 0;

    private OnMicReceivedListener onMicReceivedListener;

    public void setOnMicReceivedListener(OnMicReceivedListener onMicReceivedListener) {
        this.onMicReceivedListener = onMicReceivedListener;
    }

    public void start() {
        prepare();
    }

    /**
     * Returns false only when creating the codec throws IOException; exceptions thrown by
     * configure or start are not caught here and reach the caller.
     */
    public boolean prepare() {
        try {
            //音频采用AAC, H264采用AVC,视频还有其他编码采用，唯一使用时需要注意采用库支持的解码器
            String mime = "audio/mp4a-latm";
            mDecoder = MediaCodec.createDecoderByType(mime);

            final MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, mime);
            format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, KEY_CHANNEL_COUNT);
            format.setInteger(MediaFormat.KEY_SAMPLE_RATE, KEY_SAMPLE_RATE);
            // Zero marks the input as raw AAC frames without ADTS headers, so the decoder depends
            // on the csd-0 bytes set below for its stream setup.
            format.setInteger("is-adts", 0);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            byte[] data = new byte[]{(byte) 0x12, (byte) 0x08};
            ByteBuffer csd = ByteBuffer.wrap(data);
            format.setByteBuffer("csd-0", csd);
            mDecoder.configure(format, null, null, 0);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (null == mDecoder) {
            return false;
        } else {
            mDecoder.start();
            return true;
        }

    }

    public void decode(byte[] data, int offset, int length) {
        ByteBuffer[] codecInputBuffers = mDecoder.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = mDecoder.getOutputBuffers();
        try {
            long kTimeOutUs = 0;
            int inputBufIndex = mDecoder.dequeueInputBuffer(kTimeOutUs);
            if (inputBufIndex >= 0) {
                ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];
                ((Buffer) dstBuf).clear();
                // Assumes length fits the input buffer; put throws BufferOverflowException
                // otherwise, and the catch below only logs it, so that frame is lost.
                dstBuf.put(data, offset, length);
                // Every frame is queued with presentation time 0 and no flags.
                mDecoder.queueInputBuffer(inputBufIndex, 0, length, 0, 0);
            }
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = mDecoder.dequeueOutputBuffer(bufferInfo, kTimeOutUs);
            if (outputBufferIndex < 0) {
                ++count;
            }
            // Drains until dequeueOutputBuffer returns a negative value, which covers try-again as
            // well as format-change and buffers-changed indications.
            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = codecOutputBuffers[outputBufferIndex];
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.get(outData);
                //清空缓存
                ((Buffer) outputBuffer).clear();
                if (onMicReceivedListener != null) {
                    onMicReceivedListener.receive(outData, 0, bufferInfo.size);
                }
                mDecoder.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mDecoder
                        .dequeueOutputBuffer(bufferInfo, kTimeOutUs);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }

    }

    public int getCount() {
        return count;
    }

    public void stop() {
        try {
            if (mDecoder != null) {
                mDecoder.stop();
                mDecoder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
