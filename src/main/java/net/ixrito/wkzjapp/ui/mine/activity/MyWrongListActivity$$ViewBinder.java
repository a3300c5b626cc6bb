/*
 * Looks up the title bar, the list and the empty-state layout in the given source and assigns them
 * to the target activity's fields, then clears those fields on unbind. Each lookup goes through
 * findRequiredView, so a layout without one of these ids fails during binding instead of leaving a
 * field null.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MyWrongListActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyWrongListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the three fields lets the activity drop its view references once binding ends.
    target.ntb = null;
    target.ir = null;
    target.ll_empty = null;
  }
}
