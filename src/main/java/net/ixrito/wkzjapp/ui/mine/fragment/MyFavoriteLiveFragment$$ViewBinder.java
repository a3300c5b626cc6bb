/*
 * Looks up the required view with id xr in the given source, casts it to XRecyclerView and stores
 * it in the fragment's xr field; unbind sets that field back to null.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyFavoriteLiveFragment$$ViewBinder<T extends MyFavoriteLiveFragment> implements ButterKnife.ViewBinder<T> {
   @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
      target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
   }

   @Override public void unbind(T target) {
      target.xr = null;
   }
}
