/*
 * Butter Knife binder for the fragment: bind looks up the required view with id ir in the source
 * and stores it in the fragment's ir field, and unbind clears that field again.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class ClassMemberFragment$$ViewBinder<T extends ClassMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
  }
}
