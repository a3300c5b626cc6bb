/*
 * Binds the rating bar and description text fields of TeaCorrectSection.HeaderViewHolder to the
 * header layout's views, and clears them in unbind. The holder's constructor calls
 * ButterKnife.bind, which triggers bind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;

public class TeaCorrectSection$HeaderViewHolder$$ViewBinder<T extends TeaCorrectSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rating, "field 'rating'");
    target.rating = finder.castView(view, R.id.rating, "field 'rating'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
  }

  /**
   * Nulling both fields drops the holder's references to the header views.
   */
  @Override public void unbind(T target) {
    target.rating = null;
    target.tv_desc = null;
  }
}
