package net.ixrito.wkzjapp.api;

import android.content.Context;

/**
 * 应用里订阅接口结果用的订阅者，做的事同net.ixrito.common.baserx.RxSubscriber
 */
public abstract class RxSubscriber<T> extends net.ixrito.common.baserx.RxSubscriber<T> {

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
