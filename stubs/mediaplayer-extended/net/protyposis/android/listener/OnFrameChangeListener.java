/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.listener) OnFrameChangeListener: told of each new video frame shown, with the
 * playback position in milliseconds.
 */
package net.protyposis.android.listener;

public interface OnFrameChangeListener {
    void onFrameChange(int msec);
}
