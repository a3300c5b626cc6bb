/*
 * Base for dialogs that take their content from a layout id given by the subclass. onCreate
 * removes the title, sets the layout, makes the window background transparent and full width,
 * binds ButterKnife fields, then calls initView. That order means initView can use the bound
 * views, and the window settings apply after the content is set.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

/**
 * Dialog whose content is the subclass's layout, bound with ButterKnife before {@link #initView()}.
 * The window has no title, a transparent background and the screen's width.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            // The transparent window background lets the layout's own background and rounded
            // corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Bound after setContentView, since ButterKnife looks up views inside the dialog's
        // content.
        ButterKnife.bind(this);
        // Subclass setup runs last, when every bound field is filled.
        initView();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();
}
