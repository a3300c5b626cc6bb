/*
 * Connects the merge screen's layout to the activity's fields. `bind` looks up six views by id.
 * Each lookup fails with a message naming the field if its view is absent. The back arrow and both
 * avatars get click listeners that forward to `onViewClicked`. `unbind` clears every field again,
 * so the activity no longer holds views after teardown.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MergeActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.account.activity.MergeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the failure message when this id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a rapid repeat click before it reaches `onViewClicked`, so a
    // double tap does not open two merge dialogs.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_heard, "field 'civHeard' and method 'onViewClicked'");
    target.civHeard = finder.castView(view, R.id.civ_heard, "field 'civHeard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name labels are display-only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.civ_heard_two, "field 'civHeardTwo' and method 'onViewClicked'");
    target.civHeardTwo = finder.castView(view, R.id.civ_heard_two, "field 'civHeardTwo'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name_two, "field 'tvNameTwo'");
    target.tvNameTwo = finder.castView(view, R.id.tv_name_two, "field 'tvNameTwo'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
  }

  /**
   * Clears the same six fields that `bind` set. Code running after this must not touch those
   * views.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.civHeard = null;
    target.tvName = null;
    target.civHeardTwo = null;
    target.tvNameTwo = null;
    target.tvHint = null;
  }
}
