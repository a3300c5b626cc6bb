/*
 * Copies four views from the activity's layout into its fields when bind runs, and sets those
 * fields back to null in unbind. The ll_assign view also gets a click listener that forwards each
 * click to the activity's click method.
 */
package net.ixrito.wkzjapp.ui.assign.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ShareMyTinyClassToClassActivity$$ViewBinder<T extends ShareMyTinyClassToClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when an id is absent from the layout, and
    // the quoted string names the field in that error message.
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
    target.ll_assign = finder.castView(view, R.id.ll_assign, "field 'll_assign'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on ll_assign reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
