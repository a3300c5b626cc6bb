package net.ixrito.wkzjapp.widegt.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same field as {@link net.ixrito.wkzjapp.widegt.etittext.ClearEditText}, under the package the
 * sign-in screens import.
 */
public class ClearEditText extends net.ixrito.wkzjapp.widegt.etittext.ClearEditText {
    public ClearEditText(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor; the parent then applies the AppCompat edit text
     * style itself.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
