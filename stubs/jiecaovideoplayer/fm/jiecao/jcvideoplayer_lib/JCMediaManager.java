/*
 * Stand-in for lipangit's JieCaoVideoPlayer (fm.jiecao.jcvideoplayer_lib) JCMediaManager: the one media player shared by all players (Android's own
 * MediaPlayer), the TextureView it draws on, and the forwarding of its events to the player that
 * is playing.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

public class JCMediaManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener,
        TextureView.SurfaceTextureListener {
    private static final String TAG = "JCMediaManager";
    private static JCMediaManager instance;

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public TextureView textureView;
    public int bufferPercent;
    private Surface surface;
    JCVideoPlayer listener;

    public static synchronized JCMediaManager instance() {
        if (instance == null) {
            instance = new JCMediaManager();
        }
        return instance;
    }

    private JCMediaManager() {
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    /**
     * This method calls reset and prepareAsync directly on the calling thread, while the library's
     * JCMediaManager sends prepare and release as messages to a handler running on its own
     * background thread.
     */
    void prepare(String url) {
        mediaPlayer.reset();
        bufferPercent = 0;
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "Cannot play " + url, e);
            if (listener != null) {
                listener.onMediaError();
            }
        }
    }

    void releaseMediaPlayer() {
        mediaPlayer.reset();
    }

    TextureView textureView(android.content.Context context) {
        if (textureView == null) {
            textureView = new TextureView(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            textureView.setSurfaceTextureListener(this);
        }
        return textureView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
        if (listener != null) {
            listener.onMediaPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onMediaAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onMediaError();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onMediaInfo(what);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        mediaPlayer.setSurface(null);
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
