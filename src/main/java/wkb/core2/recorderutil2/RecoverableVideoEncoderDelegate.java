/*
 * Callback through which RecoverableVideoEncoder passes its output format and encoded frame
 * buffers to its owner.
 */
package wkb.core2.recorderutil2;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface RecoverableVideoEncoderDelegate {

    public void onVideoFormatChanged(MediaFormat newFormat);
    public void onVideoBufferAvailable(ByteBuffer outData, MediaCodec.BufferInfo vBufferInfo);

}
