/*
 * Adds nothing to the widegt speed-play view. Both constructors hand their arguments straight to
 * it, so layouts using this name behave the same.
 */
package net.ixrito.wkzjapp.view.media;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older package's name for {@link net.ixrito.wkzjapp.widegt.media.SpeedPlayView}.
 */
public class SpeedPlayView extends net.ixrito.wkzjapp.widegt.media.SpeedPlayView {
    public SpeedPlayView(Context context) {
        super(context);
    }

    public SpeedPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
