/*
 * Stand-in for czt's AndroidMp3Recorder (com.czt.mp3recorder) MP3Recorder: records the microphone
 * into a file. The real one encodes MP3 with native LAME; this one hands the recording to Android's
 * MediaRecorder, which writes AAC (ADTS stream) that Android's players read as well.
 */
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {
    private final File recordFile;
    private MediaRecorder recorder;
    private boolean recording;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(44100);
            r.setAudioEncodingBitRate(128000);
            r.setAudioChannels(1);
            r.setOutputFile(recordFile.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (RuntimeException e) {
            r.release();
            throw new IOException("Cannot start recording", e);
        }
        recorder = r;
        recording = true;
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any audio came in: the file holds nothing
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }
}
