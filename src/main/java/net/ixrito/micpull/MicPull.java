/*
 * Plays a remote audio stream. A receiver thread opens an RTMP connection to the URL, reads
 * packets, drops their first two bytes and hands the rest to an AacDecode, whose output goes to
 * the listener given at construction. The loop has two states, START to connect and RUNNING to
 * read, and reports progress as Handler messages. start() and stop() share micLock, and end, state
 * and jniRtmpPointer are volatile because the caller and the receiver thread both read and write
 * them.
 */
package net.ixrito.micpull;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.ixrito.live2.rtmp.RtmpClient;
import net.ixrito.live2.rtmp.RtmpClientWrapper;

public class MicPull {

    /**
     * Native connection handle; 0 means no open connection.
     */
    private volatile long jniRtmpPointer = 0;
    private RtmpClientWrapper clientWrapper;

    private AacDecode aacDecode;
    private Handler mHandler = null;

    private Lock micLock = new ReentrantLock();
    private volatile boolean end;

    private volatile int state;

    public MicPull(OnMicReceivedListener onMicReceivedListener) {
        aacDecode = new AacDecode();
        aacDecode.setOnMicReceivedListener(onMicReceivedListener);

        clientWrapper = new RtmpClientWrapper();
        end = true;
    }

    public boolean isRunning() {
        return !end;
    }

    public void start(String playUrl) {
        micLock.lock();
        if (jniRtmpPointer != 0) {
            micLock.unlock();
            return;
        }

        jniRtmpPointer = 0;

        // Both must be set before the thread starts: its loop exits at once while end is true, and
        // it needs START to attempt a connection.
        state = STATE.START;

        end = false;

        aacDecode.start();
        reciverThread = new ReciverThread(playUrl);
        reciverThread.start();

        micLock.unlock();
    }

    /**
     * Sets end first so the receiver loop stops and waits for that thread to finish; the decoder is
     * then stopped, and the connection is torn down only if a connection was opened.
     */
    public void stop() {
        micLock.lock();
        end = true;
        if (reciverThread != null) {
            // A thread joining itself would hang forever, so a call from the receiver thread skips
            // the interrupt and join; otherwise the interrupt cuts short a 3-second retry sleep.
            if (reciverThread != Thread.currentThread()) {
                reciverThread.interrupt();
                try {
                    reciverThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            reciverThread = null;
            aacDecode.stop();
        }
        if (jniRtmpPointer != 0) {
            state = STATE.STOPPED;

            clientWrapper.close(jniRtmpPointer);
            jniRtmpPointer = 0;
        }
        micLock.unlock();
    }

    /**
     * Only START and RUNNING are checked by the loop; the value 1005, set when read retries run
     * out, falls outside all three.
     */
    private static class STATE {
        private static final int START = 0;
        private static final int RUNNING = 1;
        private static final int STOPPED = 2;

    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * Sends liveStatus and retryTimes in the message's data Bundle; does nothing until
     * setHandler() has supplied a handler.
     */
    private void sendLiveMessage(int liveStatus, int retryTimes) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            Bundle bundle = message.getData();
            bundle.putInt("liveStatus", liveStatus);
            bundle.putInt("retryTimes", retryTimes);
            mHandler.sendMessage(message);
        }
    }

    private ReciverThread reciverThread;

    private class ReciverThread extends Thread {
        private String playUrl;
        /**
         * Shared by connect and read retries and reset only after a START connection succeeds, so
         * read failures keep counting across reopens made inside RUNNING.
         */
        private int retryTimes = 0;
        private int MAX_RETRY_TIMES = 10;

        public ReciverThread(String playUrl) {
            this.playUrl = playUrl;
        }

        @Override
        public void run() {
            while (!end) {
                switch (state) {
                    case STATE.START:
                        if (jniRtmpPointer == 0) {
                            if (retryTimes < MAX_RETRY_TIMES) {
                                try {
                                    // Every attempt, including the first, waits 3 s beforehand, so
                                    // ten failed opens take about 30 s before 1011 is sent.
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (end) {
                                    // Leaves the switch only; the while condition then ends the
                                    // thread without opening a connection.
                                    break;
                                }
                                jniRtmpPointer = clientWrapper.open(playUrl, false);
                                // 1017 is sent after each open, whether it returned a handle or 0;
                                // a 0 leaves the pointer unset, so the next pass retries.
                                sendLiveMessage(1017, retryTimes);
                                retryTimes++;
                            } else {
                                // Retries exhausted: 1011 is sent once and the thread ends; the
                                // caller's stop() then releases the decoder.
                                sendLiveMessage(1011, retryTimes);
                                return;
                            }
                        } else {
                            sendLiveMessage(1014, retryTimes);
                            state = STATE.RUNNING;
                            retryTimes = 0;
                        }
                        break;
                    case STATE.RUNNING:
                        int readResult = -1;
                        byte[] data = new byte[1024];
                        try {
                            if (jniRtmpPointer != 0) {
                                readResult = RtmpClient.readPacket(jniRtmpPointer, data, 0, data.length);
                            } else {
                                // A cleared pointer skips the read and goes back to START to
                                // reconnect.
                                state = STATE.START;
                                continue;
                            }
                        } catch (IOException e) {
                            // The connection is closed and reopened in place while state stays
                            // RUNNING; if the reopen gives 0, the next pass goes back to START.
                            if (retryTimes < MAX_RETRY_TIMES) {
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException ex) {
                                    ex.printStackTrace();
                                }
                                sendLiveMessage(1017, retryTimes);
                                clientWrapper.close(jniRtmpPointer);
                                jniRtmpPointer = clientWrapper.open(playUrl, false);
                                retryTimes++;
                                continue;
                            }
                            e.printStackTrace();
                            sendLiveMessage(1011, retryTimes);
                            // The thread ends with end still false, so isRunning() keeps returning
                            // true until stop() is called.
                            state = 1005;
                            return;
                        }
                        // Packets of 4 bytes or fewer are skipped; for a 200-byte read, decode
                        // gets data[2..199], which is 198 bytes.
                        if (readResult > 4 && !end) {
                            aacDecode.decode(data, 2, readResult - 2);
                        }
                        break;
                }
            }
        }
    }
}
