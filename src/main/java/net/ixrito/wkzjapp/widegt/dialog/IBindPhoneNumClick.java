/*
 * Two callbacks, cancel and toBind, each given the clicked View.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

public interface IBindPhoneNumClick {
    void cancel(View v);
    void toBind(View v);
}
