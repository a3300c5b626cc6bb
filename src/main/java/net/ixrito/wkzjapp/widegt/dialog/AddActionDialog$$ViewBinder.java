/*
 * Wires an AddActionDialog to its views. bind looks up each required view by id in the source and
 * stores it in the dialog's fields. It also gives the three action rows a debounced click listener
 * that calls the dialog's click method, and unbind clears the same five fields. The description
 * strings only label each lookup in the error raised when a view is missing.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AddActionDialog$$ViewBinder<T extends AddActionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'");
    target.iv_background = finder.castView(view, R.id.iv_background, "field 'iv_background'");
    view = finder.findRequiredView(source, R.id.ll_assign_homework, "field 'll_assign_homework' and method 'click'");
    target.ll_assign_homework = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_interact_question, "field 'll_interact_question' and method 'click'");
    target.ll_interact_question = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_publish_tiny_lesson, "field 'll_publish_tiny_lesson' and method 'click'");
    target.ll_publish_tiny_lesson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_exit, "field 'iv_exit'");
    target.iv_exit = finder.castView(view, R.id.iv_exit, "field 'iv_exit'");
  }

  /**
   * Leaves listeners on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.iv_background = null;
    target.ll_assign_homework = null;
    target.ll_interact_question = null;
    target.ll_publish_tiny_lesson = null;
    target.iv_exit = null;
  }
}
