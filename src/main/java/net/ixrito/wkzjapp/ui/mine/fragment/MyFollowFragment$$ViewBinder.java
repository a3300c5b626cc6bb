/*
 * Binds the fragment's ir field to the view with id ir when the layout is bound, and clears that
 * field again on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyFollowFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.fragment.MyFollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The lookup is required, so binding fails if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
  }
}
