/*
 * Binds the title bar and the RecyclerView of a ModifySubjectActivity to its ntb and rv fields,
 * and requires both ids in the layout. unbind clears both fields. Unlike the resource binder, it
 * installs no click listeners.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ModifySubjectActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(
      T target) {
    target.ntb = null;
    target.rv = null;
  }
}
