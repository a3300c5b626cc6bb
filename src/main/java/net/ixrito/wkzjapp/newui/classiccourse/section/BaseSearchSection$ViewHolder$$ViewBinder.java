/*
 * Connects a BaseSearchSection item holder to its layout. bind finds the required tv_item_name
 * view in the source and casts it into the holder's field, and unbind sets that field back to
 * null.
 */
package net.ixrito.wkzjapp.newui.classiccourse.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class BaseSearchSection$ViewHolder$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classiccourse.section.BaseSearchSection.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_name, "field 'tv_item_name'");
    target.tv_item_name = finder.castView(view, R.id.tv_item_name, "field 'tv_item_name'");
  }

  @Override public void unbind(T target) {
    target.tv_item_name = null;
  }
}
