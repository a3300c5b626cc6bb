/*
 * Generated ButterKnife binder. It finds the activity's four views by id, casts each to its
 * field's type and stores it, and gives ll_assign a click listener that calls the activity's click
 * method. unbind nulls the same four fields but does not remove that listener from the view.
 */
package net.ixrito.wkzjapp.ui.assign.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ShareMyResToClassActivity$$ViewBinder<T extends ShareMyResToClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
    target.ll_assign = finder.castView(view, R.id.ll_assign, "field 'll_assign'");
    // DebouncingOnClickListener filters rapid repeated taps, so a burst of presses on ll_assign
    // reaches click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.fl_frg = null;
    target.tv_num_desc = null;
    target.tv_edit = null;
    target.ll_assign = null;
  }
}
