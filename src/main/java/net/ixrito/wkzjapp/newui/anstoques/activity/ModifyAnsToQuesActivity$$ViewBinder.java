/*
 * Binds the title bar, the recycler list and the progress layout from the inflated views into the
 * activity's fields, failing with the field's name when a required view is missing. Unbinding
 * clears those fields again.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ModifyAnsToQuesActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.anstoques.activity.ModifyAnsToQuesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
    view = (View) finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Nulls the three bound fields so the target stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pl = null;
  }
}
