/*
 * Connects an AddViewHolder to its layout: bind finds the required ll_add and tv_hint views in the
 * source by id, casts them and stores them on the holder, and unbind sets both fields back to null
 * so the holder no longer holds the views.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class AnswerMediaChooseAdapter$AddViewHolder$$ViewBinder<T extends AnswerMediaChooseAdapter.AddViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
    target.tv_hint = finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
  }

  @Override public void unbind(T target) {
    target.ll_add = null;
    target.tv_hint = null;
  }
}
