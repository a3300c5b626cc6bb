/*
 * Fills the tv_header_name field of a SearchHomeTypeSection header holder from the inflated header
 * view, failing through ButterKnife if that id is absent, and sets it back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SearchHomeTypeSection$HeaderViewHolder$$ViewBinder<T extends SearchHomeTypeSection.HeaderViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
  }

  @Override public void unbind(T target) {
    target.tv_header_name = null;
  }
}
