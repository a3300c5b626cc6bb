/*
 * Finds the list and search views by id in the given source and stores them in the fragment's
 * fields; unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

public class ClassTinyClassFragment$$ViewBinder<T extends ClassTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain both views.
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
