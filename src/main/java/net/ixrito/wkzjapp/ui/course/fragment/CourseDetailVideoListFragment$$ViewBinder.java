/*
 * ButterKnife binder for CourseDetailVideoListFragment. bind looks up the required R.id.rv view in
 * the source and assigns it to the fragment's rv field, and unbind sets that field back to null.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CourseDetailVideoListFragment$$ViewBinder<T extends CourseDetailVideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}
