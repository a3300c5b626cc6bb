/*
 * Callback for a tap on one entry of a popup list, receiving the tapped view, its position and its
 * text.
 */
package net.ixrito.wkzjapp.widegt.search;

import android.view.View;

public interface OnPopItemClickListener {
    void onClick(View view, int position, String text);
}
