/*
 * Binds and releases the two view fields of a ClassResourceFragment: bind finds each view by id in
 * the source and casts it into the target's field, and unbind nulls both fields again.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class ClassResourceFragment$$ViewBinder<T extends ClassResourceFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing view makes findRequiredView fail, with the field description in its message.
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
        target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
        target.searchView = null;
    }
}
