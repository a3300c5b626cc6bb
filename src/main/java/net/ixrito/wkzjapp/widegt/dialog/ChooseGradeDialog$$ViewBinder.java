/*
 * Binds ChooseGradeDialog's rv field to the view with id R.id.rv in the given source, and unbind
 * sets it back to null so the dialog no longer holds the view.
 */
package net.ixrito.wkzjapp.widegt.dialog;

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
