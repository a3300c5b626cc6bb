/*
 * Attaches the platform echo canceller, noise suppressor and automatic gain control to one audio
 * session and later turns them off and releases them. Call initAEC before destroyAEC.
 */
package net.ixrito.live2.common;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

/**
 * AEC简单封装类
 */

public class AECUtils {
    private AcousticEchoCanceler aec = null;        //回声消除器
    private NoiseSuppressor nc = null;              //噪音抑制
    private AutomaticGainControl agc = null;        //自动增益

    /**
     * sessionId is the audio session id the three effects attach to; each effect is created and
     * enabled separately.
     */
    public void initAEC(int sessionId) {
        // create() returns null when the device does not support the effect
        aec = AcousticEchoCanceler.create(sessionId);
        if (aec != null) {
            aec.setEnabled(true);
        }
        nc = NoiseSuppressor.create(sessionId);
        if (nc != null) {
            nc.setEnabled(true);
        }
        agc = AutomaticGainControl.create(sessionId);
        if (agc != null) {
            agc.setEnabled(true);
        }
    }


    /**
     * Each effect that was created is disabled, released and set to null, so a second call skips
     * all of them.
     */
    public void destroyAEC() {
        if (aec != null) {
            aec.setEnabled(false);
            aec.release();
            aec = null;
        }
        if (nc != null) {
            nc.setEnabled(false);
            nc.release();
            nc = null;
        }
        if (agc != null) {
            agc.setEnabled(false);
            agc.release();
            agc = null;
        }
    }
}
