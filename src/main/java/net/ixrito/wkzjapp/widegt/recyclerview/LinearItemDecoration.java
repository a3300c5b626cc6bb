package net.ixrito.wkzjapp.widegt.recyclerview;

import android.content.Context;

/**
 * A line under every row of a list: {@link CommonLineItemDecoration}.
 */
public class LinearItemDecoration extends CommonLineItemDecoration {
    /**
     * Adds nothing to CommonLineItemDecoration.
     */
    public LinearItemDecoration(Context context) {
        super(context);
    }
}
