/*
 * Looks up the analysis screen's list, title bar, empty-state layout and progress layout by id and
 * stores them in the activity's fields; unbind sets the same four fields back to null.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SeeAnalysisActivity$$ViewBinder<T extends SeeAnalysisActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids makes binding fail at once
    // rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.pr, "field 'pr'");
    target.pr = finder.castView(view, R.id.pr, "field 'pr'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.ntb = null;
    target.ll_empty = null;
    target.pr = null;
  }
}
