/*
 * Connects the account screen's views to the activity. bind finds each required view by id and
 * stores eight of them in fields. Clicks from seven views go to the activity's single click method
 * through debouncing listeners: the four filter items plus the back, recharge and deposit views.
 * The back, recharge and deposit views only get listeners and are not kept, so unbind clears just
 * the eight stored fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MyAccountActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
    target.app_bar = finder.castView(view, R.id.app_bar, "field 'app_bar'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    // The description names both the field and the click method, so a missing id reports which
    // binding failed. The same view object is then cast into the field and also given the
    // listener.
    view = finder.findRequiredView(source, R.id.sl_filter, "field 'sl_filter' and method 'click'");
    target.sl_filter = finder.castView(view, R.id.sl_filter, "field 'sl_filter'");
    // Each listener forwards the tapped view itself, so the activity's click method has to tell
    // these items apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_state, "field 'sl_state' and method 'click'");
    target.sl_state = finder.castView(view, R.id.sl_state, "field 'sl_state'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_sort, "field 'sl_sort' and method 'click'");
    target.sl_sort = finder.castView(view, R.id.sl_sort, "field 'sl_sort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl_time_gap, "field 'sl_time_gap' and method 'click'");
    target.sl_time_gap = finder.castView(view, R.id.sl_time_gap, "field 'sl_time_gap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_anchor, "field 'll_anchor'");
    target.ll_anchor = finder.castView(view, R.id.ll_anchor, "field 'll_anchor'");
    // From here on, views are fetched only to attach a listener, so no field refers to them and
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recharge, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_deposit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the target keeps no view references once the layout
   * is gone.
   */
  @Override
  public void unbind(T target) {
    target.ir = null;
    target.app_bar = null;
    target.tv_balance = null;
    target.sl_filter = null;
    target.sl_state = null;
    target.sl_sort = null;
    target.sl_time_gap = null;
    target.ll_anchor = null;
  }
}
