/*
 * Sends queued FLV tag bodies to an RTMP server from one worker thread that runs a small state
 * machine. Other threads steer it through sendStart, sendStop and quit, which write the shared
 * volatile state, and feed it through sendFood into a bounded queue. Each pass of run acts on the
 * current state: START opens the connection with retries, RUNNING writes one queued tag, STOP
 * closes the connection and empties the queue, and IDLE sleeps. Connection results and failures
 * are reported to the handler as status messages.
 */
package net.ixrito.live2.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import net.ixrito.live2.common.Status;
import net.ixrito.live2.common.VideoStreamParams;
import net.ixrito.live2.rtmp.RESFlvData;
import net.ixrito.live2.rtmp.RtmpClient;
import net.ixrito.live2.rtmp.RtmpClientWrapper;

/**
 * Connects to the push url and writes queued FLV tag bodies over RTMP, on the thread that runs it.
 * Status codes (live2.common.Status) go to the handler in the "liveStatus" int of the message
 * data, with the retry count in "retryTimes", as MicPull sends them.
 */
public class RtmpStreamingSender implements Runnable {

    /**
     * Holds about 3.5 s of audio: at 44100 Hz one 1024-sample AAC frame lasts about 23.2 ms, and
     * 150 × 23.2 ms ≈ 3483 ms.
     */
    private static final int MAX_QUEUE_SIZE = 150;
    /**
     * After the first failed open there are up to 10 more attempts, each 3000 ms after the last,
     * so about 30 s of sleeping before the sender gives up.
     */
    private static final int MAX_RETRY_TIMES = 10;
    private static final long RETRY_DELAY_MS = 3000;

    /**
     * IDLE waits, START connects, RUNNING sends, and STOP tears down and then falls back to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_START = 1;
    private static final int STATE_RUNNING = 2;
    private static final int STATE_STOP = 3;

    private final VideoStreamParams videoStreamParams;
    private final RtmpClientWrapper clientWrapper = new RtmpClientWrapper();
    private final LinkedBlockingDeque<RESFlvData> frameQueue = new LinkedBlockingDeque<RESFlvData>(MAX_QUEUE_SIZE);

    private Handler mHandler;
    private volatile String pushUrl;
    private volatile int state = STATE_IDLE;
    private volatile boolean quit;
    /**
     * Native connection handle, where 0 means closed. Only the run thread opens, uses and closes
     * it.
     */
    private long jniRtmpPointer;
    /**
     * Counts failed opens since the last success or sendStart, and is reported in every status
     * message.
     */
    private int retryTimes;

    public RtmpStreamingSender(VideoStreamParams videoStreamParams) {
        this.videoStreamParams = videoStreamParams;
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void sendStart(String rtmpAddr) {
        pushUrl = rtmpAddr;
        retryTimes = 0;
        // The lock keeps run from switching STOP to IDLE between its check and its write. Without
        // it, a start made at that moment would be overwritten by IDLE and lost.
        synchronized (this) {
            state = STATE_START;
        }
    }

    public void sendStop() {
        state = STATE_STOP;
    }

    /**
     * Queues one tag; while the queue is full the oldest tag is dropped, so a slow network loses
     * audio instead of memory.
     */
    public void sendFood(RESFlvData flvData, int type) {
        // The tag type travels with the data so that sendOne can pass it to the native write.
        flvData.flvTagType = type;
        // offerLast fails only while 150 tags are queued. Each failure drops the oldest tag and
        // tries again, so the newest tag is always the one kept.
        while (!frameQueue.offerLast(flvData)) {
            frameQueue.pollFirst();
        }
    }

    public void quit() {
        quit = true;
        state = STATE_STOP;
    }

    @Override
    public void run() {
        // Each pass does one bounded step: a 100 ms poll, a 50 ms sleep or one open attempt. This
        // is what lets quit and state changes be noticed between steps.
        while (!quit) {
            switch (state) {
                case STATE_START:
                    connect();
                    break;
                case STATE_RUNNING:
                    sendOne();
                    break;
                case STATE_STOP:
                    closeConnection();
                    // Drops tags queued for the old connection so that a later start does not send
                    // stale audio.
                    frameQueue.clear();
                    synchronized (this) {
                        // A sendStart that arrived during teardown must not be undone.
                        if (state == STATE_STOP) {
                            state = STATE_IDLE;
                        }
                    }
                    break;
                default:
                    sleepQuietly(50);
                    break;
            }
        }
        // Closes a connection that was still open when quit ended the loop, for example one that
        // was RUNNING.
        closeConnection();
    }

    private void connect() {
        // Without a url the sender returns to idle and sends no status message.
        if (pushUrl == null) {
            state = STATE_IDLE;
            return;
        }
        jniRtmpPointer = clientWrapper.open(pushUrl, true);
        if (jniRtmpPointer != 0) {
            retryTimes = 0;
            // If sendStop arrived during the open, state stays STOP, and the next pass closes the
            // new handle.
            if (state == STATE_START) {
                state = STATE_RUNNING;
            }
            sendLiveMessage(Status.RTMP_STARTED);
        } else if (retryTimes < MAX_RETRY_TIMES) {
            retryTimes++;
            sendLiveMessage(Status.RTMP_PULL_RETRY);
            sleepQuietly(RETRY_DELAY_MS);
        } else {
            state = STATE_IDLE;
            sendLiveMessage(Status.RTMP_SOCKET_EXCEPTION);
        }
    }

    private void sendOne() {
        RESFlvData flvData;
        try {
            // The timeout makes the loop re-read the state at least every 100 ms while no audio
            // arrives.
            flvData = frameQueue.poll(100, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return;
        }
        // A tag taken after a stop is dropped rather than written to a connection that is closing.
        if (flvData == null || state != STATE_RUNNING) {
            return;
        }
        try {
            int written = RtmpClient.write(jniRtmpPointer, flvData.byteBuffer, 0, flvData.size, flvData.flvTagType);
            // A negative result follows the same teardown path as an IOException.
            if (written < 0) {
                throw new IOException("rtmp write failed");
            }
        } catch (IOException e) {
            e.printStackTrace();
            // There is no automatic reconnect after a failed write; the connection stays down
            // until sendStart is called again.
            closeConnection();
            frameQueue.clear();
            state = STATE_IDLE;
            sendLiveMessage(Status.RTMP_STOPPED);
        }
    }

    private void closeConnection() {
        if (jniRtmpPointer != 0) {
            clientWrapper.close(jniRtmpPointer);
            jniRtmpPointer = 0;
        }
    }

    private void sendLiveMessage(int liveStatus) {
        // The handler is copied once, so a concurrent setHandler cannot change it between the null
        // check and its use.
        Handler handler = mHandler;
        if (handler != null) {
            Message message = handler.obtainMessage();
            Bundle bundle = message.getData();
            bundle.putInt("liveStatus", liveStatus);
            bundle.putInt("retryTimes", retryTimes);
            handler.sendMessage(message);
        }
    }

    /**
     * An interrupt only cuts the sleep short; the loop relies on its quit flag, not on the
     * interrupt status.
     */
    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // woken to re-check the state
        }
    }
}
