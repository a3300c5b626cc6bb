/*
 * Records a view to a file through one ViewRecorder and feeds it audio from two players, the UI
 * MP3 player and the super MP4 player, each read through its output byte buffer 1. Start registers
 * each buffer as an audio channel and then sets that player's flag 1. Pause and resume only toggle
 * flag 1 and the recorder's pause state, so the channels stay registered. Stop clears each flag,
 * removes that player's channel, and only then stops the recorder.
 */
package wkb.core2.export;

import android.graphics.Bitmap;
import android.view.View;

import net.ixrono.utils.treasure.CircularByteBuffer;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.recorderutil.ViewRecorder;

public class Recorder {

    /**
     * Held for the life of this object, so start, pause, stop and the status getters all act on
     * the same recording.
     */
    private ViewRecorder viewRecorder = new ViewRecorder();

    /**
     * 开始录制
     */
    public void start(View scalableContainer, String filePath, Bitmap wartermark) {
        viewRecorder.startRecordView(scalableContainer, filePath, wartermark);
        addAudioChannel(CanvasUtils.getInstance().getUIMP3Player().getOutputByteBuffer(1));
        CanvasUtils.getInstance().getUIMP3Player().setFlag(1, true);
        addAudioChannel(CanvasUtils.getInstance().getSuperMP4Player().getOutputByteBuffer(1));
        CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, true);
    }

    /**
     * 暂停或继续录制
     */
    public void pause(boolean pause) {
        if (pause) {
            CanvasUtils.getInstance().getUIMP3Player().setFlag(1, false);
            CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, false);
        } else {
            CanvasUtils.getInstance().getUIMP3Player().setFlag(1, true);
            CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, true);
        }
        // In both directions the player flags are switched before the recorder's pause state
        // changes.
        viewRecorder.setPause(pause);
    }

    /**
     * 停止录制
     */
    public void stop() {
        CanvasUtils.getInstance().getUIMP3Player().setFlag(1, false);
        removeAudioChannel(CanvasUtils.getInstance().getUIMP3Player().getOutputByteBuffer(1));
        CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, false);
        removeAudioChannel(CanvasUtils.getInstance().getSuperMP4Player().getOutputByteBuffer(1));
        viewRecorder.stopRecord();
    }

    public boolean isRecording() {
        return viewRecorder.isRecording();
    }

    public boolean isPause() {
        return viewRecorder.isPause();
    }

    public long getDuration() {
        // The duration is whatever ViewRecorder.getRecordingTime returns, with no unit conversion
        // here.
        return viewRecorder.getRecordingTime();
    }

    public void addAudioChannel(CircularByteBuffer audioChannel) {
        viewRecorder.addAudioChannel(audioChannel);
    }

    public void removeAudioChannel(CircularByteBuffer audioChannel) {
        viewRecorder.removeAudioChannel(audioChannel);
    }
}
