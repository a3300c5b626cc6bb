/*
 * Connects the five fields of a TinyClassDetailSection holder to the layout views. mi_desc is a
 * text view, and mi_title, mi_grade, mi_subject and mi_volume are ModifyItemView. bind looks up
 * each id with findRequiredView, which throws with the given field text if the view is missing,
 * and casts the view to the field type. unbind sets all five fields back to null so the holder no
 * longer refers to the views.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

public class TinyClassDetailSection$ViewHolder$$ViewBinder<T extends TinyClassDetailSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mi_desc, "field 'mi_desc'");
    target.mi_desc = finder.castView(view, R.id.mi_desc, "field 'mi_desc'");
    view = finder.findRequiredView(source, R.id.mi_title, "field 'mi_title'");
    target.mi_title = finder.castView(view, R.id.mi_title, "field 'mi_title'");
    view = finder.findRequiredView(source, R.id.mi_grade, "field 'mi_grade'");
    target.mi_grade = finder.castView(view, R.id.mi_grade, "field 'mi_grade'");
    view = finder.findRequiredView(source, R.id.mi_subject, "field 'mi_subject'");
    target.mi_subject = finder.castView(view, R.id.mi_subject, "field 'mi_subject'");
    view = finder.findRequiredView(source, R.id.mi_volume, "field 'mi_volume'");
    target.mi_volume = finder.castView(view, R.id.mi_volume, "field 'mi_volume'");
  }

  @Override public void unbind(T target) {
    target.mi_desc = null;
    target.mi_title = null;
    target.mi_grade = null;
    target.mi_subject = null;
    target.mi_volume = null;
  }
}
