/*
 * Wraps native RTMP open and close and records every nonzero handle in a static list, so close
 * acts only on handles that were opened and not yet closed.
 */
package net.ixrito.live2.rtmp;

import java.io.IOException;
import java.util.Vector;

public class RtmpClientWrapper {
    private static Vector<Long> jniPointer = new Vector<>();

    public long open(String url, boolean isPublishMode) {
        synchronized (this) {
            long nativePointer = RtmpClient.open(url, isPublishMode);
            if (nativePointer != 0L) {
                jniPointer.add(nativePointer);
            }
            return nativePointer;
        }
    }

    public int close(long nativePointer) {
        int result;
        synchronized (this) {
            // An unknown or already closed handle returns -1 without a native call; a close that
            // throws also returns -1 and leaves the handle listed.
            if (jniPointer.contains(nativePointer)) {
                try {
                    RtmpClient.close(nativePointer);
                    jniPointer.remove(nativePointer);
                    result = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                    result = -1;
                }
            } else {
                result = -1;
            }
            return result;
        }
    }
}
