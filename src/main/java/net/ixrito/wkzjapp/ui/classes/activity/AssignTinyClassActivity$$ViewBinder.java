/*
 * Connects AssignTinyClassActivity to its layout. bind stores the title bar, pager and count label
 * found by id into the activity's fields and sends assign and edit button taps to its click
 * method. unbind clears those three fields but leaves the listeners attached.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AssignTinyClassActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.AssignTinyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its description string if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_resource_num, "field 'tv_resource_num'");
    target.tv_resource_num = finder.castView(view, R.id.tv_resource_num, "field 'tv_resource_num'");
    view = finder.findRequiredView(source, R.id.tv_assign, "method 'click'");
    // The debouncing listener drops extra clicks until the current one is handled, so one tap
    // equals one click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.vp = null;
    target.tv_resource_num = null;
  }
}
