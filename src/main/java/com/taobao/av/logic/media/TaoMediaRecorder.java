/*
 * Records camera clips into MP4 files inside one folder through android.media.MediaRecorder.
 * Setters store the encoding settings, prepareCamera and prepare give it a camera and check the
 * folder, and setOutputFile names the next clip. Each start builds a fresh MediaRecorder from
 * those settings and stores it only when recording really began; stop finishes the file, frees the
 * recorder and locks the camera again so the preview can use it.
 */
package com.taobao.av.logic.media;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.Log;

import com.taobao.av.util.CameraHelper;
import com.taobao.av.util.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Records camera clips to MP4 files in the recorder's folder with MediaRecorder. The settings are
 * kept; each start() builds a MediaRecorder for the next output file and each stop() finishes
 * that file and gives the camera back to the preview.
 */
public class TaoMediaRecorder {
    private static final String TAG = "TaoMediaRecorder";
    private static final int FRAME_RATE = 20;
    private static final int AUDIO_SAMPLE_RATE = 44100;
    private static final int AUDIO_BIT_RATE = 64000;

    /**
     * Fixed for the recorder's life; every output file is placed inside this folder.
     */
    private final String mFileDir;

    private MediaRecorder mMediaRecorder;
    private Camera mCamera;
    private int mVideoSource = MediaRecorder.VideoSource.CAMERA;
    private int mAudioSource = MediaRecorder.AudioSource.DEFAULT;
    private int mOutputFormat = MediaRecorder.OutputFormat.MPEG_4;
    private int mAudioEncoder = MediaRecorder.AudioEncoder.DEFAULT;
    private int mVideoEncoder = MediaRecorder.VideoEncoder.H264;
    private int mVideoWidth = 640;
    private int mVideoHeight = 480;
    /**
     * Default 1 selects the middle video bit rate in videoBitRate.
     */
    private int mQuality = 1;
    private int mOrientationHint;
    /**
     * Full path of the next clip; null until setOutputFile is called, and start does nothing while
     * it is null.
     */
    private String mOutputFile;
    /**
     * True only between a successful prepare and the next prepareCamera.
     */
    private boolean mPrepared;
    /**
     * Volatile so isRecording reads the latest value set by start or stop.
     */
    private volatile boolean mRecording;

    public TaoMediaRecorder(Context context) {
        mFileDir = FileUtils.getDefaultFileDir(context);
    }

    public void setVideoSource(int source) {
        mVideoSource = source;
    }

    public void setAudioSource(int source) {
        mAudioSource = source;
    }

    public void setOutputFormat(int format) {
        mOutputFormat = format;
    }

    public void setAudioEncoder(int encoder) {
        mAudioEncoder = encoder;
    }

    public void setVideoEncoder(int encoder) {
        mVideoEncoder = encoder;
    }

    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    /**
     * 0 low, 1 normal, 2 or more high; it picks the video bit rate.
     */
    public void setQuality(int quality) {
        // Negative values count as low too, since videoBitRate tests with <= 0.
        mQuality = quality;
    }

    public void prepareCamera(Camera camera) {
        mCamera = camera;
        // A new camera clears the prepared state, so prepare must run again before the next start.
        mPrepared = false;
    }

    /**
     * The clip is tagged with the rotation that turns the camera picture upright for the screen.
     */
    public void setOrientationHintByCameraPostion(Activity activity, Camera camera, int cameraPosition) {
        // The hint is stored and applied to the next recorder that start builds, not to one
        // already running.
        mOrientationHint = CameraHelper.getFacingBackDegrees(activity, cameraPosition);
    }

    /**
     * Checks that there is a camera and a folder to record into.
     */
    public void prepare() throws IOException {
        if (mCamera == null) {
            throw new IOException("no camera to record from");
        }
        File dir = new File(mFileDir);
        // mkdirs runs only when the path is not yet a directory; an existing folder passes without
        // creating anything.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + mFileDir);
        }
        mPrepared = true;
    }

    public boolean canStartRecord() {
        // All three must hold: prepared, not recording, and no recorder left over from a previous
        // start.
        return mPrepared && !mRecording && mMediaRecorder == null;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public String getFileDir() {
        return mFileDir;
    }

    /**
     * The name of the next clip file inside the recorder's folder.
     */
    public void setOutputFile(String fileName) {
        // Example: a folder "/x/video" and "a.mp4" give "/x/video/a.mp4" with the platform
        // separator.
        mOutputFile = mFileDir + File.separator + fileName;
    }

    public void start() {
        // Returns quietly, without throwing, when recording cannot start or no file was named.
        if (!canStartRecord() || mOutputFile == null) {
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can take it over.
            mCamera.unlock();
            recorder.setCamera(mCamera);
            // Sources come before the output format, and encoders, size and rates after it, as the
            // MediaRecorder state machine requires.
            recorder.setVideoSource(mVideoSource);
            recorder.setAudioSource(mAudioSource);
            recorder.setOutputFormat(mOutputFormat);
            recorder.setVideoEncoder(mVideoEncoder);
            recorder.setAudioEncoder(mAudioEncoder);
            recorder.setVideoSize(mVideoWidth, mVideoHeight);
            recorder.setVideoFrameRate(FRAME_RATE);
            recorder.setVideoEncodingBitRate(videoBitRate());
            recorder.setAudioSamplingRate(AUDIO_SAMPLE_RATE);
            recorder.setAudioEncodingBitRate(AUDIO_BIT_RATE);
            recorder.setOrientationHint(mOrientationHint);
            recorder.setOutputFile(mOutputFile);
            recorder.prepare();
            recorder.start();
            // The recorder is kept and the flag set only after start succeeds, so a failed start
            // leaves canStartRecord true for a retry.
            mMediaRecorder = recorder;
            mRecording = true;
        } catch (Exception e) {
            Log.e(TAG, "start failed", e);
            // A failed start frees its recorder and hands the camera back to the preview.
            recorder.reset();
            recorder.release();
            relockCamera();
        }
    }

    public void stop() {
        MediaRecorder recorder = mMediaRecorder;
        // Clearing the field before stopping makes a second stop return at once.
        mMediaRecorder = null;
        if (recorder == null) {
            return;
        }
        mRecording = false;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded.
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after start leaves no valid file.
            Log.e(TAG, "stop failed", e);
            if (mOutputFile != null) {
                FileUtils.deleteFile(mOutputFile);
            }
        }
        // Reset and release run whether or not stop threw, and the camera is locked again either
        // way.
        recorder.reset();
        recorder.release();
        relockCamera();
    }

    private void relockCamera() {
        // A lock failure is only logged so stop and the start error path always finish.
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (RuntimeException e) {
                Log.e(TAG, "camera lock failed", e);
            }
        }
    }

    /**
     * Bits per second: quality 0 or less gives 800 * 1024 = 819200, quality 1 gives 1536 * 1024 =
     * 1572864, and 2 or more gives 3 * 1024 * 1024 = 3145728.
     */
    private int videoBitRate() {
        if (mQuality <= 0) {
            return 800 * 1024;
        } else if (mQuality == 1) {
            return 1536 * 1024;
        }
        return 3 * 1024 * 1024;
    }
}
