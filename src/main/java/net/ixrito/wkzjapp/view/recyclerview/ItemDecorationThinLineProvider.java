/*
 * Adds a lazily created shared instance to the widegt thin-line provider. getInstance is
 * synchronized, so concurrent first calls create only one instance. Only the first call's context
 * reaches the constructor; later contexts are ignored.
 */
package net.ixrito.wkzjapp.view.recyclerview;

import android.content.Context;

/**
 * The older screens' name for {@link net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider}.
 */
public class ItemDecorationThinLineProvider extends net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider {
    private static ItemDecorationThinLineProvider instance;

    public ItemDecorationThinLineProvider(Context context) {
        super(context);
    }

    public static synchronized ItemDecorationThinLineProvider getInstance(Context context) {
        if (instance == null) {
            instance = new ItemDecorationThinLineProvider(context);
        }
        return instance;
    }
}
