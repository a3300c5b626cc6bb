/*
 * Callback contract for delivering converted screen frames, mixed audio chunks and a one-time
 * first-frame signal.
 */
package wkb.core2.opengllive.rtccapture;

public interface OnRtcBufferAvailableListener {
    void onScreenCaptureBufferAvailable(byte[] data,int width,int height);
    void onAudioBufferAvailable(byte[] data,int sampleRate,int channelCount);
    void onFirstFrameAvailable();
}
