/*
 * Binds the RecyclerView and title bar of the tiny-class edit screen to the target's fields
 * through required lookups, so a missing id fails at bind time, and nulls both fields again on
 * unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class NewModifyTinyClassActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.NewModifyTinyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = (RecyclerView) finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.ntb = null;
  }
}
