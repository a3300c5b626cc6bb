/*
 * Binds MicroLessonPictureActivity to its layout: bind looks up the rv_file list and stores it on
 * the activity, and sends taps on the submit and close views to the activity's click method;
 * unbind clears the stored list reference.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MicroLessonPictureActivity$$ViewBinder<T extends MicroLessonPictureActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id, so a
    // renamed id shows up as soon as bind runs.
    view = finder.findRequiredView(source, R.id.rv_file, "field 'rv_file'");
    target.rv_file = finder.castView(view, R.id.rv_file, "field 'rv_file'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.rv_file = null;
  }
}
