package net.ixrito.wkzjapp.widegt.popwindow;

import android.view.View;

/**
 * pos is the index of the tapped speed and speed is its value.
 */
public interface OnSpeedClickListener {
    /**
     * an speedOne was clicked
     */
    void onSpeedClick(View view, int pos, float speed);
}
