/*
 * Looks up the views with ids search_view and dd in the inflated layout and casts them into the
 * fragment's matching fields, failing if either view is missing. Unbind nulls both fields, so the
 * fragment holds no views afterwards.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.yyydjk.library.DropDownMenu;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.BroughtHistorySearchView;

public class BroughtHistoryWithSearchFragment$$ViewBinder<T extends BroughtHistoryWithSearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'search_view'");
    target.search_view = finder.castView(view, R.id.search_view, "field 'search_view'");
    view = finder.findRequiredView(source, R.id.dd, "field 'dd'");
    target.dd = finder.castView(view, R.id.dd, "field 'dd'");
  }

  @Override
  public void unbind(T target) {
    target.search_view = null;
    target.dd = null;
  }
}
