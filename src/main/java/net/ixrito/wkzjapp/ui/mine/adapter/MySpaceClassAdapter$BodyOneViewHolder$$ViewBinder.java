/*
 * Binds a BodyOneViewHolder's rv_body_one field to the RecyclerView with that id in the holder's
 * item view. The holder's ButterKnife.bind call runs this binding, and unbind clears the reference
 * again.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MySpaceClassAdapter$BodyOneViewHolder$$ViewBinder<T extends MySpaceClassAdapter.BodyOneViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_body_one, "field 'rv_body_one'");
    target.rv_body_one = finder.castView(view, R.id.rv_body_one, "field 'rv_body_one'");
  }

  @Override public void unbind(T target) {
    target.rv_body_one = null;
  }
}
