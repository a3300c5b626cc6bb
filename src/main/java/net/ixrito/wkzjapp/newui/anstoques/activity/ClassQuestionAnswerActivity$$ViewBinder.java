/*
 * Binds three views from a ClassQuestionAnswerActivity layout onto the activity's fields through
 * ButterKnife; bind finds and casts each one by resource id, and unbind clears the same fields.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassQuestionAnswerActivity$$ViewBinder<T extends ClassQuestionAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
  }

  /**
   * Clears every bound field so the activity holds no view references.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
  }
}
