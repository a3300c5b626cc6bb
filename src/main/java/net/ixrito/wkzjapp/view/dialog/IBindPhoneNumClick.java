/*
 * Two tap callbacks, bind or cancel, each given the clicked view.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.view.View;

public interface IBindPhoneNumClick {
    void toBind(View view);
    void cancel(View view);
}
