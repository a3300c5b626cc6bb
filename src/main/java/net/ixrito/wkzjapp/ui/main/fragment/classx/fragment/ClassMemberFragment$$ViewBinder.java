/*
 * Binds the fragment's ir and searchView fields to the ir and search_view views found in the
 * source. findRequiredView fails if either view is missing. unbind sets both fields back to null
 * so the fragment stops holding the views.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class ClassMemberFragment$$ViewBinder<T extends ClassMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
