/*
 * Wires the course detail screen's views into the activity's fields and routes four views' clicks
 * to its single click method. bind looks each view up by id in source and casts it to the field's
 * type. For the clickable views, bind also attaches a listener that calls target.click with the
 * clicked view. unbind sets the fields back to null.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class CourseDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent from the
    // layout. A layout change that drops one of these views therefore makes bind fail.
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.buy_button, "field 'buy_button' and method 'click'");
    target.buy_button = finder.castView(view, R.id.buy_button, "field 'buy_button'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click's reset has run
    // on the main thread, so a rapid double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite' and method 'click'");
    target.iv_favorite = finder.castView(view, R.id.iv_favorite, "field 'iv_favorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode' and method 'click'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The share icon gets only a listener and no field, so unbind has nothing to clear for it.
    // Because all four views call the same click method, that method has to tell them apart by the
    // view it receives.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.tl = null;
    target.video_player = null;
    target.vp = null;
    target.tv_state = null;
    target.buy_button = null;
    target.iv_favorite = null;
    target.iv_qrcode = null;
  }
}
