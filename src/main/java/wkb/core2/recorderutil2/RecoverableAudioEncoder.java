/*
 * Captures PCM from an AudioRecord on a worker thread, mixes in any added circular-buffer
 * channels, and hands each chunk to a RecoverableAACEncode stamped with the TimerService clock.
 * Encoded AAC output returns through onEncodeListener and is passed to the delegate, with
 * timestamps kept from going backwards. start() builds the record, the buffer and the encoder
 * before it launches the thread. stop() clears isRunning and joins that thread before it releases
 * the record and closes the encoder. Pausing keeps reading from the record but drops the data.
 */
package wkb.core2.recorderutil2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import net.ixrono.utils.audioutils.AudioChannel;
import net.ixrono.utils.treasure.CircularByteBuffer;

import wkb.core2.recorderutil.Config;

public class RecoverableAudioEncoder {

    private RecoverableAACEncode aacEncode;
    private byte[] mRecordBuffer;
    private AudioRecord mAudioRecord;
    private Thread mRecordThread;
    /**
     * Presentation time of the last buffer handed to the delegate. start() resets it to 0, and
     * saveRealData compares each new buffer against it.
     */
    private long mLastPresentationTimeUs;
    private TimerService $timerService;
    private RecoverableAudioEncoderDelegate mAudioEncoderDelegate;
    // 支持多个音频源同时录制
    private AudioChannel $audioMixer = new AudioChannel();

    private AtomicBoolean isRunning = new AtomicBoolean(false);
    private AtomicBoolean $pause = new AtomicBoolean(false);

    private int $audioSource;
    private OnErrorListener onErrorListener;

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public RecoverableAudioEncoder(AudioEncodeConfig config, TimerService ts, int audioSource) {
        $audioSource = audioSource;
        $timerService = ts;
    }

    private void prepareAudioEncoder() {
        // The buffer length is the platform minimum for 44100 Hz, stereo, 16-bit PCM, so each read
        // fills at most that many bytes.
        mRecordBuffer = new byte[AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT)];
        aacEncode = new RecoverableAACEncode();
        aacEncode.prepare();
    }

    public void start() {
        if (!isRunning.get()) {
            // If Config returns null, nothing starts and isRunning stays false, so a later start()
            // can try again.
            mAudioRecord = Config.getAudioRecord($audioSource);
            if (mAudioRecord != null) {
                mLastPresentationTimeUs = 0;
                // A fresh flag for each session means a pause left over from an earlier run does
                // not carry into this one.
                $pause = new AtomicBoolean(false);
                isRunning.set(true);
                // The buffer and the encoder must exist before the thread starts, because
                // doCapture reads into mRecordBuffer and feeds aacEncode straight away.
                prepareAudioEncoder();
                mRecordThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doCapture();
                    }
                });
                mRecordThread.start();
            }
        }
    }

    public void pause() {
        if (isRunning.get()) {
            $pause.set(true);
        }
    }

    public void contine() {
        if (isRunning.get()) {
            $pause.set(false);
        }
    }

    public void stop() {
        if (isRunning.get()) {
            isRunning.set(false);

            try {
                // Waiting for the capture thread here ensures that no read() is still running on
                // the AudioRecord when it is stopped and released below.
                mRecordThread.join();
                mRecordThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAudioRecord.stop();
            mAudioRecord.release();

            if (aacEncode != null) {
                aacEncode.close();
            }
            if ($audioMixer != null) {
                $audioMixer.clear();
            }
        }
    }

    private RecoverableAACEncode.OnEncodeListener onEncodeListener = new RecoverableAACEncode.OnEncodeListener() {
        @Override
        public void onFormatChange() {
            // No MediaFormat is available at this point, so the delegate receives null.
            saveAVCDecoderConfigurationRecord(null);
        }

        @Override
        public void onEncode(MediaCodec.BufferInfo buffer, ByteBuffer data) {
            saveRealData(buffer, data);
        }
    };

    public void setAudioEncoderDelegate(RecoverableAudioEncoderDelegate delegate) {
        mAudioEncoderDelegate = delegate;
    }

    private void doCapture() {
        mAudioRecord.startRecording();
        // If recording could not begin, the listener gets the error code and the thread returns
        // without reading anything.
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (onErrorListener != null) {
                onErrorListener.onError("2");
            }
        } else {
            while (isRunning.get()) {
                // While the record is not in the recording state, the loop spins without reading
                // until stop() clears isRunning.
                if (mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    mAudioRecord.read(mRecordBuffer, 0, mRecordBuffer.length);
                    //暂停的时候空跑
                    if ($pause.get())
                        continue;
                    // 混音
                    mRecordBuffer = $audioMixer.getMixAudioData(mRecordBuffer);
                    // The array returned by the mixer replaces mRecordBuffer, so the next read()
                    // fills that array. The timestamp is taken from the timer service when
                    // encoding happens, in nanoseconds, not from the AudioRecord.
                    aacEncode.offerEncoder(mRecordBuffer, onEncodeListener, $timerService.getTimeNs());

                }
            }
        }
    }

    private void saveAVCDecoderConfigurationRecord(MediaFormat format) {
        if (mAudioEncoderDelegate != null) {
            mAudioEncoderDelegate.onAudioFormatChanged(format);
        }
    }

    private void saveRealData(MediaCodec.BufferInfo bufferInfo, ByteBuffer byteBuffer) {
        if (mAudioEncoderDelegate != null) {
            // A timestamp earlier than the last one is moved to 23219 µs after it. For example,
            // last 1,000,000 and incoming 990,000 gives 1,023,219. An equal timestamp passes
            // unchanged.
            if (bufferInfo.presentationTimeUs < mLastPresentationTimeUs) {
                bufferInfo.presentationTimeUs = mLastPresentationTimeUs + 23219L;
            }
            mAudioEncoderDelegate.onAudioBufferAvailable(byteBuffer, bufferInfo);
            mLastPresentationTimeUs = bufferInfo.presentationTimeUs;
        }
    }

    /**
     * Channels can be added or removed while capture runs. Each one is mixed into the microphone
     * data in doCapture, and stop() clears them all.
     */
    public void addAudioChannel(CircularByteBuffer cbb) {
        $audioMixer.add(cbb);
    }

    public void removeAudioChannel(CircularByteBuffer cbb) {
        $audioMixer.remove(cbb);
    }
}
