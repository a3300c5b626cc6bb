/*
 * Adapts a VideoView from the protyposis media player library to the Player interface, so callers
 * drive playback through play, pause, stop, seekTo, volume and viewport calls that go straight to
 * the view. setVideoParams must come first: it registers callbacks on the view and then gives it
 * the source path. Those callbacks turn the library's prepared, error, info, seek, frame and
 * completion events into calls on the MP4PlayerListener passed to the constructor. The audio
 * delegate is held until preparation finishes and only then attached to the view.
 */
package net.calritix.mp4player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import net.protyposis.android.listener.OnCompletionListener;
import net.protyposis.android.listener.OnErrorListener;
import net.protyposis.android.listener.OnFrameChangeListener;
import net.protyposis.android.listener.OnInfoListener;
import net.protyposis.android.listener.OnPreparedListener;
import net.protyposis.android.listener.OnSeekCompleteListener;
import net.protyposis.android.listener.OnSeekListener;
import net.protyposis.android.mediaplayer.AudioDelegate;
import net.protyposis.android.mediaplayer.MediaPlayer;
import net.protyposis.android.mediaplayer.VideoView;

public class VideoSurfaceView implements Player {

    private Context context;

    private MP4PlayerListener mp4PlayerListener;

    /**
     * Created once in the constructor and reused for every source; getView returns this same
     * instance for callers to place in their layout.
     */
    private VideoView videoView;

    private AudioDelegate audioDelegate;

    public VideoSurfaceView(Context context, MP4PlayerListener mp4PlayerListener, AudioDelegate audioDelegate) {
        this.context = context;
        this.mp4PlayerListener = mp4PlayerListener;
        this.audioDelegate = audioDelegate;
        this.videoView = new VideoView(this.context);
    }

    @Override
    public void setVideoParams(MP4PlayerParams videoParams) {
        // Callbacks are installed before the path is set, so they are already in place when the
        // view starts opening the source; each call registers new listener instances on the same
        // view.
        initVideoView();
        videoView.setVideoPath(videoParams.src);
    }

    @Override
    public void play() {
        videoView.start();
    }

    @Override
    public void pause() {
        videoView.pause();
    }

    @Override
    public void stop() {
        videoView.stopPlayback();
    }

    @Override
    public void seekTo(int ms) {
        // Any exception from the view's seek is printed and swallowed, so a failed seek gives the
        // caller no signal here; seek results arrive only through the onSeek and onSeekComplete
        // callbacks.
        try {
            videoView.seekTo(ms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    @Override
    public void setCover(Bitmap coverBitmap) {
    }

    @Override
    public View getView() {
        return videoView;
    }

    @Override
    public int getVolume() {
        return videoView.getVolume();
    }

    @Override
    public void setVolume(int volume) {
        videoView.setVolume(volume);
    }

    @Override
    public void viewport(int width, int height, int rotation) {
        videoView.viewport(width, height, rotation);
    }

    private void initVideoView() {
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The audio delegate is attached only once the media is prepared; then the
                // listener receives the video width, height and duration reported by the prepared
                // player.
                videoView.setAudioDelegate(audioDelegate);
                mp4PlayerListener.onPrepared(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight(), mediaPlayer.getDuration());
            }
        });

        videoView.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                // Only the extra code is forwarded as text, so extra -1004 becomes "error: -1004";
                // the what code is dropped. Returning true marks the error as handled by this
                // callback.
                mp4PlayerListener.onError("error: " + extra);
                return true;
            }
        });

        videoView.setOnInfoListener(new OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Maps the four listed info codes to their constant names; any other code leaves
                // the string empty, and the empty string is still forwarded to the listener.
                String info = "";
                switch (what) {
                    case 3:
                        info = "MEDIA_INFO_VIDEO_RENDERING_START";
                        break;
                    case 701:
                        info = "MEDIA_INFO_BUFFERING_START";
                        break;
                    case 702:
                        info = "MEDIA_INFO_BUFFERING_END";
                        break;
                    case 700:
                        info = "MEDIA_INFO_VIDEO_TRACK_LAGGING";
                } // end switch what info
                mp4PlayerListener.onInfo(info);
                return false;
            }
        });

        videoView.setOnSeekListener(new OnSeekListener() {
            @Override
            public void onSeek(MediaPlayer mediaPlayer) {
                // Both seek callbacks report the player's current position when the event fires,
                // not the target that was passed to seekTo.
                mp4PlayerListener.onSeek(mediaPlayer.getCurrentPosition());
            }
        });

        videoView.setOnSeekCompleteListener(new OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                mp4PlayerListener.onSeekComplete(mediaPlayer.getCurrentPosition());
            }
        });

        videoView.setOnFrameChangeListener(new OnFrameChangeListener() {
            @Override
            public void onFrameChange(int frame) {
                mp4PlayerListener.onFrameChange(frame);
            }
        });

        videoView.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mp4PlayerListener.onCompletion();
            }
        });
    }
}
