/*
 * Generated ButterKnife binder. bind looks up the three views the activity needs in its inflated
 * layout, casts each to its field's type and stores it; unbind sets those same fields back to
 * null. findRequiredView fails with the given description when an id is missing from the layout.
 */
package net.ixrito.wkzjapp.ui.assign.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ShareMyQuestionToClassActivity$$ViewBinder<T extends ShareMyQuestionToClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_frg, "field 'fl_frg'");
    target.fl_frg = finder.castView(view, R.id.fl_frg, "field 'fl_frg'");
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
  }

  @Override
  public void unbind(T target) {
    target.fl_frg = null;
    target.tv_num_desc = null;
    target.tv_edit = null;
  }
}
