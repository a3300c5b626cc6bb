/*
 * A lazily created singleton that picks the first sample rate at which a stereo 16-bit recorder
 * initializes. The chosen rate and recorder are kept in static fields, and getRate reuses them.
 * getRate probes only while no recorder has been found, releasing its probe, so the rate stays
 * cached afterwards.
 */
package wkb.core2.recorderutil;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class Config {
    private static AudioRecord mAudioRecord; // 录音的句柄
    private static Config config; // 自身的句柄
    /**
     * Returned as-is if no rate has succeeded yet.
     */
    private static int mRate = 44100; // 典型采样率（44100=CD，48000=DVD）

    /**
     * The order in which rates are tried.
     */
    private int[] mSampleRates = new int[]{44100, 22050, 48000, 11025, 8000};

    private Config() {
    }

    public static AudioRecord getAudioRecord(int from) {
        if (config == null) {
            config = new Config();
        }
        return config.findAudioRecord(from);
    }

    public static int getRate(int from) {
        if (config == null) {
            config = new Config();
        }
        if (mAudioRecord == null) {
            AudioRecord probe = config.findAudioRecord(from);
            if (probe != null) {
                probe.release();
            }
        }
        return mRate;
    }

    public static AudioRecord getAudioRecord() {
        return getAudioRecord(MediaRecorder.AudioSource.MIC);
    }

    public static int getRate() {
        return getRate(MediaRecorder.AudioSource.MIC);
    }

    private AudioRecord findAudioRecord(int from) {
        for (int rate : mSampleRates) {
            int SAMPLES_PER_FRAME = 2048;
            int minBufferSize = AudioRecord.getMinBufferSize(rate,
                    AudioFormat.CHANNEL_IN_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
            if (minBufferSize != AudioRecord.ERROR_BAD_VALUE) {
                // The default is 20480 bytes. If the platform minimum is larger, it is rounded up
                // to a multiple of 2048 and then doubled: a minimum of 30000 gives (14 + 1) × 2048
                // × 2 = 61440.
                int bufferSize = SAMPLES_PER_FRAME * 10;
                if (bufferSize < minBufferSize)
                    bufferSize = (minBufferSize / SAMPLES_PER_FRAME + 1) * SAMPLES_PER_FRAME * 2;
                AudioRecord recorder = new AudioRecord(from,
                        rate,
                        AudioFormat.CHANNEL_IN_STEREO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize);
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    mRate = rate;
                    mAudioRecord = recorder;
                    return recorder;
                }
                // A recorder that failed to initialize is released before the next rate is tried.
                recorder.release();
            }
        }
        // None of the rates produced a working recorder.
        return null;
    }

}
