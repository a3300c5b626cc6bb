/*
 * Callbacks a BottomSlideUpDialog calls: onAdd and onExit come from its two image buttons, and
 * covert fills in each row.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

public interface BottomSlideUpClickListener<T> {
    void onAdd(View view);
    void onExit(View view);
    void covert(ViewHolderHelper viewHolderHelper, T t);
}
