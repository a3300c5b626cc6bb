/*
 * Extends the widegt decoration without changes. Its one constructor passes the context on, so
 * rows are decorated exactly as the parent does.
 */
package net.ixrito.wkzjapp.view.recyclerview;

import android.content.Context;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkHeaderMarginItemDecoration}.
 */
public class ClassHomeworkHeaderMarginItemDecoration extends net.ixrito.wkzjapp.widegt.recyclerview.ClassHomeworkHeaderMarginItemDecoration {
    public ClassHomeworkHeaderMarginItemDecoration(Context context) {
        super(context);
    }
}
