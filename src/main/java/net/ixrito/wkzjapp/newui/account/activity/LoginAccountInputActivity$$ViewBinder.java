/*
 * Connects the account input screen's views and clicks to an activity instance. bind finds each
 * view by id in the source, stores six of them in the target's fields, and gives five ids
 * debouncing click listeners that all forward to the one target.click method. unbind clears those
 * six fields, while the click listeners stay on the views.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class LoginAccountInputActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and findRequiredView fails with the quoted
    // description when an id is missing, so every id listed must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.ll_guide, "field 'll_guide'");
    target.ll_guide = finder.castView(view, R.id.ll_guide, "field 'll_guide'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    // tv_registe is both a stored field and a click source, so its description names both.
    view = finder.findRequiredView(source, R.id.tv_registe, "field 'tv_registe' and method 'click'");
    target.tv_registe = finder.castView(view, R.id.tv_registe, "field 'tv_registe'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // The debouncing listener drops a tap that arrives right after another, so click runs once
        // for a quick double tap.
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_agree_yszc, "field 'tv_agree_yszc' and method 'click'");
    target.tv_agree_yszc = finder.castView(view, R.id.tv_agree_yszc, "field 'tv_agree_yszc'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.check_box, "field 'check_box'");
    target.check_box = finder.castView(view, R.id.check_box, "field 'check_box'");
    // The three image views are click sources only: no field receives them, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wx, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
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
   * Nulls exactly the six fields that bind assigned.
   */
  @Override
  public void unbind(T target) {
    target.ll_guide = null;
    target.et_account = null;
    target.tv_next = null;
    target.tv_registe = null;
    target.tv_agree_yszc = null;
    target.check_box = null;
  }
}
