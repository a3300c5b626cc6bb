/*
 * Binds MediaChooseAdapter's ItemViewHolder to its row layout. bind finds iv_media_cover,
 * iv_delete and fl_item by id with findRequiredView, which fails with the quoted field name if one
 * is missing, then casts and stores each. unbind clears all three.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MediaChooseAdapter$ItemViewHolder$$ViewBinder<T extends MediaChooseAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_media_cover, "field 'iv_media_cover'");
    target.iv_media_cover = finder.castView(view, R.id.iv_media_cover, "field 'iv_media_cover'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.fl_item, "field 'fl_item'");
    target.fl_item = finder.castView(view, R.id.fl_item, "field 'fl_item'");
  }

  @Override public void unbind(T target) {
    target.iv_media_cover = null;
    target.iv_delete = null;
    target.fl_item = null;
  }
}
