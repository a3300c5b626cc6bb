/*
 * Looks up the title bar and recycler view by id in the given source and assigns them to the
 * activity's fields, failing if either view is missing; unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MyLearningPathActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyLearningPathActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the view references held by the activity.
    target.ntb = null;
    target.ir = null;
  }
}
