/*
 * Connects PayResultActivity's five view fields by id when bind runs and clears them when unbind
 * runs. Layouts without any of these ids fail at bind time with the field's description.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class PayResultActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.other.activity.PayResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so every layout given to this screen must define all five ids.
    view = finder.findRequiredView(source, R.id.iv_state, "field 'iv_state'");
    target.iv_state = finder.castView(view, R.id.iv_state, "field 'iv_state'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.tv_state_desc, "field 'tv_state_desc'");
    target.tv_state_desc = finder.castView(view, R.id.tv_state_desc, "field 'tv_state_desc'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
  }

  /**
   * Only field references are cleared here. Click listeners set by the activity stay on their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.iv_state = null;
    target.tv_state = null;
    target.tv_state_desc = null;
    target.ntb = null;
    target.tv_price = null;
  }
}
