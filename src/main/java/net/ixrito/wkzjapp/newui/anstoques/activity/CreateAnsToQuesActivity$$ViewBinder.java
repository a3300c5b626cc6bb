/*
 * Same ButterKnife binding for CreateAnsToQuesActivity: bind looks up and casts three views by id
 * into the activity's fields, and unbind resets those fields to null.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class CreateAnsToQuesActivity$$ViewBinder<T extends CreateAnsToQuesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    // Each castView fails, naming the quoted field, when the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  /**
   * Only fields assigned in bind are cleared here.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pl = null;
  }
}
