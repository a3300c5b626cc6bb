/*
 * Callback target that receives the audio encoder's format change and each encoded AAC buffer
 * together with its timing info.
 */
package wkb.core2.recorderutil2;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface RecoverableAudioEncoderDelegate {
    void onAudioFormatChanged(MediaFormat format);

    void onAudioBufferAvailable(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo);
}
