/*
 * Binds the single EditText field et of a CustomInputSection holder by its id and nulls it in
 * unbind. findRequiredView throws if the layout lacks the view.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CustomInputSection$ViewHolder$$ViewBinder<T extends CustomInputSection.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et, "field 'et'");
    target.et = finder.castView(view, R.id.et, "field 'et'");
  }

  @Override public void unbind(T target) {
    target.et = null;
  }
}
