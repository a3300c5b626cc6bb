/*
 * Plays chat sounds through one MediaPlayer, owned by a single eagerly created instance, so
 * starting a new sound resets the one playing. The listener set through setEventListener is told
 * onStop in two cases: when playback completes, and just before a new sound replaces the current
 * one. It must be registered before play for the replacement notice to fire.
 */
package net.ixrito.wkzjapp.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one chat sound at a time; the listener hears when it ends or is replaced.
 */
public class TimMediaUtil {
    private static TimMediaUtil instance = new TimMediaUtil();

    private MediaPlayer player;
    private EventListener eventListener;

    private TimMediaUtil() {
        player = new MediaPlayer();
    }

    public static TimMediaUtil getInstance() {
        return instance;
    }

    public void setEventListener(final EventListener eventListener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    eventListener.onStop();
                }
            });
        }
        this.eventListener = eventListener;
    }

    public void play(FileInputStream inputStream) {
        try {
            if (eventListener != null) {
                eventListener.onStop();
            }
            // reset returns the player to its idle state, so setDataSource is accepted even while
            // a previous sound is still playing.
            player.reset();
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    public interface EventListener {
        void onStop();
    }
}
