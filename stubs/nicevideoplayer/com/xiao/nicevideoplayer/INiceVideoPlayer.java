// Stand-in for com.xiao.nicevideoplayer.INiceVideoPlayer (xiaoyanger's NiceVideoPlayer as copied into the
// app, not served by the registry): what a controller can ask of the player it drives.
package com.xiao.nicevideoplayer;

import java.util.Map;

public interface INiceVideoPlayer {

    void setUp(String url, Map<String, String> headers);

    void start();

    void start(long position);

    void restart();

    void pause();

    void seekTo(long pos);

    void setVolume(int volume);

    void setSpeed(float speed);

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    boolean isFullScreen();

    boolean isTinyWindow();

    boolean isNormal();

    int getMaxVolume();

    int getVolume();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    void enterFullScreen();

    boolean exitFullScreen();

    void enterTinyWindow();

    boolean exitTinyWindow();

    void releasePlayer();

    void release();
}
