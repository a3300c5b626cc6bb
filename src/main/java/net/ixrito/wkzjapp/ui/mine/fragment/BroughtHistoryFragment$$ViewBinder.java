/*
 * Binds the view with id ir from the inflated layout into the fragment's ir field, failing if that
 * view is missing, and clears the field again on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class BroughtHistoryFragment$$ViewBinder<T extends BroughtHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
  }
}
