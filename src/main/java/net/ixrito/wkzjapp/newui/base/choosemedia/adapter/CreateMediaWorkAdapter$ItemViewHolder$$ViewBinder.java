/*
 * Attaches the five view fields of CreateMediaWorkAdapter's ItemViewHolder to a row layout and
 * detaches them. bind looks up iv_media_cover, iv_delete, fl_item, iv_correct and iv_do_correct by
 * id with findRequiredView, which fails with the quoted field name if an id is absent, and casts
 * each result to the field's type. unbind sets every field to null.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CreateMediaWorkAdapter$ItemViewHolder$$ViewBinder<T extends CreateMediaWorkAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_media_cover, "field 'iv_media_cover'");
    target.iv_media_cover = finder.castView(view, R.id.iv_media_cover, "field 'iv_media_cover'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.fl_item, "field 'fl_item'");
    target.fl_item = finder.castView(view, R.id.fl_item, "field 'fl_item'");
    view = finder.findRequiredView(source, R.id.iv_correct, "field 'iv_correct'");
    target.iv_correct = finder.castView(view, R.id.iv_correct, "field 'iv_correct'");
    view = finder.findRequiredView(source, R.id.iv_do_correct, "field 'iv_do_correct'");
    target.iv_do_correct = finder.castView(view, R.id.iv_do_correct, "field 'iv_do_correct'");
  }

  @Override public void unbind(T target) {
    target.iv_media_cover = null;
    target.iv_delete = null;
    target.fl_item = null;
    target.iv_correct = null;
    target.iv_do_correct = null;
  }
}
