/*
 * Copies the four views the base file fragment needs from the layout into the target's fields: the
 * list, the search container, the search view and the title bar. The fields are set back to null
 * on unbind.
 */
package net.ixrito.wkzjapp.newui.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

/**
 * findRequiredView fails straight away when the layout lacks one of these ids, so any layout used
 * by the fragment must define all four.
 */
public class BaseMyFileFragment$$ViewBinder<T extends BaseMyFileFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.rl_search_view, "field 'rl_search_view'");
        target.rl_search_view = (RelativeLayout) finder.castView(view, R.id.rl_search_view, "field 'rl_search_view'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = (SearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (TitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    }

    @Override
    public void unbind(T target) {
        // After this the fragment no longer refers to the old views, and any use of these fields
        // reads null until the next bind.
        target.xr = null;
        target.rl_search_view = null;
        target.searchView = null;
        target.ntb = null;
    }

}
