/*
 * Binds the selected-resource screen's title bar and list onto the activity's fields by id, and
 * routes taps on the assign button to the activity's click method.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SelectedResourceActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.SelectedResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.<NormalTitleBar>castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.<RecyclerView>castView(view, R.id.rv, "field 'rv'");
    // The button is looked up only to attach its listener; the debouncing wrapper drops repeat
    // taps that come too close together, then calls click with the tapped view.
    view = finder.findRequiredView(source, R.id.tv_assign, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the two field references are cleared; the listener set in bind stays on the button.
    target.ntb = null;
    target.rv = null;
  }
}
