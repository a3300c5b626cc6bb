/*
 * Stand-in for czt's AndroidMp3Recorder (com.czt.mp3recorder) MP3Recorder: records the microphone
 * into a file. Like the real one it reads the sound from AudioRecord (44.1 kHz, 16-bit mono) on a
 * thread of its own; the real one encodes it to MP3 with native LAME, this one writes it as a WAV
 * file (PCM), which Android's players read whatever the file's name.
 */
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class MP3Recorder {
    private static final int SAMPLE_RATE = 44100;
    private static final int HEADER_SIZE = 44;

    private final File recordFile;
    private Thread thread;
    private volatile boolean recording;

    public MP3Recorder(File recordFile) {
        this.recordFile = recordFile;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        final RandomAccessFile out = new RandomAccessFile(recordFile, "rw");
        try {
            out.setLength(0);
            out.write(new byte[HEADER_SIZE]);
            record.startRecording();
        } catch (IOException | RuntimeException e) {
            record.release();
            out.close();
            throw new IOException("Cannot start recording", e);
        }
        recording = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[bufferSize];
                try {
                    while (recording) {
                        int read = record.read(buffer, 0, buffer.length);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                        }
                    }
                    writeHeader(out);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    record.stop();
                    record.release();
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "MP3Recorder");
        thread.start();
    }

    /** Stops recording and returns once the file is complete. */
    public void stop() {
        if (thread == null) {
            return;
        }
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
    }

    public boolean isRecording() {
        return recording;
    }

    /** The WAV header (RIFF, 16-bit PCM mono) before the samples, now that their length is known. */
    private static void writeHeader(RandomAccessFile out) throws IOException {
        int dataSize = (int) (out.length() - HEADER_SIZE);
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + dataSize).put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes("US-ASCII")).putInt(dataSize);
        out.seek(0);
        out.write(header.array());
    }
}
