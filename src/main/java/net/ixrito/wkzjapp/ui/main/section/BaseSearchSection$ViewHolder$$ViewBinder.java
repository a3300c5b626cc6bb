/*
 * Attaches the item text view to a BaseSearchSection.ViewHolder and clears it again on unbind.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class BaseSearchSection$ViewHolder$$ViewBinder<T extends BaseSearchSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field when the item layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = (AppCompatTextView) finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
  }

  @Override
  public void unbind(T target) {
    // Unbind drops the holder's view reference.
    target.tv_item_name = null;
  }
}
