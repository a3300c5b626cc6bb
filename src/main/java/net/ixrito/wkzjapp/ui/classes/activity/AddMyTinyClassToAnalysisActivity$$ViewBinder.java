/*
 * Fills the activity's four view fields from the source by resource id and sends clicks on the
 * assign view to the activity's click method. unbind clears the same fields so the views are no
 * longer referenced.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddMyTinyClassToAnalysisActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.AddMyTinyClassToAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.ll_assign, "field 'll_assign' and method 'click'");
    target.ll_assign = finder.castView(view, R.id.ll_assign, "field 'll_assign'");
    // The debouncing listener drops rapid repeat clicks before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fl_frg = null;
    target.tv_edit = null;
    target.tv_num_desc = null;
    target.ll_assign = null;
  }
}
