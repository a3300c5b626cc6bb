/*
 * Wires HomeWorkSurveyActivity's bound views through ButterKnife: bind looks up the title bar,
 * list and continue button in the source and assigns them to the activity's fields, and unbind
 * clears those fields again.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class HomeWorkSurveyActivity$$ViewBinder<T extends HomeWorkSurveyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.tv_continue, "field 'tv_continue' and method 'click'");
    target.tv_continue = finder.castView(view, R.id.tv_continue, "field 'tv_continue'");
    // The continue button's clicks are forwarded to the activity's click method, and the
    // debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.tv_continue = null;
  }
}
