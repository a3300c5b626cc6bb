/*
 * Binds ChooseMemoryDialog's rb_in, rb_sd, tv_ensure and rg fields to their views by id, failing
 * if any is missing. It routes taps on tv_ensure to click, and unbind sets all four fields to
 * null.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ChooseMemoryDialog$$ViewBinder<T extends ChooseMemoryDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_in, "field 'rb_in'");
    target.rb_in = finder.castView(view, R.id.rb_in, "field 'rb_in'");
    view = finder.findRequiredView(source, R.id.rb_sd, "field 'rb_sd'");
    target.rb_sd = finder.castView(view, R.id.rb_sd, "field 'rb_sd'");
    view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure' and method 'click'");
    target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled, so a quick double tap runs click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
  }

  @Override public void unbind(T target) {
    target.rb_in = null;
    target.rb_sd = null;
    target.tv_ensure = null;
    target.rg = null;
  }
}
