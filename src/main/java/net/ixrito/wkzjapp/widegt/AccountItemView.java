package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as {@link net.ixrito.wkzjapp.view.AccountItemView}, under the name the account screens import.
 */
public class AccountItemView extends net.ixrito.wkzjapp.view.AccountItemView {
    /**
     * Here the widegt name extends the view package's class, the reverse of the view-package
     * names.
     */
    public AccountItemView(Context context) {
        super(context);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
