/*
 * Binds the activity's tb and xr fields by required lookup and cast, and unbind sets both back to
 * null so the activity drops those view references.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

public class ChooseSubjectActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.anstoques.activity.ChooseSubjectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
  }
}
