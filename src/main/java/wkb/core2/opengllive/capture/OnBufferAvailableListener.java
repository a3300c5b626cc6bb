/*
 * Receives packed RGBA screen frames, microphone PCM and per-source mix audio from the capture
 * classes; AudioCapture uses issue ids 1 and 2.
 */
package wkb.core2.opengllive.capture;

public interface OnBufferAvailableListener {
    void onScreenCaptureBufferAvailable(byte[] buffer, int width, int height);

    void onAudioBufferAvailable(byte[] buf, int sampleRate, int channelCount);

    void onMixAudioBufferAvailable(int issueId, byte[] buf, int sampleRate);

    /**
     * 需要先添加播放源，才能听到声音
     * <p>
     * issueId 每种播放源 取唯一id
     */
    void onMixAudioAdd(int issueId, int sampleRate);
}
