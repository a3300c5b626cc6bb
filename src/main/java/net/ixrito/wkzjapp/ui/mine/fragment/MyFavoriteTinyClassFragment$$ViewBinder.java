/*
 * Looks up the view with id xr in the source and stores it in the fragment's xr field on bind,
 * then sets that field back to null on unbind so the fragment no longer holds the view.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyFavoriteTinyClassFragment$$ViewBinder<T extends MyFavoriteTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
  }
}
