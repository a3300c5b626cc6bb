/*
 * Binds MediaChooseAdapter's AddViewHolder: bind finds the required ll_add view by id, casts it
 * and stores it on the holder, and unbind sets the field back to null.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MediaChooseAdapter$AddViewHolder$$ViewBinder<T extends MediaChooseAdapter.AddViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
  }

  @Override public void unbind(T target) {
    target.ll_add = null;
  }
}
