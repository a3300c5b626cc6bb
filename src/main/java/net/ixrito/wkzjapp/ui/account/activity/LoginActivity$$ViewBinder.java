/*
 * Connects LoginActivity's layout to its fields and its click handler. bind looks up each view by
 * id in source and casts it into the matching field of target. It also gives five of the views a
 * click listener that forwards to target.onClick. unbind clears the seven fields again. bind has
 * to run after the layout exists and before the fields are read.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class LoginActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.account.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing. The quoted text
    // names the field in that failure, so a layout without login_ntb stops binding here.
    view = finder.findRequiredView(source, R.id.login_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.login_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.usertitle, "field 'usertitleTxt'");
    target.usertitleTxt = finder.castView(view, R.id.usertitle, "field 'usertitleTxt'");
    view = finder.findRequiredView(source, R.id.password, "field 'pwdTxt'");
    target.pwdTxt = finder.castView(view, R.id.password, "field 'pwdTxt'");
    // btn_submit is the only view that is both stored in a field and wired to onClick, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_agree_yszc, "field 'tv_agree_yszc'");
    target.tv_agree_yszc = finder.castView(view, R.id.tv_agree_yszc, "field 'tv_agree_yszc'");
    view = finder.findRequiredView(source, R.id.check_box, "field 'check_box'");
    target.check_box = finder.castView(view, R.id.check_box, "field 'check_box'");
    // From here on the views are only wired to onClick and kept in no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.account_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_findpwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are reset here; the click listeners set in bind stay on their views.
    target.ntb = null;
    target.usertitleTxt = null;
    target.pwdTxt = null;
    target.submitBtn = null;
    target.iv_logo = null;
    target.tv_agree_yszc = null;
    target.check_box = null;
  }
}
