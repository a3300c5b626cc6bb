/*
 * Callbacks a BottomSlideUpDialog uses to bind each row to its item and to handle taps on its add
 * and exit icons.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

/**
 * @desc 从底部弹出的dialog item row点击事件接口
 */
public interface BottomSlideUpClickListener<T> {
    void covert(ViewHolderHelper holder, T t);

    void onAdd(View view);

    void onExit(View view);
}
