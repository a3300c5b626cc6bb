/*
 * Binds MyFavoriteCourseFragment's view. It looks up the required view R.id.xr in the source and
 * stores it in the xr field; unbind sets that field back to null so the view is released.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyFavoriteCourseFragment$$ViewBinder<T extends MyFavoriteCourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.xr = null;
  }
}
