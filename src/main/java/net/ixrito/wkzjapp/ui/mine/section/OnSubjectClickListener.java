/*
 * Callback that receives the tapped row's view and the subject name it shows.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.view.View;

public interface OnSubjectClickListener {
    void onItemClick(View view, String item);
}
