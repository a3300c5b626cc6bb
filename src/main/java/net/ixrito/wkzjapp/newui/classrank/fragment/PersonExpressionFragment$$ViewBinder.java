/*
 * Connects a PersonExpressionFragment to its layout. bind looks up the required views with ids xr
 * and pfl, casts them to XRecyclerView and ProgressFrameLayout, and stores them in the fragment's
 * fields.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class PersonExpressionFragment$$ViewBinder<T extends PersonExpressionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
    view = (View) finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = (ProgressFrameLayout) finder.castView(view, R.id.pfl, "field 'pfl'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields after unbind lets later code detect the missing views with a null check.
    target.xr = null;
    target.pfl = null;
  }
}
