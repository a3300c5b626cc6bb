/*
 * Callback set with two click hooks taking a View and a hook taking a row helper and an item.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

public interface TinyClassListClickListener<T> {

    void onExit(View view);
    void onLoadMore(View view);
    void covert(ViewHolderHelper helper, T t);
}
