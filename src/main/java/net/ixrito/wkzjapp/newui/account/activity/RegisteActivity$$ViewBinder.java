/*
 * Connects the registration screen's layout to the activity's fields. `bind` looks up eight views
 * by id and fails with a message naming the field if one is absent. The send-code, register and
 * login views get debounced listeners that forward to `onViewClicked`. The back arrow is only
 * assigned here, without a listener. `unbind` nulls all eight fields.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RegisteActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.account.activity.RegisteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back arrow gets no listener here and is not in the activity's `@OnClick` list. The
    // activity attaches its own listener in `initView`.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.login_et_auth, "field 'loginEtAuth'");
    target.loginEtAuth = finder.castView(view, R.id.login_et_auth, "field 'loginEtAuth'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    // The debounce keeps a quick double tap from sending two code requests or two registrations.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password, name and school fields are read only when the register button is tapped.
    view = finder.findRequiredView(source, R.id.et_input_psd, "field 'etInputPsd'");
    target.etInputPsd = finder.castView(view, R.id.et_input_psd, "field 'etInputPsd'");
    view = finder.findRequiredView(source, R.id.et_input_name, "field 'etInputName'");
    target.etInputName = finder.castView(view, R.id.et_input_name, "field 'etInputName'");
    view = finder.findRequiredView(source, R.id.et_input_school, "field 'etInputSchool'");
    target.etInputSchool = finder.castView(view, R.id.et_input_school, "field 'etInputSchool'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * After this the fields are null. The countdown's tick callback checks the send button for null
   * for this reason.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.loginEtAuth = null;
    target.tvSend = null;
    target.etInputPsd = null;
    target.etInputName = null;
    target.etInputSchool = null;
    target.tvRegister = null;
    target.tvLogin = null;
  }
}
