/*
 * Looks up the title bar and the edit text in the given source by resource id and stores them in
 * the target's fields. Binding fails if either view is missing or has the wrong type.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

public class CreateSortActivity$$ViewBinder<T extends CreateSortActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
        view = (View) finder.findRequiredView(source, R.id.et, "field 'et'");
        target.et = (ClearEditText) finder.castView(view, R.id.et, "field 'et'");
    }

    /**
     * Nulls both references so the views can be released once the target no longer uses them.
     */
    @Override
    public void unbind(T target) {
        target.ntb = null;
        target.et = null;
    }
}
