/*
 * Callback for a tapped pop-up list item, giving its view, index and name.
 */
package net.ixrito.wkzjapp.view.search;

import android.view.View;

public interface OnPopItemClickListener {
    void onClick(View v, int index, String name);
}
