package net.ixrono.utils.treasure;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A fixed-size ring of bytes between one writer and one reader. The output stream blocks while
 * the ring is full and the input stream blocks while it is empty; getAvailable and getSpaceLeft
 * let either side check first so it never waits.
 */
public class CircularByteBuffer {

    private final byte[] buffer;
    private int readPosition;
    private int writePosition;
    /**
     * Counts unread bytes, from 0 to buffer.length. It tells a full ring from an empty one, since
     * both have readPosition equal to writePosition.
     */
    private int available;

    private final InputStream in = new CircularByteBufferInputStream();
    private final OutputStream out = new CircularByteBufferOutputStream();

    /**
     * size must be above 0. With 0, every write waits forever.
     */
    public CircularByteBuffer(int size) {
        buffer = new byte[size];
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * Number of bytes that can be read.
     */
    public synchronized int getAvailable() {
        return available;
    }

    /**
     * Number of bytes that can still be written without blocking.
     */
    public synchronized int getSpaceLeft() {
        return buffer.length - available;
    }

    /**
     * Discards all unread data.
     */
    public synchronized void clear() {
        readPosition = 0;
        writePosition = 0;
        available = 0;
        // Wakes writers that are waiting for space.
        notifyAll();
    }

    private class CircularByteBufferInputStream extends InputStream {

        @Override
        public int available() throws IOException {
            return getAvailable();
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            int n = read(one, 0, 1);
            return n < 0 ? -1 : (one[0] & 0xff);
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            // A zero-length read returns at once instead of waiting.
            if (len == 0) {
                return 0;
            }
            synchronized (CircularByteBuffer.this) {
                // There is no end of stream. A reader waits until bytes arrive or it is
                // interrupted.
                while (available == 0) {
                    try {
                        CircularByteBuffer.this.wait();
                    } catch (InterruptedException e) {
                        // The interrupt becomes an IOException, and the thread's interrupt flag is
                        // left cleared.
                        throw new IOException("Interrupted while waiting for data");
                    }
                }
                int n = Math.min(len, available);
                // Copies in two parts when the data wraps. With size 8, readPosition 6 and n 4, it
                // copies 2 bytes from the end and 2 from the start, and readPosition becomes 2.
                int first = Math.min(n, buffer.length - readPosition);
                System.arraycopy(buffer, readPosition, b, off, first);
                if (n > first) {
                    System.arraycopy(buffer, 0, b, off + first, n - first);
                }
                readPosition = (readPosition + n) % buffer.length;
                available -= n;
                CircularByteBuffer.this.notifyAll();
                return n;
            }
        }
    }

    private class CircularByteBufferOutputStream extends OutputStream {

        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            synchronized (CircularByteBuffer.this) {
                // A write larger than the free space goes in pieces, and the lock is released
                // while waiting. Bytes already stored stay if an interrupt ends the write.
                while (len > 0) {
                    while (available == buffer.length) {
                        try {
                            CircularByteBuffer.this.wait();
                        } catch (InterruptedException e) {
                            throw new IOException("Interrupted while waiting for space");
                        }
                    }
                    int n = Math.min(len, buffer.length - available);
                    int first = Math.min(n, buffer.length - writePosition);
                    System.arraycopy(b, off, buffer, writePosition, first);
                    if (n > first) {
                        System.arraycopy(b, off + first, buffer, 0, n - first);
                    }
                    writePosition = (writePosition + n) % buffer.length;
                    available += n;
                    off += n;
                    len -= n;
                    CircularByteBuffer.this.notifyAll();
                }
            }
        }
    }
}
