package net.ixrito.wkzjapp.api;

import android.content.Context;

/**
 * Subscriber the app uses for endpoint results; it does the same as
 * net.ixrito.common.baserx.RxSubscriber.
 */
public abstract class RxSubscriber<T> extends net.ixrito.common.baserx.RxSubscriber<T> {

    /**
     * Each constructor only forwards to the matching base-class constructor; nothing is added
     * here.
     */
    public RxSubscriber(Context context, String msg, boolean showDialog) {
        super(context, msg, showDialog);
    }

    public RxSubscriber(Context context) {
        super(context);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        super(context, showDialog);
    }
}
