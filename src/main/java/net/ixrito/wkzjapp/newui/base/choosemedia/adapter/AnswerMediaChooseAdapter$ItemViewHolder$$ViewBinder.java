/*
 * Fills an ItemViewHolder's four view fields from its row layout and clears them again. bind looks
 * up iv_media_cover, iv_delete, fl_item and iv_play by id with findRequiredView, which fails with
 * the quoted field description if the layout lacks one, and casts each to the field's type. unbind
 * sets all four back to null.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class AnswerMediaChooseAdapter$ItemViewHolder$$ViewBinder<T extends AnswerMediaChooseAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_media_cover, "field 'iv_media_cover'");
    target.iv_media_cover = finder.castView(view, R.id.iv_media_cover, "field 'iv_media_cover'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.fl_item, "field 'fl_item'");
    target.fl_item = finder.castView(view, R.id.fl_item, "field 'fl_item'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
  }

  @Override public void unbind(T target) {
    target.iv_media_cover = null;
    target.iv_delete = null;
    target.fl_item = null;
    target.iv_play = null;
  }
}
