/*
 * Pairs a frametime value with a Bitmap; both start unset, at 0 and null, until the setters run.
 */
package net.ixrito.wkzjapp.bean;

import android.graphics.Bitmap;

public class CoverMsg {
    private long frametime;
    private Bitmap framebitmap;

    public long getFrametime() {
        return frametime;
    }

    public void setFrametime(long frametime) {
        this.frametime = frametime;
    }

    public Bitmap getFramebitmap() {
        return framebitmap;
    }

    public void setFramebitmap(Bitmap framebitmap) {
        this.framebitmap = framebitmap;
    }
}
