/*
 * Binds the activity's title bar and its two buttons from the inflated layout into the target's
 * fields, and routes clicks on both buttons to the one target.click handler through debouncing
 * listeners. Binding the views is one step and attaching the listeners is another; unbind clears
 * the three fields again.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class DestroyAccountActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.DestroyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // all three views must exist in it.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logout' and method 'click'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    // The listener goes on the view just found, before the shared view variable is reused for the
    // next id; both buttons end in target.click, which tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.destroy_account, "field 'destroyAccount' and method 'click'");
    target.destroyAccount = finder.castView(view, R.id.destroy_account, "field 'destroyAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops references to views that no longer belong to the activity after
    // unbinding.
    target.ntb = null;
    target.logout = null;
    target.destroyAccount = null;
  }
}
