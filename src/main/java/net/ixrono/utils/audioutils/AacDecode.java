/*
 * Wraps an Android MediaCodec AAC decoder for raw (non-ADTS) AAC-LC, mono at 44100 Hz, and hands
 * each decoded output buffer to a listener. start or prepare must run before decode. decode pushes
 * one input chunk and, without blocking, drains every output buffer ready at that moment. stop
 * ends and releases the codec, and count tallies decode calls that found no output ready.
 */
package net.ixrono.utils.audioutils;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AacDecode {
    private static final String TAG = "AacDecode";

    private int count = 0;
    private MediaCodec mDecoder;
    private AacDecodeListener aacDecodeListener;
    private static final int KEY_CHANNEL_COUNT = 1;
    private static final int KEY_SAMPLE_RATE = 44100;

    public void setAacDecodeListener(AacDecodeListener listener){
        this.aacDecodeListener = listener;
    }

    public void start(){
        prepare();
    }

    /**
     * Returns false when creating the codec throws IOException. start ignores this result.
     */
    public boolean prepare(){
        boolean isOk = false;
        try {
            String mine = MediaFormat.MIMETYPE_AUDIO_AAC;
            mDecoder = MediaCodec.createDecoderByType(mine);
            MediaFormat inputFormat = new MediaFormat();
            inputFormat.setString(MediaFormat.KEY_MIME, mine);
            inputFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, KEY_CHANNEL_COUNT);
            inputFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, KEY_SAMPLE_RATE);
            inputFormat.setInteger(MediaFormat.KEY_IS_ADTS, 0);
            inputFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                    MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // Codec-specific data supplied as csd-0. It has to match the stream described by the
            // keys above.
            byte[] cscData = new byte[] { 0x12, 0x08 };
            ByteBuffer bb = ByteBuffer.wrap(cscData);
            inputFormat.setByteBuffer("csd-0", bb);
            mDecoder.configure(inputFormat, null, null, 0);

        } catch (IOException e) {
            e.printStackTrace();
            return isOk;
        }

        if(null != mDecoder){
            mDecoder.start();
            isOk = true;
        }

        return isOk;
    }

    public void decode(byte[] src, int from, int to){
        ByteBuffer[] codecInputBuffers = mDecoder.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = mDecoder.getOutputBuffers();

        try{
            // A timeout of 0 never waits, so if no input buffer is free the chunk is dropped
            // without notice.
            int inputBufIndex = mDecoder.dequeueInputBuffer(0);
            if(inputBufIndex >= 0){
                ByteBuffer dstBuf = codecInputBuffers[inputBufIndex];
                dstBuf.clear();
                // to is used as a byte count for both put and queueInputBuffer, not as an end
                // index.
                dstBuf.put(src, from, to);
                mDecoder.queueInputBuffer(inputBufIndex, 0, to, 0, 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = mDecoder.dequeueOutputBuffer(bufferInfo, 0);
            // Any negative index, including the format-changed and buffers-changed signals, is
            // counted here and skips the drain loop.
            if(outputBufferIndex < 0){
                count++;
            }

            while(outputBufferIndex >= 0){
                ByteBuffer outputBuffer = codecOutputBuffers[outputBufferIndex];
                // The listener gets its own copy, so the codec buffer can be released right after
                // the callback.
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.get(outData);
                outputBuffer.clear();
                if(aacDecodeListener != null){
                    aacDecodeListener.decode(outData, 0, bufferInfo.size);
                }
                mDecoder.releaseOutputBuffer(outputBufferIndex, false);
                outputBufferIndex = mDecoder.dequeueOutputBuffer(bufferInfo, 0);
            }

        }catch (Exception e){
            // Errors are logged and swallowed, so a failing codec shows up only in the log and in
            // the count.
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    public int getCount(){
        return count;
    }

    public void stop(){
        try{
            if (null != mDecoder){
                // After release the codec cannot be reused, so decoding again needs prepare to
                // build a new one.
                mDecoder.stop();
                mDecoder.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface AacDecodeListener{
        void decode(byte[] src, int from, int to);
    }
}
