/*
 * Binds the fragment's xr field to the view with id R.id.xr when the view is built, and sets it
 * back to null on unbind. ButterKnife's findRequiredView fails with the quoted field name if that
 * view is missing.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class RankingListFragment$$ViewBinder<T extends RankingListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
  }
}
