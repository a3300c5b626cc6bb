/*
 * Records microphone PCM on its own thread and hands it to a listener about every 50 ms. Along
 * with it go whatever bytes the MP3 player and the MP4 player have written to their circular
 * output buffers, tagged as mix sources 1 and 2 at 44100 Hz. start registers both sources, opens
 * the recorder and launches the loop. pause and contine only toggle a flag the loop checks. stop
 * ends the loop, waits for the thread, then stops and releases the recorder. isRunning and pause
 * are atomics because the caller's thread and the capture thread share them.
 */
package wkb.core2.opengllive.capture;

import android.media.AudioRecord;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import net.ixrono.utils.treasure.CircularByteBuffer;

import wkb.core2.canvas.CanvasUtils;
import wkb.core2.recorderutil.Config;
import wkb.core2.recorderutil2.AudioEncodeConfig;
import wkb.core2.recorderutil2.OnErrorListener;

//录制(mic和music混音)
public class AudioCapture {
    private OnErrorListener onErrorListener;
    private AudioRecord mAudioRecord;  // mic实例
    private byte[] mRecordBuffer; //buffer大小
    private AtomicBoolean isRunning; // 是否已经开启录音
    private AtomicBoolean pause;// 是否暂停
    private Thread mRecordThread; // audio录音线程来读取audio pcm数据
    private AudioEncodeConfig mAudioEncodeConfig; //录音参数(采样率,声道)
    private OnBufferAvailableListener onBufferAvailableListener;
    private CircularByteBuffer audioOutputByteBuffer;
    private CircularByteBuffer videoOutputByteBuffer;

    public void setOnBufferAvailableListener(OnBufferAvailableListener onBufferAvailableListener) {
        this.onBufferAvailableListener = onBufferAvailableListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    /**
     * 录音构造函数
     */
    public AudioCapture() {
        isRunning = new AtomicBoolean(false);
        pause = new AtomicBoolean(false);
        mAudioEncodeConfig = new AudioEncodeConfig();
    }

    /**
     * 根据采样率计算buffer大小
     */
    private void prepare() {
        // The size is sampleRate times four bytes, e.g. 176400 bytes at 44100 Hz. The same array
        // is refilled on every read, so a listener sees its contents overwritten on the next pass.
        mRecordBuffer = new byte[mAudioEncodeConfig.sampleRate * 4];
    }


    /**
     * 开始录音
     */
    public void start() {

        if (isRunning.get()) {
            return;
        }

        // Both circular buffers are fetched and registered before the recorder, so the mix sources
        // are announced even when the recorder below turns out null.
        audioOutputByteBuffer = CanvasUtils.getInstance().getUIMP3Player().getOutputByteBuffer(1);
        if (onBufferAvailableListener != null) {
            onBufferAvailableListener.onMixAudioAdd(1, 44100);
        }

        videoOutputByteBuffer = CanvasUtils.getInstance().getSuperMP4Player().getOutputByteBuffer(1);
        if (onBufferAvailableListener != null) {
            onBufferAvailableListener.onMixAudioAdd(2, 44100);
        }

        prepare();

        //mic
        mAudioRecord = Config.getAudioRecord();

        // Returning here leaves isRunning false, so stop does nothing and a later start tries
        // again.
        if (mAudioRecord == null) {
            return;
        }

        // A fresh flag clears any pause left over from a previous session.
        pause = new AtomicBoolean(false);
        isRunning.set(true);

        mRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                doCapture();
            }
        });

        mRecordThread.start();
    }

    /**
     * 录音线程
     */
    private void doCapture() {

        mAudioRecord.startRecording();//mic开始录音

        // On this failure the thread exits but isRunning stays true, so further start calls return
        // early until stop is called.
        if (mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (onErrorListener != null) {
                onErrorListener.onError("2");
            }
            return;
        }

        //循环将audio pcm数据回调出去
        while (isRunning.get() && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {

            //mic数据读取
            mAudioRecord.read(mRecordBuffer, 0, mRecordBuffer.length);

            long time = System.nanoTime(); //当前系统时间

            if (!pause.get()) {

                try {
                    if (onBufferAvailableListener != null) {
                        //audio buffer输出(无混音)

                        onBufferAvailableListener.onAudioBufferAvailable(mRecordBuffer, mAudioEncodeConfig.sampleRate, mAudioEncodeConfig.channnelCount);//mic 就先返回出去

                        {
                            // Drains every byte currently available into a new array, so the
                            // listener owns its copy; an empty buffer produces no callback.
                            int available = audioOutputByteBuffer.getAvailable();
                            if (available > 0) {
                                byte[] tempArray = new byte[available];
                                try {
                                    audioOutputByteBuffer.getInputStream().read(tempArray);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                onBufferAvailableListener.onMixAudioBufferAvailable(1, tempArray, 44100);
                            }
                        }

                        {
                            int available = videoOutputByteBuffer.getAvailable();
                            if (available > 0) {
                                byte[] tempArray = new byte[available];
                                try {
                                    videoOutputByteBuffer.getInputStream().read(tempArray);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                onBufferAvailableListener.onMixAudioBufferAvailable(2, tempArray, 44100);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //睡50毫秒补齐
                    time = (System.nanoTime() - time) / (1000 * 1000);
                    time = 50 - time;
                    if (time > 0) {
                        try {
                            Thread.sleep(time);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * 暂停录制
     */
    public void pause() {
        // Only toggles while running, so a pause before start has no effect.
        if (isRunning.get() && !pause.get()) {
            pause.set(true);
        }
    }

    /**
     * 恢复 录制
     */
    public void contine() {
        if (isRunning.get() && pause.get()) {
            pause.set(false);
        }
    }

    /***
     * 停止录音
     */
    public void stop() {
        // join comes before stop and release so the capture thread has finished its current read
        // and left the loop before the recorder is released.
        if (isRunning.get()) {
            isRunning.set(false);
            try {
                mRecordThread.join();
                mRecordThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            mAudioRecord.stop();
            mAudioRecord.release();
        }
    }
}
