/*
 * Extends the widegt grid divider without changes. The constructor only passes the context on, so
 * dividers match the parent's.
 */
package net.ixrito.wkzjapp.view.recyclerview;

import android.content.Context;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration}.
 */
public class DividerGridItemDecoration extends net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration {
    public DividerGridItemDecoration(Context context) {
        super(context);
    }
}
