/*
 * Connects the SMS login screen's views to its activity. bind looks up five required views by id:
 * ll_guide is stored as a plain View, and the other four are cast to their field types. Only the
 * back button gets a debounced click listener forwarding to click. unbind clears all five fields.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.customview.VerificationCodeView;

public class LoginSmsCodeInputActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.account.activity.LoginSmsCodeInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_smscode, "field 'tv_smscode'");
    target.tv_smscode = finder.castView(view, R.id.tv_smscode, "field 'tv_smscode'");
    view = finder.findRequiredView(source, R.id.vc, "field 'vc'");
    target.vc = finder.castView(view, R.id.vc, "field 'vc'");
    view = finder.findRequiredView(source, R.id.ll_guide, "field 'll_guide'");
    // ll_guide is declared as View, so no cast is needed.
    target.ll_guide = view;
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tv_login'");
    target.tv_login = finder.castView(view, R.id.tv_login, "field 'tv_login'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    // Debounced so a double tap on back calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity's timer callbacks and delayed keyboard runnable null-check these fields, so
    // they stay harmless after this clears them.
    target.tv_smscode = null;
    target.vc = null;
    target.ll_guide = null;
    target.tv_num = null;
    target.tv_login = null;
  }
}
