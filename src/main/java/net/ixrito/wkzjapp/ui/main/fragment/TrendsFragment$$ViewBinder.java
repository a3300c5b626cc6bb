/*
 * Binds the fragment's views for ButterKnife. bind looks up each required view by id in the
 * source, casts it to the field's type and stores it in the target's package-visible field. It
 * also attaches debounced click listeners to two views that both call target.click. unbind clears
 * the four fields again.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class TrendsFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.TrendsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing, so a layout without
    // one of these views fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = (RadioGroup) finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.fl_trends, "field 'fl_trends'");
    target.fl_trends = (FrameLayout) finder.castView(view, R.id.fl_trends, "field 'fl_trends'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // No cast is needed because the field is a plain View.
    target.fake_status_bar = view;
    // tv_tips and iv_back both go to the same click method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_tips, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on their views.
    target.rg = null;
    target.ll_empty = null;
    target.fl_trends = null;
    target.fake_status_bar = null;
  }
}
