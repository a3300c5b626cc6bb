/*
 * Attaches the header text view to a BaseSearchSection.HeaderViewHolder and clears it again on
 * unbind.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class BaseSearchSection$HeaderViewHolder$$ViewBinder<T extends BaseSearchSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = (AppCompatTextView) finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
  }

  @Override
  public void unbind(T target) {
    // Unbind drops the holder's view reference.
    target.tv_header_name = null;
  }
}
