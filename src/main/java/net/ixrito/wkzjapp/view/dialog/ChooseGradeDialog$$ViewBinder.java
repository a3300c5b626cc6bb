/*
 * Binds ChooseGradeDialog's rv field to the view with id rv, failing at bind time if that view is
 * missing, and clears the field on unbind.
 */
package net.ixrito.wkzjapp.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ChooseGradeDialog$$ViewBinder<T extends ChooseGradeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override public void unbind(T target) {
    target.rv = null;
  }
}
