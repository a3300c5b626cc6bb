/*
 * Finds the title bar and search view by id in the given source and assigns them to the activity's
 * fields, then clears both fields on unbind.
 */
package net.ixrito.wkzjapp.newui.classfile.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

/**
 * The type bound lets any ClassResourceActivity subclass reuse this binder, since it writes the
 * package-visible fields directly.
 */
public class ClassResourceActivity$$ViewBinder<T extends ClassResourceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the layout lacks the id, so
        // both ids must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'search_view'");
        target.search_view = finder.castView(view, R.id.search_view, "field 'search_view'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views once they are unbound.
        target.ntb = null;
        target.search_view = null;
    }
}
