/*
 * Connects TrendsDetailFragment's two view fields to the inflated layout. bind looks up the list
 * and the empty-state image by id and fails if either is missing; unbind clears both.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class TrendsDetailFragment$$ViewBinder<T extends TrendsDetailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");

        view = finder.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
        target.iv_empty = finder.castView(view, R.id.iv_empty, "field 'iv_empty'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to views from a destroyed layout.
        target.ir = null;
        target.iv_empty = null;
    }
}
