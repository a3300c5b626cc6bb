package net.ixrito.wkzjapp.widegt.webview;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * WebChromeClient that plays a page's full-screen video in the activity's video layout: the page's
 * layout is hidden, the video view is put into the video layout, and the callback is told.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener {
    private View activityNonVideoView;
    private ViewGroup activityVideoView;
    private View loadingView;

    private boolean isVideoFullscreen;
    private FrameLayout videoViewContainer;
    private CustomViewCallback videoViewCallback;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    /**
     * Without layouts to switch, full-screen video is left to the WebView.
     */
    public VideoEnabledWebChromeClient() {
    }

    /**
     * @param activityNonVideoView the layout hidden while a video is full screen
     * @param activityVideoView    the layout the video is shown in
     * @param loadingView          shown while the video loads, or null
     * @param webView              the web view this client is set on (its own client calls this one)
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView, WebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.loadingView = loadingView;
    }

    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // With no video layout, or a custom view that is not a FrameLayout, the default handling
        // runs and isVideoFullscreen stays false.
        if (activityVideoView == null || !(view instanceof FrameLayout)) {
            super.onShowCustomView(view, callback);
            return;
        }
        videoViewContainer = (FrameLayout) view;
        videoViewCallback = callback;
        isVideoFullscreen = true;
        if (activityNonVideoView != null) {
            // INVISIBLE keeps the page layout's size, so it does not lay out again while hidden.
            activityNonVideoView.setVisibility(View.INVISIBLE);
        }
        activityVideoView.addView(videoViewContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        // Only a focused VideoView gets a completion listener, so full screen closes when that
        // video ends. Any other player stays until it is hidden.
        View focused = videoViewContainer.getFocusedChild();
        if (focused instanceof android.widget.VideoView) {
            ((android.widget.VideoView) focused).setOnCompletionListener(this);
        }
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Only undoes a full screen that onShowCustomView set up here.
        if (!isVideoFullscreen) {
            super.onHideCustomView();
            return;
        }
        activityVideoView.setVisibility(View.INVISIBLE);
        activityVideoView.removeView(videoViewContainer);
        if (activityNonVideoView != null) {
            activityNonVideoView.setVisibility(View.VISIBLE);
        }
        if (videoViewCallback != null) {
            // Tells the WebView the custom view is gone, after the page layout is visible again.
            videoViewCallback.onCustomViewHidden();
        }
        isVideoFullscreen = false;
        videoViewContainer = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            return loadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    /**
     * Leaves full screen if a video is shown there.
     *
     * @return true if the back press was used for that
     */
    public boolean onBackPressed() {
        // Returns true when the press was used. AdvancedWebView.onBackPressed returns false in
        // that case.
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }
}
