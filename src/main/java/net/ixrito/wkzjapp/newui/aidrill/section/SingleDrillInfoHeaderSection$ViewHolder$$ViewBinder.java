/*
 * Connects the drill info header ViewHolder's four fields to their views by id: tv_time,
 * tv_duration, iv_rank and line. The text and image views are cast to their declared types, and
 * unbind nulls all four.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SingleDrillInfoHeaderSection$ViewHolder$$ViewBinder<T extends SingleDrillInfoHeaderSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public SingleDrillInfoHeaderSection$ViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field \'tv_time\'");
    target.tv_time = (AppCompatTextView) finder.castView(view, R.id.tv_time, "field \'tv_time\'");
    view = (View) finder.findRequiredView(source, R.id.tv_duration, "field \'tv_duration\'");
    target.tv_duration = (AppCompatTextView) finder.castView(view, R.id.tv_duration, "field \'tv_duration\'");
    view = (View) finder.findRequiredView(source, R.id.iv_rank, "field \'iv_rank\'");
    target.iv_rank = (ImageView) finder.castView(view, R.id.iv_rank, "field \'iv_rank\'");
    view = (View) finder.findRequiredView(source, R.id.line, "field \'line\'");
    target.line = (View) (view);
  }

  /**
   * Nulling the fields releases the holder's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.tv_time = null;
    target.tv_duration = null;
    target.iv_rank = null;
    target.line = null;
  }
}
