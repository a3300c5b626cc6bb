/*
 * Video backend driven by MP4Player: it takes params, supplies the view to embed, and accepts
 * playback, seek, volume and viewport commands.
 */
package net.calritix.mp4player;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 播放mp4视频
 */
public interface Player {

    void setVideoParams(MP4PlayerParams params);

    View getView();

    void play();

    void pause();

    void stop();

    void seekTo(int msec);

    void viewport(int width, int height, int degree);

    int getVolume();

    boolean isPlaying();

    void setVolume(int volume);

    void setCover(Bitmap bitmap);

}
