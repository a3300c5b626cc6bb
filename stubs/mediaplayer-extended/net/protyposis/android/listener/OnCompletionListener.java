/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.listener) OnCompletionListener: told when playback reaches the end.
 */
package net.protyposis.android.listener;

import net.protyposis.android.mediaplayer.MediaPlayer;

public interface OnCompletionListener {
    void onCompletion(MediaPlayer mp);
}
