/*
 * Combines screen video and mixed player audio into one live source. prepare stores the crop
 * settings, start builds an RtcCapture and an RtcAudioCapture that share one listener, and stop
 * shuts both down.
 */
package wkb.core2.opengllive.rtccapture;

import android.media.projection.MediaProjection;

import wkb.core2.recorderutil2.CropParams;

public class RtcLive {
    private RtcCapture capturer;
    private RtcAudioCapture rtcAudioCapture;
    private CropParams cropParams;
    private OnRtcBufferAvailableListener onBufferAvailableListener;
    public void setOnBufferAvailableListener(OnRtcBufferAvailableListener onBufferAvailableListener) {
        this.onBufferAvailableListener=onBufferAvailableListener;
    }

    public void prepare(CropParams cropParams) {
        this.cropParams = cropParams;
    }

    public void start(MediaProjection mediaProjection, int screenDensity) {
        // prepare must run before start because the crop params go to RtcCapture, which rounds
        // their cut size down to even in place. The listener is also fixed here, so set it
        // beforehand.
        capturer = new RtcCapture(cropParams);
        capturer.setOnBufferAvailableListener(onBufferAvailableListener);
        capturer.prepare(mediaProjection, screenDensity);
        capturer.start();

        rtcAudioCapture = new RtcAudioCapture();
        rtcAudioCapture.setOnBufferAvailableListener(onBufferAvailableListener);
        rtcAudioCapture.start();
    }

    /**
     * 设置位置
     *
     * @param cropParams
     */
    public void setCropPos(CropParams cropParams) {
        if (capturer != null)
            capturer.setCropPos(cropParams);
    }

    public void pauseVideo() {
        if (capturer != null)
            capturer.pause();
    }

    public void resumeVideo() {
        if (capturer != null)
            capturer.resume();
    }

    public void stop() {
        if (capturer != null)
            capturer.stop();
        if (rtcAudioCapture != null)
            rtcAudioCapture.stop();
    }

}
