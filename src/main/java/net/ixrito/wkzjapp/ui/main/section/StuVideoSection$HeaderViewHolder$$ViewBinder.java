/*
 * Binds a StuVideoSection header holder by finding the required tv_header_name and tv_more views
 * in the inflated header and casting them to the holder's fields; unbind sets both back to null.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class StuVideoSection$HeaderViewHolder$$ViewBinder<T extends StuVideoSection.HeaderViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // tv_more must exist in the header layout, since the section attaches its more-link click
    // listener to it.
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tv_more'");
    target.tv_more = finder.castView(view, R.id.tv_more, "field 'tv_more'");
  }

  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.tv_more = null;
  }
}
