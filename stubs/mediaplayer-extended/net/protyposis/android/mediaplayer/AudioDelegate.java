/*
 * Stand-in for AudioDelegate of protyposis' MediaPlayer-Extended (net.protyposis.android.mediaplayer): given the decoded audio (16-bit PCM) of the
 * playing media as it is played.
 */
package net.protyposis.android.mediaplayer;

public interface AudioDelegate {
    void onPlayerWriteData(byte[] audioData, int offsetInBytes, int sizeInBytes);
}
