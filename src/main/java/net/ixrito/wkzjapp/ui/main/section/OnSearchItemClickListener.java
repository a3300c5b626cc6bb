/*
 * Callback given the clicked View and its Tag.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.view.View;

import net.ixrito.wkzjapp.bean.Tag;

public interface OnSearchItemClickListener {
    void onClick(View view, Tag tag);
}
