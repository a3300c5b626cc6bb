/*
 * Binds the fragment's list, search box and title bar fields to their views and clears them again.
 * Each lookup is required, so a layout lacking one of these ids fails at binding rather than
 * leaving a null field.
 */
package net.ixrito.wkzjapp.ui.assign.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class MyFileBaseFragment$$ViewBinder<T extends MyFileBaseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each view is found first and then cast to the field's type, so a wrong widget type also
        // fails here.
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    }

    @Override
    public void unbind(T target) {
        // Nulling all three drops the fragment's references to views that no longer exist.
        target.ir = null;
        target.searchView = null;
        target.ntb = null;
    }
}
