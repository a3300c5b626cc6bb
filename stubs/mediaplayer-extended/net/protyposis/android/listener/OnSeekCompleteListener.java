/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.listener) OnSeekCompleteListener: told when a seek has finished.
 */
package net.protyposis.android.listener;

import net.protyposis.android.mediaplayer.MediaPlayer;

public interface OnSeekCompleteListener {
    void onSeekComplete(MediaPlayer mp);
}
