/*
 * Connects the password login screen's views to its activity. bind looks up each required view by
 * id and casts three of them into the activity's fields. The back, forgot-password and register
 * views get debounced click listeners that all forward to the activity's single click method.
 * unbind clears only the three fields.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.edittext.PasswordShowHideEditText;

public class LoginPasswordInputActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.account.activity.LoginPasswordInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the member in the error that findRequiredView raises when the
    // layout has no view with this id, so a missing id fails here at bind time.
    view = finder.findRequiredView(source, R.id.tv_guide, "field 'tv_guide'");
    target.tv_guide = finder.castView(view, R.id.tv_guide, "field 'tv_guide'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
    target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    // DebouncingOnClickListener drops rapid repeat taps before doClick is reached, so click is not
    // run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_registe, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity's delayed keyboard runnable null-checks et_password, so it still behaves once
    // these fields are cleared here.
    target.tv_guide = null;
    target.et_password = null;
    target.tv_login = null;
  }
}
