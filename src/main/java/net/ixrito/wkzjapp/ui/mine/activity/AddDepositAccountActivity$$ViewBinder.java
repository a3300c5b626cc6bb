/*
 * Binds AddDepositAccountActivity's title bar, two edit fields and add button by id through
 * ButterKnife, and sends taps on the button to the activity's click method. unbind clears the four
 * fields again.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddDepositAccountActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.AddDepositAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    // This id is both a field and the click target, so the listener goes on the same view that was
    // just cast into tv_add.
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'click'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listener on tv_add stays in place; only the references are dropped.
    target.ntb = null;
    target.et_name = null;
    target.et_account = null;
    target.tv_add = null;
  }
}
