/*
 * Connects FactorModeActivity's views: bind finds each required id in source, casts it into tb,
 * et_ip, tv_ip_save, tv_cur_ip or tv_display, and routes taps on tv_ip_save and tv_float to
 * target.click(View) through debouncing listeners; unbind only clears the five fields.
 */
package net.ixrito.wkzjapp.newui.base.factorymode.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class FactorModeActivity$$ViewBinder<T extends FactorModeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.et_ip, "field 'et_ip'");
    target.et_ip = finder.castView(view, R.id.et_ip, "field 'et_ip'");
    // tv_ip_save is both a field and a click source, so the one lookup is reused for the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.tv_ip_save, "field 'tv_ip_save' and method 'click'");
    target.tv_ip_save = finder.castView(view, R.id.tv_ip_save, "field 'tv_ip_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cur_ip, "field 'tv_cur_ip'");
    target.tv_cur_ip = finder.castView(view, R.id.tv_cur_ip, "field 'tv_cur_ip'");
    view = finder.findRequiredView(source, R.id.tv_display, "field 'tv_display'");
    target.tv_display = finder.castView(view, R.id.tv_display, "field 'tv_display'");
    // tv_float has no field; it is looked up only to deliver clicks, and a missing id fails bind.
    view = finder.findRequiredView(source, R.id.tv_float, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Listeners set in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.et_ip = null;
    target.tv_ip_save = null;
    target.tv_cur_ip = null;
    target.tv_display = null;
  }
}
