/*
 * Binds RegisterActivity's view fields to layout views by id and sends clicks on the SMS code
 * button and the submit button to the activity's onClick. unbind clears the same fields so the
 * activity no longer holds the views. bind has to run before any of these fields are used, because
 * this is the only place they are assigned.
 */
package net.ixrito.wkzjapp.ui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class RegisterActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.account.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the required lookup: if the id is not found in source, the quoted
    // description names the field, and any method, that needed it.
    view = finder.findRequiredView(source, R.id.login_ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.login_ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.username, "field 'usernameTxt'");
    target.usernameTxt = finder.castView(view, R.id.username, "field 'usernameTxt'");
    view = finder.findRequiredView(source, R.id.schname, "field 'schnameTxt'");
    target.schnameTxt = finder.castView(view, R.id.schname, "field 'schnameTxt'");
    view = finder.findRequiredView(source, R.id.usertitle, "field 'usertitleTxt'");
    target.usertitleTxt = finder.castView(view, R.id.usertitle, "field 'usertitleTxt'");
    view = finder.findRequiredView(source, R.id.action_smscode, "field 'action_smscode' and method 'onClick'");
    target.action_smscode = finder.castView(view, R.id.action_smscode, "field 'action_smscode'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap gives
    // one onClick. Both listeners call the same onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password, "field 'pwdTxt'");
    target.pwdTxt = finder.castView(view, R.id.password, "field 'pwdTxt'");
    view = finder.findRequiredView(source, R.id.password2, "field 'pwdTxt2'");
    target.pwdTxt2 = finder.castView(view, R.id.password2, "field 'pwdTxt2'");
    view = finder.findRequiredView(source, R.id.smscode, "field 'smsCode'");
    target.smsCode = finder.castView(view, R.id.smscode, "field 'smsCode'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the same nine fields that bind assigned. The click listeners set in bind stay on the
    // views.
    target.ntb = null;
    target.usernameTxt = null;
    target.schnameTxt = null;
    target.usertitleTxt = null;
    target.action_smscode = null;
    target.pwdTxt = null;
    target.pwdTxt2 = null;
    target.smsCode = null;
    target.submitBtn = null;
  }
}
