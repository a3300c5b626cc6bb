/*
 * Binds and releases the fragment's recycler view field for ButterKnife.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class BaseHelpFragment$$ViewBinder<T extends BaseHelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the source view has no R.id.ir, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the reference on unbind keeps the fragment from holding onto a view that has been
    // torn down.
    target.ir = null;
  }
}
