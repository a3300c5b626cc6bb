package wkb.core2.recorderutil2;

import android.media.AudioFormat;
import android.media.MediaRecorder;

/**
 * Sound capture settings: 44.1 kHz, 16-bit stereo PCM from the given source, encoded as AAC.
 */
public class AudioEncodeConfig {
    public int audioSource = MediaRecorder.AudioSource.MIC;
    public int sampleRate = 44100;
    public int channnelCount = 2;
    public int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public int bitRate = 128000;
    public String mimeType = "audio/mp4a-latm";

    public AudioEncodeConfig() {
    }

    public AudioEncodeConfig(int audioSource) {
        this.audioSource = audioSource;
    }
}
