/*
 * Callback that receives a view and a focus flag for that view.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.view.View;

public interface OnCustomInputFoucusClickListener {
    public void onFoucus(View view, boolean hasFocus);
}
