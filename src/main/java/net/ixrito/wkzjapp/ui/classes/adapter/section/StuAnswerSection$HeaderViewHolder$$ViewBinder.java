/*
 * Fills the tv_desc and ll_commit_file fields of StuAnswerSection.HeaderViewHolder from the header
 * view, and releases them in unbind. The holder's constructor calls ButterKnife.bind, which runs
 * bind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class StuAnswerSection$HeaderViewHolder$$ViewBinder<T extends StuAnswerSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a header layout without tv_desc or
   * ll_commit_file fails here instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.ll_commit_file, "field 'll_commit_file'");
    target.ll_commit_file = finder.castView(view, R.id.ll_commit_file, "field 'll_commit_file'");
  }

  @Override public void unbind(T target) {
    target.tv_desc = null;
    target.ll_commit_file = null;
  }
}
