/*
 * Mixes the audio output of two players into one stream on a background thread. start fetches a
 * circular buffer from each player, sets flag 1 on both and registers both buffers with an
 * AudioChannel. doCapture then polls about every 200 ms and hands each chunk to the listener.
 * pause and contine only gate that loop, and stop clears the flags, unregisters the buffers and
 * joins the thread.
 */
package wkb.core2.opengllive.rtccapture;

import java.util.concurrent.atomic.AtomicBoolean;

import net.ixrono.utils.audioutils.AudioChannel;
import net.ixrono.utils.treasure.CircularByteBuffer;

import wkb.core2.canvas.CanvasUtils;

public class RtcAudioCapture {

    private OnRtcBufferAvailableListener onBufferAvailableListener;
    private CircularByteBuffer videoOutputByteBuffer;
    private CircularByteBuffer audioOutputByteBuffer;
    /**
     * Guards start and stop against repeated calls and keeps the capture loop alive; the loop
     * exits once stop sets it false.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);
    private AtomicBoolean pause = new AtomicBoolean(false);
    private Thread mRecordThread;
    private AudioChannel audioChannel = new AudioChannel();

    private byte[] mBuffer = new byte[20 * 2 * 44100 * 2 / 1000];

    public void setOnBufferAvailableListener(OnRtcBufferAvailableListener onBufferAvailableListener) {
        this.onBufferAvailableListener = onBufferAvailableListener;
    }

    public void start() {
        if (!isRunning.get()) {
            // Both buffers are assigned before the thread starts because doCapture reads their
            // available counts on its first pass.
            audioOutputByteBuffer = CanvasUtils.getInstance().getUIMP3Player().getOutputByteBuffer(1);
            CanvasUtils.getInstance().getUIMP3Player().setFlag(1, true);

            videoOutputByteBuffer = CanvasUtils.getInstance().getSuperMP4Player().getOutputByteBuffer(1);
            CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, true);

            addAudioChannel(audioOutputByteBuffer);
            addAudioChannel(videoOutputByteBuffer);

            // A fresh pause flag makes every new run start unpaused, whatever state an earlier run
            // left.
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
    }

    private void doCapture() {
        while (isRunning.get()) {
            long startTime = System.nanoTime();
            if (!pause.get()) {
                try {
                    if (onBufferAvailableListener != null) {
                        int audioAvailable = audioOutputByteBuffer.getAvailable();
                        int videoAvailable = videoOutputByteBuffer.getAvailable();
                        // Chunk size follows what is buffered. With data in both sources only the
                        // smaller count is mixed, so 3528 audio bytes and 1764 video bytes give a
                        // 1764-byte mix. With data in one source, all of its bytes are read
                        // directly and left unmixed.
                        if (audioAvailable > 0 || videoAvailable > 0) {
                            boolean bothHas = audioAvailable > 0 && videoAvailable > 0;
                            byte[] mixAudioData;
                            if (bothHas) {
                                int bufferLen = Math.min(audioAvailable, videoAvailable);
                                mixAudioData = new byte[bufferLen];
                                audioChannel.getMixAudioData(mixAudioData);
                            } else {
                                if (audioAvailable > 0) {
                                    mixAudioData = new byte[audioAvailable];
                                    audioOutputByteBuffer.getInputStream().read(mixAudioData);
                                } else {
                                    mixAudioData = new byte[videoAvailable];
                                    videoOutputByteBuffer.getInputStream().read(mixAudioData);
                                }
                            }
                            // Every chunk is reported as 44100 Hz with 2 channels, whichever
                            // source it came from.
                            onBufferAvailableListener.onAudioBufferAvailable(mixAudioData, 44100, 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Pacing subtracts the elapsed milliseconds from a 200 ms period, so a pass
                    // that took 30 ms sleeps 170 ms, and a pass over 200 ms does not sleep at all.
                    long duration = (System.nanoTime() - startTime) / 1000000;
                    long sleep = 200 - duration;
                    if (sleep > 0) {
                        try {
                            Thread.sleep(sleep);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void pause() {
        if (isRunning.get() && !pause.get())
            pause.set(true);
    }

    public void contine() {
        if (isRunning.get() && pause.get()) {
            pause.set(false);
        }
    }

    public void stop() {
        if (isRunning.get()) {
            // The listener is cleared first so the loop stops delivering before the sources are
            // detached; join then waits for the capture thread to exit.
            onBufferAvailableListener = null;
            CanvasUtils.getInstance().getUIMP3Player().setFlag(1, false);
            removeAudioChannel(audioOutputByteBuffer);

            CanvasUtils.getInstance().getSuperMP4Player().setFlag(1, false);
            removeAudioChannel(videoOutputByteBuffer);
            isRunning.set(false);
            try {
                mRecordThread.join();
                mRecordThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addAudioChannel(CircularByteBuffer circularByteBuffer) {
        audioChannel.add(circularByteBuffer);
    }

    public void removeAudioChannel(CircularByteBuffer circularByteBuffer) {
        audioChannel.remove(circularByteBuffer);
    }
}
