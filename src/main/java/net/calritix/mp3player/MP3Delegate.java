/*
 * Callbacks that MP3Player makes: playback start, each decoded PCM chunk, stop, end, error,
 * progress and the initial volume.
 */
package net.calritix.mp3player;

public interface MP3Delegate {

    void onPlayerPlaybackStarted(MP3Player player);

    void onPlayerWriteData(byte[] chunk, int offset, int lenth);

    void onPlayerStopped(MP3Player player);

    void onPlayEnd(MP3Player player);

    void onPlayerError(MP3Player player);

    void onPlayerBuffering(MP3Player player);

    void updatePlayProgress(long time);

    void onInitVolume(int volume);
}
