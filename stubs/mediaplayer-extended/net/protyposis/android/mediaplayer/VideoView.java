/*
 * Stand-in for protyposis' MediaPlayer-Extended (net.protyposis.android.mediaplayer) VideoView: plays a video file on a TextureView, shown at the
 * viewport size and turned by its rotation, and reports preparing, errors, info, seeks, each frame
 * and the end. Android's MediaPlayer plays the media; while an AudioDelegate is set, a second
 * decoder (MediaExtractor and MediaCodec) hands it the sound as 16-bit PCM, kept in step with
 * playback.
 */
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import net.protyposis.android.listener.OnCompletionListener;
import net.protyposis.android.listener.OnErrorListener;
import net.protyposis.android.listener.OnFrameChangeListener;
import net.protyposis.android.listener.OnInfoListener;
import net.protyposis.android.listener.OnPreparedListener;
import net.protyposis.android.listener.OnSeekCompleteListener;
import net.protyposis.android.listener.OnSeekListener;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Built on a TextureView, while the library's own VideoView is a SurfaceView, so scaling and
 * rotating the picture here goes through setTransform on the texture.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoView";
    /** Volume runs from 0 (mute) to this. */
    private static final int MAX_VOLUME = 1000;

    private android.media.MediaPlayer player;
    private MediaPlayer wrapper;
    private String path;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int volume = MAX_VOLUME;
    private Surface surface;
    private int viewportWidth;
    private int viewportHeight;
    private int viewportRotation;
    private AudioDelegate audioDelegate;
    private AudioFeeder audioFeeder;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnSeekListener onSeekListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnFrameChangeListener onFrameChangeListener;
    private OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        release();
        this.path = path;
        player = new android.media.MediaPlayer();
        wrapper = new MediaPlayer(player);
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                prepared = true;
                applyVolume();
                applyViewport();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(wrapper);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                stopAudioFeeder();
                return onErrorListener != null && onErrorListener.onError(wrapper, what, extra);
            }
        });
        player.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
                return onInfoListener != null && onInfoListener.onInfo(wrapper, what, extra);
            }
        });
        player.setOnSeekCompleteListener(new android.media.MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(android.media.MediaPlayer mp) {
                if (player != null && player.isPlaying()) {
                    startAudioFeeder();
                }
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(wrapper);
                }
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                stopAudioFeeder();
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(wrapper);
                }
            }
        });
        try {
            player.setDataSource(path);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot open " + path, e);
            if (onErrorListener != null) {
                onErrorListener.onError(wrapper, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        android.media.MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void start() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        player.start();
        startAudioFeeder();
    }

    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        stopAudioFeeder();
    }

    public void stopPlayback() {
        release();
    }

    public void seekTo(int msec) {
        if (player == null || !prepared) {
            return;
        }
        stopAudioFeeder();
        if (onSeekListener != null) {
            onSeekListener.onSeek(wrapper);
        }
        player.seekTo(msec);
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(MAX_VOLUME, volume));
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float v = volume / (float) MAX_VOLUME;
            player.setVolume(v, v);
        }
    }

    /** Shows the video at width x height, turned by rotation degrees. */
    public void viewport(int width, int height, int rotation) {
        viewportWidth = width;
        viewportHeight = height;
        viewportRotation = rotation;
        applyViewport();
    }

    private void applyViewport() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        float targetW = viewportWidth > 0 ? viewportWidth : w;
        float targetH = viewportHeight > 0 ? viewportHeight : h;
        boolean sideways = Math.abs(viewportRotation) % 180 == 90;
        Matrix matrix = new Matrix();
        // the texture fills the view; scale it to the viewport (sides swapped when turned sideways)
        matrix.setScale((sideways ? targetH : targetW) / w, (sideways ? targetW : targetH) / h, w / 2f, h / 2f);
        matrix.postRotate(viewportRotation, w / 2f, h / 2f);
        setTransform(matrix);
        invalidate();
    }

    public void setAudioDelegate(AudioDelegate audioDelegate) {
        this.audioDelegate = audioDelegate;
        if (audioDelegate == null) {
            stopAudioFeeder();
        } else if (isPlaying()) {
            startAudioFeeder();
        }
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeekListener(OnSeekListener l) {
        onSeekListener = l;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnFrameChangeListener(OnFrameChangeListener l) {
        onFrameChangeListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletionListener = l;
    }

    private void release() {
        stopAudioFeeder();
        prepared = false;
        startWhenPrepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void startAudioFeeder() {
        stopAudioFeeder();
        if (audioDelegate != null && path != null && player != null) {
            audioFeeder = new AudioFeeder(path, player.getCurrentPosition() * 1000L, audioDelegate);
            audioFeeder.start();
        }
    }

    private void stopAudioFeeder() {
        if (audioFeeder != null) {
            audioFeeder.interrupt();
            audioFeeder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyViewport();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
        applyViewport();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        applyViewport();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (onFrameChangeListener != null && player != null && prepared) {
            onFrameChangeListener.onFrameChange(player.getCurrentPosition());
        }
    }

    /** Decodes the audio track from a position and hands it on at the pace it plays. */
    private static class AudioFeeder extends Thread {
        private final String path;
        private final long startUs;
        private final AudioDelegate delegate;

        AudioFeeder(String path, long startUs, AudioDelegate delegate) {
            super("VideoView-audio");
            this.path = path;
            this.startUs = startUs;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            try {
                extractor.setDataSource(path);
                MediaFormat format = null;
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat f = extractor.getTrackFormat(i);
                    String mime = f.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio/")) {
                        extractor.selectTrack(i);
                        format = f;
                        break;
                    }
                }
                if (format == null) {
                    return;
                }
                extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
                codec.configure(format, null, null, 0);
                codec.start();
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                long wallStart = SystemClock.elapsedRealtime();
                boolean inputDone = false;
                byte[] chunk = new byte[0];
                while (!isInterrupted()) {
                    if (!inputDone) {
                        int in = codec.dequeueInputBuffer(10000);
                        if (in >= 0) {
                            ByteBuffer buffer = codec.getInputBuffer(in);
                            int size = extractor.readSampleData(buffer, 0);
                            if (size < 0) {
                                codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                inputDone = true;
                            } else {
                                codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                                extractor.advance();
                            }
                        }
                    }
                    int out = codec.dequeueOutputBuffer(info, 10000);
                    if (out >= 0) {
                        if (info.size > 0 && info.presentationTimeUs >= startUs) {
                            long dueMs = (info.presentationTimeUs - startUs) / 1000;
                            long waitMs = dueMs - (SystemClock.elapsedRealtime() - wallStart);
                            if (waitMs > 0) {
                                Thread.sleep(waitMs);
                            }
                            ByteBuffer buffer = codec.getOutputBuffer(out);
                            if (chunk.length < info.size) {
                                chunk = new byte[info.size];
                            }
                            buffer.position(info.offset);
                            buffer.get(chunk, 0, info.size);
                            delegate.onPlayerWriteData(chunk, 0, info.size);
                        }
                        codec.releaseOutputBuffer(out, false);
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    }
                }
            } catch (InterruptedException e) {
                // paused, seeked or stopped
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "Audio decoding failed", e);
            } finally {
                if (codec != null) {
                    try {
                        codec.stop();
                    } catch (RuntimeException e) {
                        // not started
                    }
                    codec.release();
                }
                extractor.release();
            }
        }
    }
}
