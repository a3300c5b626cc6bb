/*
 * Copy helpers for an encoded ByteBuffer and its MediaCodec.BufferInfo.
 */
package wkb.core2.recorderutil2;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

public class RecoverableUtils {
    /**
     * Copies from position 0 up to the original's limit into a new heap buffer of the same
     * capacity, then flips the copy so it reads from 0 to the copied length; the original is left
     * with its position at 1 after the final get.
     */
    public static ByteBuffer clone(ByteBuffer original) {
        ByteBuffer clone = ByteBuffer.allocate(original.capacity());
        original.rewind();//copy from the beginning
        clone.put(original);
        original.rewind();
        clone.flip();
        original.get();
        return clone;
    }

    /**
     * Builds a new BufferInfo with the same timestamp, flags, offset and size.
     */
    public static MediaCodec.BufferInfo cloneBufferInfo(MediaCodec.BufferInfo inBufferInfo){
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.presentationTimeUs = inBufferInfo.presentationTimeUs;
        bufferInfo.flags = inBufferInfo.flags;
        bufferInfo.offset = inBufferInfo.offset;
        bufferInfo.size = inBufferInfo.size;
        return bufferInfo;
    }
}
