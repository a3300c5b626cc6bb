/*
 * Binds the five view fields of a PasswordResetActivity to views in its layout by resource id, and
 * unbind sets the same five fields back to null so the target no longer holds those views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class PasswordResetActivity$$ViewBinder<T extends PasswordResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView looks the id up in source and fails with the
    // quoted field name if no such view exists. castView then casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.oldpassword, "field 'oldpassword'");
    target.oldpassword = finder.castView(view, R.id.oldpassword, "field 'oldpassword'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.password2, "field 'password2'");
    target.password2 = finder.castView(view, R.id.password2, "field 'password2'");
    view = finder.findRequiredView(source, R.id.ll_oldpassword, "field 'll_oldpassword'");
    target.ll_oldpassword = finder.castView(view, R.id.ll_oldpassword, "field 'll_oldpassword'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.oldpassword = null;
    target.password = null;
    target.password2 = null;
    target.ll_oldpassword = null;
  }
}
