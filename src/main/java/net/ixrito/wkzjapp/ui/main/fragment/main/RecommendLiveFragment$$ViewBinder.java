/*
 * Puts the RecyclerView with id rv from the source into the target fragment's rv field, and sets
 * that field back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RecommendLiveFragment$$ViewBinder<T extends RecommendLiveFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the layout has no view with
        // this id, instead of returning null.
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
    }
}
