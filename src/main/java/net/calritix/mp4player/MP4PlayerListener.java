/*
 * Callbacks a Player sends to its host; MP4Player sizes and starts playback on onPrepared and
 * moves its seek bar on position callbacks.
 */
package net.calritix.mp4player;

/**
 * 播放mp4回调
 */
public interface MP4PlayerListener {

    void onInfo(String msg);

    void onError(String msg);

    //视频播放初始化
    void onPrepared(int previewWidth, int previewHeight, int duration);

    //视频seek到某个位置时
    void onSeek(int msec);

    //视频seek完成
    void onSeekComplete(int msec);

    //视频每帧回调
    void onFrameChange(int msec);

    //视频播放结束时
    void onCompletion();
}
