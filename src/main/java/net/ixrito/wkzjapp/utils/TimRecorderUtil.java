/*
 * Records a voice message into a fresh AMR file taken from the temporary-file helper. Call
 * startRecording, then stopRecording, then read getFilePath and getTimeInterval. A failed start
 * leaves the file path null, which makes stopRecording do nothing. stopRecording releases the
 * recorder and drops it, so the next startRecording builds a new one.
 */
package net.ixrito.wkzjapp.utils;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records one voice message from the microphone into a temporary AMR file.
 */
public class TimRecorderUtil {
    private String fileName;
    private MediaRecorder recorder;
    private long startTime;
    private long timeInterval;

    public TimRecorderUtil() {
    }

    public void startRecording() {
        File file = TimFileUtil.getTempFile(TimFileUtil.FileType.AUDIO);
        if (file == null) {
            return;
        }
        fileName = file.getAbsolutePath();
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs this order: audio source, output format, encoder, output file,
            // then prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(fileName);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.reset();
            fileName = null;
            timeInterval = 0;
        }
    }

    public void stopRecording() {
        if (fileName == null || recorder == null) {
            return;
        }
        timeInterval = System.currentTimeMillis() - startTime;
        try {
            // Recordings of one second or less are released without stop. A 2500 ms recording is
            // stopped and later reports 2 seconds.
            if (timeInterval > 1000) {
                recorder.stop();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }

    public String getFilePath() {
        return fileName;
    }

    /**
     * @return the last recording's length in whole seconds
     */
    public long getTimeInterval() {
        return timeInterval / 1000;
    }
}
