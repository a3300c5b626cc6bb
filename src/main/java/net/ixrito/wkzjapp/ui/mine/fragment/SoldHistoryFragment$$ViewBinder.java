/*
 * Binds the fragment's ir list to the view with id ir in the inflated source, which must exist,
 * and clears that field on unbind so the view is not kept.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class SoldHistoryFragment$$ViewBinder<T extends SoldHistoryFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
    }
}
