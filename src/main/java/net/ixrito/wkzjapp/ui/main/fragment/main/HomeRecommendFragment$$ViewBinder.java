/*
 * Binds the two required views, found by id in the source, into the fragment's ir and pl fields,
 * casting each to the field's type, and sets both back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.main.fragment.main;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class HomeRecommendFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.main.HomeRecommendFragment> implements ButterKnife.ViewBinder<T> {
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
    // Nulling both fields lets the fragment drop its views once they are released.
    target.ir = null;
    target.pl = null;
  }
}
