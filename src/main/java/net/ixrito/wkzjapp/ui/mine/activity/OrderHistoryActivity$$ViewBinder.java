/*
 * Looks up the pager and the title bar by id in source and casts them onto an
 * OrderHistoryActivity; unbind nulls both fields so the activity drops its view references.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class OrderHistoryActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must be present in the layout, or the required lookup fails with the given field
    // description.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override
  public void unbind(T target) {
    target.vp = null;
    target.ntb = null;
  }
}
