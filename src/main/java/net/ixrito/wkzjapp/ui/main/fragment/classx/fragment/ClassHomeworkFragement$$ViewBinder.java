/*
 * Connects the homework fragment's two view fields to its layout. bind looks up the required views
 * by id on the source and casts them into the target's ir and searchView fields. unbind sets both
 * fields back to null, so the target stops holding the views.
 */
package net.ixrito.wkzjapp.ui.main.fragment.classx.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class ClassHomeworkFragement$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.classx.fragment.ClassHomeworkFragement> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = (WkzjSearchView) finder.castView(view, R.id.search_view, "field 'searchView'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.searchView = null;
  }
}
