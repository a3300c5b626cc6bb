/*
 * Drives one screen recording by wiring a ViewCapture and an AudioCapture4 into a MovieWriter. The
 * recorder receives each frame through the delegate callbacks and forwards it to the writer. Start
 * configures and opens the writer before either capture thread runs, and gives both the same start
 * time so their timestamps line up. Pause is passed to all three parts; stop shuts the writer
 * first, then joins the capture threads.
 */
package wkb.core2.recorderutil;

import android.graphics.Bitmap;
import android.view.View;

import net.ixrono.utils.treasure.CircularByteBuffer;

public class ViewRecorder implements ViewCaptureDelegate, AudioCaptureDelegate {
    private boolean mRecording = false;
    private boolean mPause = false;
    private MovieWriter mMovieWriter = null;
    private AudioCapture4 mAudioCapture = null;
    private ViewCapture mViewCapture = null;

    public void addAudioChannel(CircularByteBuffer buffer) {
        // Channels can be added only while recording.
        if (mAudioCapture != null) {
            mAudioCapture.addAudioChannel(buffer);
        }
    }

    public void removeAudioChannel(CircularByteBuffer buffer) {
        if (mAudioCapture != null) {
            mAudioCapture.removeAudioChannel(buffer);
        }
    }

    public void setPause(boolean pause) {
        mPause = pause;
        if (mViewCapture != null) {
            mViewCapture.setPause(pause);
        }
        if (mAudioCapture != null) {
            mAudioCapture.setPause(pause);
        }
        if (mMovieWriter != null) {
            mMovieWriter.setPause(pause);
        }
    }

    public boolean isPause() {
        return mPause;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void startRecordView(View view, String fileName, Bitmap wartermark) {
        // A second start while recording is ignored.
        if (mMovieWriter == null) {
            mRecording = true;
            mMovieWriter = new MovieWriter();
            mViewCapture = new ViewCapture();
            mViewCapture.mDelegate = this;
            mAudioCapture = new AudioCapture4();
            mAudioCapture.mDelegate = this;
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            mMovieWriter.configureVideo(viewWidth, viewHeight, 15, 64540800);
            mMovieWriter.configureAudio();
            mMovieWriter.startWritingToFile(fileName, wartermark);
            // One shared time origin for video and audio timestamps.
            long startTime = System.nanoTime();
            mViewCapture.setStartTime(startTime);
            mAudioCapture.setStartTime(startTime);
            mViewCapture.startCaptureView(view);
            mAudioCapture.startCapture();
        }
    }

    public long getRecordingTime() {
        return mMovieWriter != null ? mMovieWriter.getEncodeDuration() : 0;
    }

    public void stopRecord() {
        if (mMovieWriter != null) {
            mMovieWriter.stopWriting();
        }

        if (mViewCapture != null) {
            // Each capture is stopped and joined; callbacks may still arrive until then.
            mViewCapture.stopCapture();
            mViewCapture = null;
        }
        if (mAudioCapture != null) {
            mAudioCapture.stopCapture();
            mAudioCapture = null;
        }

        // Cleared last, so frames delivered during shutdown are still forwarded.
        mMovieWriter = null;
        mRecording = false;
    }

    @Override
    public void viewFrameCaptured(VideoFrame videoFrame) {
        // Frames arriving after stop are dropped.
        if (mMovieWriter != null) {
            mMovieWriter.addVideoFrame(videoFrame);
        }
    }

    @Override
    public void audioFrameCaptured(AudioFrame audioFrame) {
        if (mMovieWriter != null) {
            mMovieWriter.addAudioFrame(audioFrame);
        }
    }
}
