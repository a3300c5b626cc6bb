/*
 * Runs screen and audio capture together with one shared listener. prepare stores the crop
 * parameters, and each start call builds a new Capture and AudioCapture. Crop changes and
 * pause/resume reach only the video side, so audio keeps flowing while the picture is frozen. stop
 * ends video, then audio.
 */
package wkb.core2.opengllive.capture;

import android.media.projection.MediaProjection;

import wkb.core2.recorderutil2.CropParams;

public class Live {
    private CropParams cropParams;
    private Capture capturer;
    private AudioCapture audioCapture;

    private OnBufferAvailableListener onBufferAvailableListener;

    public void setOnBufferAvailableListener(OnBufferAvailableListener onBufferAvailableListener) {
        this.onBufferAvailableListener = onBufferAvailableListener;
    }

    public void prepare(CropParams cropParams) {
        this.cropParams = cropParams;
    }

    public void start(MediaProjection mp, int screenDensity) {
        // cropParams must be set by prepare first, because the Capture constructor reads its cut
        // sizes.
        capturer = new Capture(cropParams);

        capturer.setOnBufferAvailableListener(onBufferAvailableListener);

        capturer.prepare(mp, screenDensity);
        capturer.start();

        audioCapture = new AudioCapture();

        audioCapture.setOnBufferAvailableListener(onBufferAvailableListener);
        audioCapture.start();
    }

    public void setCropPos(CropParams cropParams) {
        if (capturer != null) {
            capturer.setCropPos(cropParams);
        }
    }

    public void pauseVideo() {
        if (capturer != null) {
            capturer.pause();
        }
    }

    public void resumeVideo() {
        if (capturer != null) {
            capturer.resume();
        }
    }

    public void stop() {
        if (capturer != null) {
            capturer.stop();
        }
        if (audioCapture != null) {
            audioCapture.stop();
        }
    }

}
