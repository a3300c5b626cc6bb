/*
 * Binds the views of the re-do homework layout to the activity's fields and routes both bottom
 * buttons to the activity's click method. bind runs when the layout is attached, and unbind clears
 * the same seven fields. Each lookup goes through the supplied finder, so a missing or mistyped
 * view fails at bind time, and the quoted field name appears in the message.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ReDoHomeworkActivity$$ViewBinder<T extends ReDoHomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so every field assigned below is non-null
    // once bind returns.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    // Previous and next share one handler. The debouncing listener drops taps that arrive before
    // its re-enable runs on the main thread, so a quick double tap cannot step twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'iv_next'");
    target.iv_next = finder.castView(view, R.id.iv_next, "field 'iv_next'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // the views themselves.
    target.vp = null;
    target.ntb = null;
    target.tv_num = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.iv_next = null;
    target.tv_next = null;
  }
}
