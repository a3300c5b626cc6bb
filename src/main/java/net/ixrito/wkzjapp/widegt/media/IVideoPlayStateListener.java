/*
 * Declares callbacks a video player view can report: start and window-mode requests, a pre-start
 * check that returns a boolean, an add-button click, error and info codes, and each playback
 * state.
 */
package net.ixrito.wkzjapp.widegt.media;

import android.view.View;

interface IVideoPlayStateListener {
    void startVideo();

    void startWindowTiny();

    void startWindowFullscreen();

    boolean beforeStart();

    void onAddClick(View v);

    void onError(int what, int extra);

    void onStateAutoComplete();

    void onStateError();

    void onStateNormal();

    void onStatePause();

    void onStatePlaying();

    void onInfo(int what, int extra);

    void onStatePreparing();

}
