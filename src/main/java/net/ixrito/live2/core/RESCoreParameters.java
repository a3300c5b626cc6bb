package net.ixrito.live2.core;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * Microphone and AAC encoder settings for the audio push: 44100 Hz mono 16-bit PCM in, AAC LC out.
 * The pull side (micpull.AacDecode) decodes the same format.
 */
public class RESCoreParameters {
    public int audioRecoderSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
    public int audioRecoderSampleRate = 44100;
    public int audioRecoderChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    public int audioRecoderFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Samples per channel in one read; 1024 is one AAC frame.
     */
    public int audioRecoderSliceSize = 1024;
    /**
     * Both sizes start at 0; nothing in this class gives them a value.
     */
    public int audioRecoderBufferSize;
    public int audioBufferQueueNum = 5;

    public String mediacodecAACMime = "audio/mp4a-latm";
    public int mediacodecAACChannelCount = 1;
    /**
     * 32 * 1024 = 32768 bits per second for the one channel.
     */
    public int mediacodecAACBitRate = 32 * 1024;
    public int mediacodecAACMaxInputSize;
}
