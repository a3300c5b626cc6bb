/*
 * Holds watermark images and their target rectangles in two parallel lists, plus a gif flag and
 * one cursor, index, that nextBitmap and nextRectF share.
 */
package wkb.core2.export;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class Watermark {

    boolean isGif;

    int index = 0;

    List<Bitmap> bitmaps = new ArrayList<>();

    List<RectF> rectFs = new ArrayList<>();

    public void addWatermark(Bitmap bitmap, RectF rectF) {
        bitmaps.add(bitmap);
        rectFs.add(rectF);
    }

    public Bitmap getBitmap(int position) {
        return bitmaps.get(position);
    }

    public RectF getRectf(int position) {
        return rectFs.get(position);
    }

    /**
     * Returns the entry at index and then advances. With 3 entries and index 3, the index wraps to
     * 0 first. On an empty list, get(0) throws.
     */
    public Bitmap nextBitmap() {
        if (index == bitmaps.size()) {
            index = 0;
        }
        return bitmaps.get(index++);
    }

    /**
     * Reads without advancing, so call it before nextBitmap to get the rectangle that matches.
     */
    public RectF nextRectF() {
        if (index == bitmaps.size()) {
            index = 0;
        }
        return rectFs.get(index);
    }

    public int size() {
        return bitmaps.size();
    }

    public void isGif(boolean gif) {
        isGif = gif;
    }

    public boolean isGif() {
        return isGif;
    }

    public void release() {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

}
