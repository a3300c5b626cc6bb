/*
 * Records microphone PCM on a background thread and mixes it with every channel registered in an
 * AudioChannel. Each buffer goes to mDelegate as an AudioFrame timestamped from setStartTime, and
 * the echo-cancel helper is set up on the recorder's session. startCapture must come before
 * stopCapture, and mDelegate must be set first.
 */
package wkb.core2.recorderutil;

import android.media.AudioRecord;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import net.ixrono.utils.audioutils.AECUtils;
import net.ixrono.utils.audioutils.AudioChannel;
import net.ixrono.utils.treasure.CircularByteBuffer;

public class AudioCapture4 {
    private static final String TAG = "AudioCapture4";
    /**
     * Each read fills 8192 bytes, which is 4096 16-bit samples.
     */
    private static final int SAMPLES_PER_FRAME = 2048 * 2;

    private AudioRecord mAudioRecord;
    private byte[] mRecordBuffer = new byte[SAMPLES_PER_FRAME * 2];
    private boolean mPause;
    private long mStartTime;
    private Thread mRecordThread;
    private AudioChannel audioChannel = new AudioChannel();
    private AECUtils aecUtils = new AECUtils();


    public AudioCaptureDelegate mDelegate;

    /**
     * 混音器通道加入
     */
    public void addAudioChannel(CircularByteBuffer buffer) {
        audioChannel.add(buffer);
    }

    public void removeAudioChannel(CircularByteBuffer buffer) {
        audioChannel.remove(buffer);
    }

    private void doCapture() {
        mAudioRecord.startRecording();
        while (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            long nowTime = System.nanoTime();
            int samplesRead = mAudioRecord.read(mRecordBuffer, 0, mRecordBuffer.length);
            // The mix runs on every read, whatever the number of channels.
            mRecordBuffer = audioChannel.getMixAudioData(mRecordBuffer);

            AudioFrame audioFrame = new AudioFrame();
            audioFrame.mPCMBuffer = ByteBuffer.allocateDirect(SAMPLES_PER_FRAME * 2);

            audioFrame.mPCMBuffer.put(mRecordBuffer);
            ((Buffer) audioFrame.mPCMBuffer).position(0);

            // Holds read()'s return value, which is the byte count or a negative error code.
            audioFrame.mBufferSize = samplesRead;
            audioFrame.mPresentationTime = nowTime - mStartTime;
            // Paused frames are read and mixed but not delivered, so timestamps keep advancing
            // across the pause.
            if (!mPause) {
                mDelegate.audioFrameCaptured(audioFrame);
            }
        }

    }


    public void setPause(boolean pause) {
        mPause = pause;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public void startCapture() {
        mAudioRecord = Config.getAudioRecord();
        // With no usable sample rate, nothing starts.
        if (mAudioRecord != null) {
            aecUtils.initAEC(mAudioRecord.getAudioSessionId());
            mPause = false;
            mRecordThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    doCapture();
                }
            });
            mRecordThread.start();
        }
    }

    public void stopCapture() {
        // stop() changes the recording state, which ends the doCapture loop.
        if (mAudioRecord != null) {
            mAudioRecord.stop();
        }
        if(audioChannel!=null){
            audioChannel.clear();
        }
        try {
            mRecordThread.join();
            // Effects and the recorder are released only after the capture thread has finished.
            aecUtils.destroyAEC();
            mAudioRecord.release();
            // Cleared so that a second stopCapture skips stop().
            mAudioRecord = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
