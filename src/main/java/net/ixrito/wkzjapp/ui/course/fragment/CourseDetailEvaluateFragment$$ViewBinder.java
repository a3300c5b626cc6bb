/*
 * Binds the evaluate fragment's ir list and pl progress layout by view id, failing if either id is
 * missing from the inflated source, and clears both references on unbind.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class CourseDetailEvaluateFragment$$ViewBinder<T extends CourseDetailEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Nulls both bound views so the fragment keeps no stale references once its layout is gone.
   */
  @Override public void unbind(T target) {
    target.ir = null;
    target.pl = null;
  }
}
