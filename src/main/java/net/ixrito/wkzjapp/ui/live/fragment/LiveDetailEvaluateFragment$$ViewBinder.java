/*
 * Looks up the recycler view and progress layout by id in the source view, casts them into the
 * fragment's ir and pl fields, and on unbind sets both fields back to null so the fragment drops
 * the views.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class LiveDetailEvaluateFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.live.fragment.LiveDetailEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.pl = null;
  }
}
