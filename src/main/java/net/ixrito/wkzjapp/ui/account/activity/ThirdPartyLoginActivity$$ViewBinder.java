/*
 * Binds the third-party login screen's views and click handlers into an activity instance. bind
 * looks up each view by resource id in the source, casts it into the matching field of the target,
 * and attaches debounced click listeners that all forward to the activity's one onClick method.
 * unbind later clears those same fields. bind must run before the activity touches any bound
 * field. The text passed with each lookup names the field or method, and ButterKnife uses it in
 * the error message when that required view is missing.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ThirdPartyLoginActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.account.activity.ThirdPartyLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout missing any of these ids stops
    // binding at that point. castView then converts the view to the field's declared type, here a
    // NormalTitleBar.
    view = finder.findRequiredView(source, R.id.login_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.login_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.schname, "field 'schname'");
    target.schname = finder.castView(view, R.id.schname, "field 'schname'");
    view = finder.findRequiredView(source, R.id.usertitle, "field 'usertitle'");
    target.usertitle = finder.castView(view, R.id.usertitle, "field 'usertitle'");
    view = finder.findRequiredView(source, R.id.password, "field 'pwdTxt'");
    target.pwdTxt = finder.castView(view, R.id.password, "field 'pwdTxt'");
    view = finder.findRequiredView(source, R.id.ll_tab_btn, "field 'll_tab_btn'");
    target.ll_tab_btn = finder.castView(view, R.id.ll_tab_btn, "field 'll_tab_btn'");
    view = finder.findRequiredView(source, R.id.ll_third_party_reg, "field 'll_third_party_reg'");
    target.ll_third_party_reg = finder.castView(view, R.id.ll_third_party_reg, "field 'll_third_party_reg'");
    view = finder.findRequiredView(source, R.id.ll_third_party_bind, "field 'll_third_party_bind'");
    target.ll_third_party_bind = finder.castView(view, R.id.ll_third_party_bind, "field 'll_third_party_bind'");
    view = finder.findRequiredView(source, R.id.iv_third_party_usericon, "field 'iv_third_party_usericon'");
    target.iv_third_party_usericon = finder.castView(view, R.id.iv_third_party_usericon, "field 'iv_third_party_usericon'");
    view = finder.findRequiredView(source, R.id.tv_third_party_username, "field 'tv_third_party_username'");
    target.tv_third_party_username = finder.castView(view, R.id.tv_third_party_username, "field 'tv_third_party_username'");
    // Six views get their own listener here, but every listener calls the same target.onClick.
    // DebouncingOnClickListener ignores further taps until it re-enables itself, so a quick double
    // tap does not reach onClick twice.
    view = finder.findRequiredView(source, R.id.btn_tab_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed through unchanged, because onClick switches on its id to
        // choose what to do.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_tab_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint_toreg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hint_tobind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten field references are set to null. The click listeners attached in bind stay on
   * their views and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.username = null;
    target.schname = null;
    target.usertitle = null;
    target.pwdTxt = null;
    target.ll_tab_btn = null;
    target.ll_third_party_reg = null;
    target.ll_third_party_bind = null;
    target.iv_third_party_usericon = null;
    target.tv_third_party_username = null;
  }
}
