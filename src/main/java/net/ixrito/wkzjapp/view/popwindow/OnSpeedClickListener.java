/*
 * Reports a tapped speed row's view, adapter position and speed.
 */
package net.ixrito.wkzjapp.view.popwindow;

import android.view.View;

public interface OnSpeedClickListener {
    void onSpeedClick(View view, int position,float speed);
}
