/*
 * Looks up the seven views of a RefinedVideoSection row by id and stores them in the holder: the
 * cover image, the title, the subject badge, the grade and booklet text, the user name, the visit
 * and price text, and the root LinearLayout. Each lookup is required. A layout missing one of
 * these ids, or holding a view of another type there, stops binding with an error that names the
 * field. unbind nulls the same seven fields, so a recycled holder keeps no stale views.
 */
package net.ixrito.wkzjapp.ui.main.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class RefinedVideoSection$ViewHolder$$ViewBinder<T extends RefinedVideoSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // root is the view RefinedVideoSection hides or shows for each item, depending on whether the
    // item has a usertype.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override public void unbind(T target) {
    target.iv_cover = null;
    target.tv_title = null;
    target.tv_subject = null;
    target.tv_desc = null;
    target.tv_tea_name = null;
    target.tv_see_num = null;
    target.root = null;
  }
}
