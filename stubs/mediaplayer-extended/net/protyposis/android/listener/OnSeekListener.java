/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.listener) OnSeekListener: told when a seek starts.
 */
package net.protyposis.android.listener;

import net.protyposis.android.mediaplayer.MediaPlayer;

public interface OnSeekListener {
    void onSeek(MediaPlayer mp);
}
