/*
 * Fills the tv_item_name field of a SearchHomeTypeSection row holder from the inflated row,
 * failing through ButterKnife if the id is absent; unbind sets it to null so the holder drops the
 * view.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SearchHomeTypeSection$ViewHolder$$ViewBinder<T extends SearchHomeTypeSection.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
  }

  @Override public void unbind(T target) {
    target.tv_item_name = null;
  }
}
