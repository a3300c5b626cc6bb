/*
 * Fills the tv_name and root fields of a CustomSubjectSection holder from its item view and clears
 * them again. bind looks up each id with findRequiredView, which throws with the given field text
 * if the view is missing, and casts the view to the field type. unbind nulls both fields.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CustomSubjectSection$ViewHolder$$ViewBinder<T extends CustomSubjectSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override public void unbind(T target) {
    target.tv_name = null;
    target.root = null;
  }
}
