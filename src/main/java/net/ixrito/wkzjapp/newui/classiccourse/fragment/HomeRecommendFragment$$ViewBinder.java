/*
 * Connects the fragment's three view fields to their layout views. bind looks up each required
 * view by id in the source and casts it into its field, and unbind sets the same fields back to
 * null.
 */
package net.ixrito.wkzjapp.newui.classiccourse.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class HomeRecommendFragment$$ViewBinder<T extends HomeRecommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.rv_tag, "field 'rv_tag'");
    target.rv_tag = finder.castView(view, R.id.rv_tag, "field 'rv_tag'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment from holding views after unbinding.
    target.xr = null;
    target.pl = null;
    target.rv_tag = null;
  }
}
