/*
 * Binds the fragment's xr list and pl progress layout by their view ids and sets both to null on
 * unbind.
 */
package net.ixrito.wkzjapp.newui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class BaseListRefreshLazyFragment$$ViewBinder<T extends BaseListRefreshLazyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks R.id.xr, so the layout must contain both ids.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    // After unbind any use of xr or pl in the fragment sees null.
    target.xr = null;
    target.pl = null;
  }
}
