/*
 * Passes both constructors' arguments unchanged to the widegt base dialog and adds no behaviour,
 * so subclasses here act exactly like subclasses of that base.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The older package's name for {@link net.ixrito.wkzjapp.widegt.dialog.BaseDialog}.
 */
public abstract class BaseDialog extends net.ixrito.wkzjapp.widegt.dialog.BaseDialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
