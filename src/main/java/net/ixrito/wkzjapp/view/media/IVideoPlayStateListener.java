package net.ixrito.wkzjapp.view.media;

/**
 * Events of {@link WkzjVideoPlayer}: what the user started and each state the player enters.
 * (widegt.media has the same callbacks, but only for its own package.)
 */
public interface IVideoPlayStateListener {
    void startVideo();

    void startWindowTiny();

    void startWindowFullscreen();

    /**
     * onError and onInfo carry two int codes. The onState methods carry no arguments.
     */
    void onError(int what, int extra);

    void onStateAutoComplete();

    void onStateError();

    void onStateNormal();

    void onStatePause();

    void onStatePlaying();

    void onInfo(int what, int extra);

    void onStatePreparing();
}
