/*
 * Stand-in for the jcode muxer library's (com.junheng.jcode.core) MediaMuxerUtils: the shared
 * muxer thread. Encoded video (track 0) and audio (track 1) buffers are queued with addMuxerData
 * and written in order by the SequenceEncoderMp4 on the thread; stopMuxerThread writes what is
 * left and finishes the file.
 */
package com.junheng.jcode.core;

import android.media.MediaCodec;
import android.util.Log;

import com.roger.mp4muxerdemo.jcodec.SequenceEncoderMp4;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class MediaMuxerUtils {
    private static final String TAG = "MediaMuxerUtils";
    public static final int TRACK_VIDEO = 0;
    public static final int TRACK_AUDIO = 1;

    public static final Companion Companion = new Companion();

    private final LinkedBlockingQueue<MuxerData> queue = new LinkedBlockingQueue<MuxerData>();
    private volatile SequenceEncoderMp4 sequenceEncoderMp4;
    private volatile boolean running;
    private volatile boolean formatSet;
    private Thread thread;

    public static final class Companion {
        private MediaMuxerUtils instance;

        private Companion() {
        }

        public synchronized MediaMuxerUtils getMuxerRunnableInstance() {
            if (instance == null) {
                instance = new MediaMuxerUtils();
            }
            return instance;
        }
    }

    public static class MuxerData {
        final int trackIndex;
        final ByteBuffer byteBuf;
        final MediaCodec.BufferInfo bufferInfo;

        public MuxerData(int trackIndex, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
            this.trackIndex = trackIndex;
            this.byteBuf = byteBuf;
            this.bufferInfo = bufferInfo;
        }
    }

    private MediaMuxerUtils() {
    }

    public void setSequenceEncoderMp4(SequenceEncoderMp4 sequenceEncoderMp4) {
        this.sequenceEncoderMp4 = sequenceEncoderMp4;
    }

    public synchronized void startMuxerThread() {
        if (running) {
            return;
        }
        queue.clear();
        formatSet = false;
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loop();
            }
        }, "MediaMuxerThread");
        thread.start();
    }

    /** Both tracks are known: queued data may now be written. */
    public void setMediaFormat() {
        formatSet = true;
    }

    public void addMuxerData(MuxerData data) {
        if (running) {
            queue.offer(data);
        }
    }

    public synchronized void stopMuxerThread() {
        if (!running) {
            return;
        }
        running = false;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
    }

    private void loop() {
        SequenceEncoderMp4 encoder = null;
        try {
            while (running || !queue.isEmpty()) {
                if (!formatSet && running) {
                    Thread.sleep(10);
                    continue;
                }
                MuxerData data = queue.poll(50, TimeUnit.MILLISECONDS);
                encoder = sequenceEncoderMp4;
                if (data == null || encoder == null) {
                    continue;
                }
                if (data.trackIndex == TRACK_VIDEO) {
                    encoder.encodeVideo(data.byteBuf, data.bufferInfo);
                } else {
                    encoder.encodeAudio(data.byteBuf, data.bufferInfo);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            Log.e(TAG, "Writing the movie failed", e);
        } finally {
            queue.clear();
            encoder = sequenceEncoderMp4;
            if (encoder != null) {
                try {
                    encoder.finish();
                } catch (IOException e) {
                    Log.e(TAG, "Finishing the movie failed", e);
                }
            }
        }
    }
}
