/*
 * Binds RecordDetailActivity's title bar field to the view with id tb, and unbind clears that
 * field so the activity no longer refers to the view.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class RecordDetailActivity$$ViewBinder<T extends RecordDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
  }
}
