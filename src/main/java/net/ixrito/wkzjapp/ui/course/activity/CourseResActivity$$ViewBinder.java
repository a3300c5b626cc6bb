/*
 * Binds the title bar, list and progress layout of the course resource screen into the activity's
 * fields by id, with no click handling, and clears the same three fields on unbind.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CourseResActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.course.activity.CourseResActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.rv = null;
    target.pl = null;
  }
}
