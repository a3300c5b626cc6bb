/*
 * Binds the fragment's IRecyclerView and search view from the inflated layout by their ids, with
 * findRequiredView failing if either view is absent, and clears both fields again on unbind so the
 * fragment no longer holds its view references.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class ClassTinyClassFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.classx.fragment.ClassTinyClassFragment> implements ButterKnife.ViewBinder<T> {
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
    // Clears exactly the two fields that bind assigns.
    target.ir = null;
    target.searchView = null;
  }
}
