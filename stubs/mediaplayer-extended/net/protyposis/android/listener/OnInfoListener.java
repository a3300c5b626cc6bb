/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.listener) OnInfoListener: told of playback events (rendering start, buffering).
 */
package net.protyposis.android.listener;

import net.protyposis.android.mediaplayer.MediaPlayer;

public interface OnInfoListener {
    boolean onInfo(MediaPlayer mp, int what, int extra);
}
