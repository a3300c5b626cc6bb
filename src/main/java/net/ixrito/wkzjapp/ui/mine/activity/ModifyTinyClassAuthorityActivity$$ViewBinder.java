/*
 * Wires the class-authority screen's views to the activity's fields. bind looks up each required
 * view by id and casts it into the matching field. Clicks on both scope check boxes go to the
 * activity's click method through debouncing listeners. unbind clears the four field references,
 * so the activity no longer holds the views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ModifyTinyClassAuthorityActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.ModifyTinyClassAuthorityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // layout, so every id listed here must exist in it.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.cb_all_class, "field 'cb_all_class' and method 'click'");
    target.cb_all_class = finder.castView(view, R.id.cb_all_class, "field 'cb_all_class'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_some_class, "field 'cb_some_class' and method 'click'");
    target.cb_some_class = finder.castView(view, R.id.cb_some_class, "field 'cb_some_class'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
    target.ntb = null;
    target.cb_all_class = null;
    target.cb_some_class = null;
  }
}
