/*
 * Adds a lazily created shared instance to the widegt wide-line provider. getInstance is
 * synchronized, so concurrent first calls create only one instance. Only the first call's context
 * reaches the constructor; later contexts are ignored.
 */
package net.ixrito.wkzjapp.view.recyclerview;

import android.content.Context;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider}.
 */
public class ItemDecorationWideLineProvider extends net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationWideLineProvider {
    private static ItemDecorationWideLineProvider instance;

    public ItemDecorationWideLineProvider(Context context) {
        super(context);
    }

    public static synchronized ItemDecorationWideLineProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ItemDecorationWideLineProvider(context);
        }
        return instance;
    }
}
