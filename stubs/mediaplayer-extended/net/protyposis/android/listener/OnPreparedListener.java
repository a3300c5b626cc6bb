/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.listener) OnPreparedListener: told when the media is ready to play.
 */
package net.protyposis.android.listener;

import net.protyposis.android.mediaplayer.MediaPlayer;

public interface OnPreparedListener {
    void onPrepared(MediaPlayer mp);
}
