/*
 * Binds the rv view from the fragment's layout to its rv field, and nulls that field again on
 * unbind.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MySpaceClassFragment$$ViewBinder<T extends MySpaceClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the given description, when the layout has no view with
        // the rv id.
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
    }
}
