/*
 * Wires the fragment's rv RecyclerView and pl progress layout to the views with those ids in the
 * inflated source. findRequiredView fails if either view is absent.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ReMySpaceClassFragment$$ViewBinder<T extends ReMySpaceClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    }

    /**
     * Nulls both fields so the fragment keeps no view references after teardown.
     */
    @Override
    public void unbind(T target) {
        target.rv = null;
        target.pl = null;
    }
}
