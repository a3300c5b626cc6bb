/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.mediaplayer) MediaPlayer: the player whose state the VideoView's listeners
 * read. Android's own MediaPlayer does the playing.
 */
package net.protyposis.android.mediaplayer;

public class MediaPlayer {
    final android.media.MediaPlayer player;

    MediaPlayer(android.media.MediaPlayer player) {
        this.player = player;
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }
}
