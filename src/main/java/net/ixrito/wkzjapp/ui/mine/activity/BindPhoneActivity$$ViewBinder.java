/*
 * Wires a BindPhoneActivity's title bar, phone and code inputs and SMS-code button to their views
 * by id, and fails if any id is missing from the layout. The button's click goes through a
 * debouncing listener that drops rapid repeat taps before it calls the activity's onClick with the
 * clicked view. unbind nulls all four fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class BindPhoneActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
    view = finder.findRequiredView(source, R.id.action_smscode, "field 'action_smscode' and method 'onClick'");
    target.action_smscode = finder.castView(view, R.id.action_smscode, "field 'action_smscode'");
    // The view found for the action_smscode field is the same one that gets the listener, so the
    // field and the click target are always one widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.et_phone = null;
    target.et_code = null;
    target.action_smscode = null;
  }
}
