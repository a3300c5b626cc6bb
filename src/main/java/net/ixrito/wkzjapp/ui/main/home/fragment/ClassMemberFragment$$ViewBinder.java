/*
 * Butter Knife binder: bind looks up the two required views R.id.ir and R.id.search_view in source
 * and casts them into the fragment's ir and searchView fields, and unbind sets both fields back to
 * null.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.search.WkzjSearchView;

public class ClassMemberFragment$$ViewBinder<T extends ClassMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
