/*
 * Stand-in for zyyoona7's EasyPopup (com.zyyoona7.lib) BaseCustomPopup: the base of a custom
 * popup, which sets its attributes in initAttributes() and finds its views in initViews().
 */
package com.zyyoona7.lib;

import android.content.Context;
import android.view.View;

public abstract class BaseCustomPopup extends EasyPopup {

    protected BaseCustomPopup(Context context) {
        super(context);
    }

    @Override
    protected abstract void initAttributes();

    @Override
    protected abstract void initViews(View view);
}
