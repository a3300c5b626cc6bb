/*
 * One captured view bitmap with its nanosecond timestamp.
 */
package wkb.core2.recorderutil;

import android.graphics.Bitmap;

public class VideoFrame {
    public Bitmap mBitmap;

    public long mPresentationTime;
}
