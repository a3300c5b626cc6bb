/*
 * Looks up the title bar, recycler view and continue label by id in the source and assigns them to
 * the activity's fields; unbind sets the same three fields back to null.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class AssignedHomeWorkDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.AssignedHomeWorkDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, and
    // castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.tv_continue, "field 'tv_continue'");
    target.tv_continue = finder.castView(view, R.id.tv_continue, "field 'tv_continue'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
    target.tv_continue = null;
  }
}
