/*
 * Stand-in for the jcode muxer library's (com.junheng.jcode.muxer) Header: what an AAC stream's
 * ADTS header tells: object type (2 for AAC LC), sampling frequency index, channel configuration,
 * whether a CRC is absent, frames per ADTS frame and samples per frame. Saved so that a broken
 * recording's audio track can be described again.
 */
package com.junheng.jcode.muxer;

public class Header {
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};

    private int objectType;
    private int chanConfig;
    private int crcAbsent;
    private int numAACFrames;
    private int samplingIndex;
    private int samples;

    public Header(int objectType, int chanConfig, int crcAbsent, int numAACFrames, int samplingIndex) {
        this.objectType = objectType;
        this.chanConfig = chanConfig;
        this.crcAbsent = crcAbsent;
        this.numAACFrames = numAACFrames;
        this.samplingIndex = samplingIndex;
        this.samples = numAACFrames * 1024;
    }

    public int getChanConfig() {
        return chanConfig;
    }

    public int getSampleRate() {
        return samplingIndex >= 0 && samplingIndex < SAMPLE_RATES.length ? SAMPLE_RATES[samplingIndex] : 44100;
    }

    /** The index of a sampling rate, or of the nearest listed one. */
    public static int samplingIndexOf(int sampleRate) {
        int best = 0;
        for (int i = 1; i < SAMPLE_RATES.length; i++) {
            if (Math.abs(SAMPLE_RATES[i] - sampleRate) < Math.abs(SAMPLE_RATES[best] - sampleRate)) {
                best = i;
            }
        }
        return best;
    }

    /** The two-byte AudioSpecificConfig of this stream. */
    public byte[] toAudioSpecificConfig() {
        int asc = (objectType << 11) | (samplingIndex << 7) | (chanConfig << 3);
        return new byte[]{(byte) (asc >> 8), (byte) asc};
    }
}
