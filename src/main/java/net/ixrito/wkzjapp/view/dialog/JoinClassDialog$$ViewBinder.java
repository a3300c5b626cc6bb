/*
 * Generated ButterKnife binder for JoinClassDialog. bind finds the close button, the confirm text
 * and the reason field in source and assigns them to the dialog's fields. It routes both button
 * taps to the dialog's click method through debounced listeners. unbind clears the fields.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class JoinClassDialog$$ViewBinder<T extends JoinClassDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'click'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure' and method 'click'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_reason, "field 'et_reason'");
    target.et_reason = finder.castView(view, R.id.et_reason, "field 'et_reason'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view references once the binding is released.
    target.iv_close = null;
    target.tv_ensure = null;
    target.et_reason = null;
  }
}
