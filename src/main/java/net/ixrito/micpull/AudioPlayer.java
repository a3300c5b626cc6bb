/*
 * Plays PCM through a single stream-mode AudioTrack. init builds the track, optionally inside a
 * given audio session, and starts playback. playAudioTrack writes bytes to the track and creates
 * it without a session if none exists. All three methods synchronize on the player, so a rebuild
 * and a write never overlap.
 */
package net.ixrito.micpull;

import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays PCM pulled from the mic stream through an AudioTrack in stream mode. init(sessionId)
 * joins the track to the given audio session (the pushing microphone's, so its echo canceller
 * hears what is played); without init the track is made on first play.
 */
public class AudioPlayer {
    private final int sampleRate;
    private final int channelConfig;
    private final int audioFormat;
    private AudioTrack audioTrack;

    public AudioPlayer(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    public synchronized boolean init(int sessionId) {
        // Releasing first lets a repeated init replace the old track instead of leaking it.
        release();
        // The minimum size is negative for unsupported parameters. The track gets twice the
        // minimum as slack against jitter.
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferSize <= 0) {
            return false;
        }
        try {
            // A session id of 0 or below uses the constructor without a session, so the track gets
            // its own session.
            if (sessionId > 0) {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                        audioFormat, bufferSize * 2, AudioTrack.MODE_STREAM, sessionId);
            } else {
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                        audioFormat, bufferSize * 2, AudioTrack.MODE_STREAM);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            audioTrack = null;
            return false;
        }
        // The constructor can return an uninitialised track without throwing, so its state is
        // checked and the track is released on failure.
        if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            release();
            return false;
        }
        audioTrack.play();
        return true;
    }

    public synchronized void playAudioTrack(byte[] data, int offset, int length) {
        // If lazy creation fails, the data is dropped, and the next call tries to create the track
        // again.
        if (audioTrack == null && !init(0)) {
            return;
        }
        if (data == null || length <= 0) {
            return;
        }
        // In stream mode this write blocks until the bytes are queued, which paces the caller to
        // the playback rate.
        audioTrack.write(data, offset, length);
    }

    private synchronized void release() {
        if (audioTrack != null) {
            try {
                // stop throws on a track that never initialised. The exception is caught so that
                // release still runs.
                audioTrack.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            audioTrack.release();
            audioTrack = null;
        }
    }
}
