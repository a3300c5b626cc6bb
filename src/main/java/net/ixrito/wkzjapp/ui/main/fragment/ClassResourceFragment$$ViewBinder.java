/*
 * Binds the fragment's ir list and emptyView fields to views in the given source by resource id,
 * and fails when either view is missing.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.EmptyView;

public class ClassResourceFragment$$ViewBinder<T extends ClassResourceFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields lets the fragment's checks on ir see the view as gone after unbind.
        target.ir = null;
        target.emptyView = null;
    }


}
