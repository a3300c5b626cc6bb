package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * {@link DividerGridItemDecoration} with white lines one pixel wide.
 */
public class DividerWhiteItemDecoration extends DividerGridItemDecoration {
    public DividerWhiteItemDecoration(Context context) {
        // A ColorDrawable has no intrinsic size, so the lines take the 1 px minimum.
        super(context, new ColorDrawable(Color.WHITE));
    }
}
