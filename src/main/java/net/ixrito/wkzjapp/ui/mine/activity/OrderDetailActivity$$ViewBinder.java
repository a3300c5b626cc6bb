/*
 * Wires the order detail screen's views into an OrderDetailActivity and clears them again. bind
 * looks up each view by id in source, casts it to the field's type and stores it on the target,
 * and it also routes clicks on the pay button to target.click. unbind nulls the same nine fields,
 * so the activity no longer holds references to the views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class OrderDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every id below
    // must exist in the layout that source holds.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.si_money, "field 'si_money'");
    target.si_money = finder.castView(view, R.id.si_money, "field 'si_money'");
    view = finder.findRequiredView(source, R.id.si_type, "field 'si_type'");
    target.si_type = finder.castView(view, R.id.si_type, "field 'si_type'");
    view = finder.findRequiredView(source, R.id.si_detail, "field 'si_detail'");
    target.si_detail = finder.castView(view, R.id.si_detail, "field 'si_detail'");
    view = finder.findRequiredView(source, R.id.si_create_time, "field 'si_create_time'");
    target.si_create_time = finder.castView(view, R.id.si_create_time, "field 'si_create_time'");
    view = finder.findRequiredView(source, R.id.si_pay_type, "field 'si_pay_type'");
    target.si_pay_type = finder.castView(view, R.id.si_pay_type, "field 'si_pay_type'");
    view = finder.findRequiredView(source, R.id.si_order_num, "field 'si_order_num'");
    target.si_order_num = finder.castView(view, R.id.si_order_num, "field 'si_order_num'");
    view = finder.findRequiredView(source, R.id.line_pay_type, "field 'line_pay_type'");
    // The separator line is stored as a plain View, so it needs no cast.
    target.line_pay_type = view;
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'click'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    // The debouncing listener ignores a click that comes too soon after one it already handled, so
    // a quick double tap on pay calls click only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
    // Every field set in bind is cleared here, so a field added to bind needs a matching null
    // here.
    target.ntb = null;
    target.si_money = null;
    target.si_type = null;
    target.si_detail = null;
    target.si_create_time = null;
    target.si_pay_type = null;
    target.si_order_num = null;
    target.line_pay_type = null;
    target.tv_pay = null;
  }
}
