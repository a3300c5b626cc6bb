/*
 * Connects AssignResourceActivity to its layout. bind finds the pager, the count label and the
 * title bar by id and stores them in the activity's fields, then sends taps on the assign and edit
 * buttons to the activity's click method. unbind clears only the three field references and leaves
 * the click listeners on their views.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AssignResourceActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.AssignResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so binding stops
    // at the first absent view.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_resource_num, "field 'tv_resource_num'");
    target.tv_resource_num = finder.castView(view, R.id.tv_resource_num, "field 'tv_resource_num'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_assign, "method 'click'");
    // ButterKnife's debouncing listener ignores more clicks until the current one has been
    // handled, so a quick double tap calls click once.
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
    target.vp = null;
    target.tv_resource_num = null;
    target.ntb = null;
  }
}
