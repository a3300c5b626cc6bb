/*
 * Counts the bytes as OkHttp writes a wrapped request body and reports progress to a listener at
 * most every REFRESH_TIME milliseconds. writeTo routes the delegate's output through a
 * CountingSink. The sink adds up each write, works out the fraction done and the speed since the
 * last report, and calls the listener. Content type and length come from the delegate unchanged,
 * except that an IOException on length gives -1.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a RequestBody and reports upload progress while writing: bytes written, total bytes,
 * progress (0 to 1) and speed (bytes per second).
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * Least number of milliseconds between two callbacks; the last one (writing done) is always
     * called.
     */
    private static final long REFRESH_TIME = 200;

    private final RequestBody delegate;
    /**
     * Set this before the upload starts; it is called on the thread that writes the body, and when
     * it is null progress is counted but not reported.
     */
    private Listener listener;

    public ProgressRequestBody(RequestBody delegate) {
        this.delegate = delegate;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // -1 means unknown length; CountingSink then never treats the upload as finished and
            // reports progress 0.
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is made per writeTo, so a repeated write starts counting from zero.
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // Bytes wait in the buffer before they reach CountingSink, so this flush pushes the last
        // of them through and triggers the final report.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;
        private long contentLength = -1;
        private long lastRefreshTime = 0;
        private long lastBytesWritten = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Queried on the first write, and again on each write while it stays negative.
            if (contentLength < 0) {
                contentLength = contentLength();
            }
            bytesWritten += byteCount;
            long now = SystemClock.elapsedRealtime();
            boolean finished = contentLength > 0 && bytesWritten >= contentLength;
            // The first write only starts the clock: no report is made for it unless it already
            // completes the body.
            if (lastRefreshTime == 0) {
                lastRefreshTime = now;
            }
            if (now - lastRefreshTime >= REFRESH_TIME || finished) {
                // The interval is at least 1 ms, which avoids dividing by zero when a finishing
                // write lands in the same millisecond. Example: 51200 bytes over 200 ms gives
                // 51200 * 1000 / 200 = 256000 bytes per second.
                long interval = Math.max(now - lastRefreshTime, 1);
                long networkSpeed = (bytesWritten - lastBytesWritten) * 1000 / interval;
                float progress = contentLength > 0 ? bytesWritten * 1.0f / contentLength : 0;
                lastRefreshTime = now;
                lastBytesWritten = bytesWritten;
                if (listener != null) {
                    listener.onRequestProgress(bytesWritten, contentLength, progress, networkSpeed);
                }
            }
        }
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed);
    }
}
