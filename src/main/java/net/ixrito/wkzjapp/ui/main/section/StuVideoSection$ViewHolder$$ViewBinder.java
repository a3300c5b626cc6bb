/*
 * Binds the seven views of a StuVideoSection row holder. For each id it looks the view up in the
 * inflated row, failing with ButterKnife's error naming the field if the id is missing, then casts
 * the view to the field's declared type. unbind sets every one of those fields back to null, so
 * the holder stops referencing the row's views.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class StuVideoSection$ViewHolder$$ViewBinder<T extends StuVideoSection.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the declared field type, so a layout using another
    // widget class for iv_cover fails here.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_tea_name, "field 'tv_tea_name'");
    target.tv_tea_name = finder.castView(view, R.id.tv_tea_name, "field 'tv_tea_name'");
    view = finder.findRequiredView(source, R.id.tv_see_num, "field 'tv_see_num'");
    target.tv_see_num = finder.castView(view, R.id.tv_see_num, "field 'tv_see_num'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
  }

  /**
   * Clears exactly the fields that bind assigns; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.iv_cover = null;
    target.tv_title = null;
    target.tv_subject = null;
    target.tv_desc = null;
    target.tv_tea_name = null;
    target.tv_see_num = null;
    target.iv_logo = null;
  }
}
