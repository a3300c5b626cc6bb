package net.ixrito.wkzjapp.manager.download;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file written by EnCryptUtil.encrypt: the first EnCryptUtil.REVERSE_LENGTH bytes are
 * stored bitwise inverted, so they are inverted again while reading; the rest passes through.
 */
public class EncryptInputStream extends FilterInputStream {
    /**
     * Offset of the next byte to read in the underlying file.
     */
    private long position;
    /**
     * Offset saved by mark() and put back by reset(), so that after a rewind the inverted prefix
     * is still recognised at the right bytes.
     */
    private long markPosition;

    public EncryptInputStream(InputStream in) {
        super(in);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b == -1) {
            return -1;
        }
        // Bytes at offsets 0 to REVERSE_LENGTH - 1 are inverted back; from REVERSE_LENGTH on,
        // bytes pass unchanged.
        if (position < EnCryptUtil.REVERSE_LENGTH) {
            b = (~b) & 0xFF;
        }
        position++;
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = super.read(b, off, len);
        if (n <= 0) {
            return n;
        }
        // Only the part of this chunk that lies below REVERSE_LENGTH is inverted. For example, if
        // REVERSE_LENGTH were 5, position were 3 and n were 10, only b[off] and b[off + 1] are
        // changed.
        for (int i = 0; i < n && position + i < EnCryptUtil.REVERSE_LENGTH; i++) {
            b[off + i] = (byte) ~b[off + i];
        }
        position += n;
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        // position moves by the bytes actually skipped, which may be fewer than n, so later reads
        // still know where the prefix ends.
        long skipped = super.skip(n);
        if (skipped > 0) {
            position += skipped;
        }
        return skipped;
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        markPosition = position;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        position = markPosition;
    }
}
