/*
 * Extends the widegt line decoration without changes. The constructor only passes the context on,
 * so drawing is the parent's.
 */
package net.ixrito.wkzjapp.view.recyclerview;

import android.content.Context;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkLineItemDecoration}.
 */
public class ClassHomeworkLineItemDecoration extends net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkLineItemDecoration {
    public ClassHomeworkLineItemDecoration(Context context) {
        super(context);
    }
}
