/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.listener) OnErrorListener: told of a playback error; true when handled.
 */
package net.protyposis.android.listener;

import net.protyposis.android.mediaplayer.MediaPlayer;

public interface OnErrorListener {
    boolean onError(MediaPlayer mp, int what, int extra);
}
