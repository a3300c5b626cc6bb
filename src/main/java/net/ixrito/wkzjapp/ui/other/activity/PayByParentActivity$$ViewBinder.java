/*
 * Connects PayByParentActivity's three view fields by id and routes clicks on the complete button
 * to the activity's click method.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class PayByParentActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.other.activity.PayByParentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    // The complete button is looked up only to attach the listener and is never stored in a field.
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * The click listener stays on its view; only the three field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.vp = null;
    target.tl = null;
  }
}
