/*
 * Binds the RecyclerView and title bar of FileUploadActivity by view id; findRequiredView fails if
 * either view is missing. Unbind clears both fields again.
 */
package net.ixrito.wkzjapp.ui.upload.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class FileUploadActivity$$ViewBinder<T extends FileUploadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
        view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's view references, so any use of rv or ntb after
        // unbind sees null.
        target.rv = null;
        target.ntb = null;
    }
}
