/*
 * Looks up the fragment's list and empty view by resource id when its view is bound, casts them
 * into the ir and emptyView fields, and sets both fields back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.EmptyView;

public class ClassHomeworkFragement$$ViewBinder<T extends ClassHomeworkFragement> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is used, so a layout that lacks either id fails when the view is bound
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
        target.emptyView = null;
    }
}
