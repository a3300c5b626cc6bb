package net.calritix.common;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import net.ixrono.utils.treasure.CircularByteBuffer;

/**
 * Hands the PCM that the player outputs to several ring buffers (by number); only the buffers
 * whose flag is on receive data.
 * A full buffer drops what does not fit, so a slow reader never holds up playback.
 */
public class OutputStreamGroup {

    /**
     * Each stream's ring buffer holds 1 MiB.
     */
    private static final int BUFFER_SIZE = 1024 * 1024;

    private final SparseArray<CircularByteBuffer> buffers = new SparseArray<CircularByteBuffer>();
    private final SparseBooleanArray flags = new SparseBooleanArray();

    /**
     * The buffer is created on first use, so no stream has to be registered first.
     */
    public synchronized CircularByteBuffer getCircularByteBuffer(int stream) {
        CircularByteBuffer buffer = buffers.get(stream);
        if (buffer == null) {
            buffer = new CircularByteBuffer(BUFFER_SIZE);
            buffers.put(stream, buffer);
        }
        return buffer;
    }

    public synchronized void setFlag(int stream, boolean flag) {
        // Makes sure the buffer exists. Turning a stream off also drops its unread data.
        getCircularByteBuffer(stream);
        flags.put(stream, flag);
        if (!flag) {
            buffers.get(stream).clear();
        }
    }

    public synchronized void writeData(byte[] data, int offset, int size) {
        for (int i = 0; i < buffers.size(); i++) {
            // Streams never flagged read as off, so they receive nothing.
            if (!flags.get(buffers.keyAt(i))) {
                continue;
            }
            CircularByteBuffer buffer = buffers.valueAt(i);
            // Writes at most the free space and drops the rest for this stream only. Streams may
            // therefore receive different amounts.
            int n = Math.min(size, buffer.getSpaceLeft());
            if (n <= 0) {
                continue;
            }
            try {
                buffer.getOutputStream().write(data, offset, n);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties every buffer; the flags are unchanged.
     */
    public synchronized void clearOutputByteBuffer() {
        for (int i = 0; i < buffers.size(); i++) {
            buffers.valueAt(i).clear();
        }
    }
}
