/*
 * Connects the chapter header ViewHolder's fields to its views by id. bind looks up tv_title,
 * iv_rank and line through the finder and casts the first two to their declared types, and unbind
 * sets all three fields back to null.
 */
package net.ixrito.wkzjapp.newui.aidrill.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SingleAiHomeworkChapterHeaderSection$ViewHolder$$ViewBinder<T extends SingleAiHomeworkChapterHeaderSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public SingleAiHomeworkChapterHeaderSection$ViewHolder$$ViewBinder() {
  }

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field \'tv_title\'");
    target.tv_title = (AppCompatTextView) finder.castView(view, R.id.tv_title, "field \'tv_title\'");
    view = (View) finder.findRequiredView(source, R.id.iv_rank, "field \'iv_rank\'");
    target.iv_rank = (ImageView) finder.castView(view, R.id.iv_rank, "field \'iv_rank\'");
    view = (View) finder.findRequiredView(source, R.id.line, "field \'line\'");
    target.line = (View) (view);
  }

  /**
   * Setting the fields to null drops the holder's references to the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.iv_rank = null;
    target.line = null;
  }
}
