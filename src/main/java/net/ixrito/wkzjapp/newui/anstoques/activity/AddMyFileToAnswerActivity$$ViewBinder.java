/*
 * Wires the add-file screen's views: it finds and stores the count label and the assign button,
 * and routes assign-button clicks to the activity's click method. unbind drops both view
 * references.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddMyFileToAnswerActivity$$ViewBinder<T extends AddMyFileToAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
    target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
    view = finder.findRequiredView(source, R.id.tv_assign, "field 'tv_assign' and method 'click'");
    target.tv_assign = finder.castView(view, R.id.tv_assign, "field 'tv_assign'");
    // The debouncing listener drops rapid repeated clicks, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_num_desc = null;
    target.tv_assign = null;
  }
}
