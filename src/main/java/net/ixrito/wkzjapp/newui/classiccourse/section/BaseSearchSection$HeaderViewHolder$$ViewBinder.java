/*
 * Connects a BaseSearchSection header holder to its layout. bind looks up the required
 * tv_header_name view in the source and casts it into the holder's field, and unbind clears that
 * field again.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class BaseSearchSection$HeaderViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classiccourse.section.BaseSearchSection.HeaderViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
  }

  @Override public void unbind(T target) {
    target.tv_header_name = null;
  }
}
