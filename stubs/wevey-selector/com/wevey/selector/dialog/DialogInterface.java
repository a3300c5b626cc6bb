// Stand-in for com.wevey.selector.dialog.DialogInterface (weavey's Selector dialogs, not served by the
// registry): the callback of the selection dialogs.
package com.wevey.selector.dialog;

import android.view.View;

public interface DialogInterface {

    interface OnItemClickListener<T> {
        void onItemClick(T dialog, View button, int position);
    }
}
