/*
 * Binds the order screen's title bar, list and price label into fields, and wires the pay button's
 * clicks to target.click. The pay button itself gets no field.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class BaseOrderEnsureActivity$$ViewBinder<T extends BaseOrderEnsureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'click'");
    // ButterKnife's debouncing listener ignores a click that follows too closely on an earlier
    // one, so a quick double tap does not reach click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listener stays attached to the pay view.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
    target.tv_price = null;
  }
}
