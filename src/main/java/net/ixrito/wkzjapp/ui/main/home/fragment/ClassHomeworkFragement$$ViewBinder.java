/*
 * Binds the two views a ClassHomeworkFragement needs. bind looks up the list (R.id.ir) and the
 * search bar (R.id.search_view) in the source, casts them and stores them in the target's fields;
 * unbind clears both fields.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

public class ClassHomeworkFragement$$ViewBinder<T extends ClassHomeworkFragement> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is not found, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references keeps the fragment from holding views after they are torn down; the
    // fragment's own null checks on ir and searchView rely on this.
    target.ir = null;
    target.searchView = null;
  }
}
