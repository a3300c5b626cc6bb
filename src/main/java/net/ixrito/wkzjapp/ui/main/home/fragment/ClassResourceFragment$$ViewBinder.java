/*
 * Binds the fragment's two views: bind finds the required views by id and casts them into the
 * target's ir and searchView fields, and unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

public class ClassResourceFragment$$ViewBinder<T extends ClassResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description so that a missing view can be reported by field name.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override public void unbind(T target) {
    target.ir = null;
    target.searchView = null;
  }
}
