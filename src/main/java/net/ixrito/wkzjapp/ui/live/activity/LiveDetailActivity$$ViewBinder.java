/*
 * Connects the live detail screen's views to fields on the activity and routes clicks from six of
 * them to the activity's single click(View) handler. For each id, bind looks the view up in
 * source, casts it to the field's declared type, stores it, and attaches a debounced listener
 * where a click is wanted. unbind sets the same thirteen fields back to null, which drops the
 * activity's references to those views.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class LiveDetailActivity$$ViewBinder<T extends LiveDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks an id, findRequiredView throws with the quoted
   * description in its message. bind stops at that step, so fields bound earlier are already set
   * and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.liv_see_button, "field 'liv_see_button' and method 'click'");
    target.liv_see_button = finder.castView(view, R.id.liv_see_button, "field 'liv_see_button'");
    // The listener captures target rather than view, because view is reassigned at each step. The
    // clicked view arrives as p0, so click must tell its six sources apart by that argument, for
    // example by its id. DebouncingOnClickListener ignores clicks on any debounced view until the
    // reset it posts after a click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite' and method 'click'");
    target.iv_favorite = finder.castView(view, R.id.iv_favorite, "field 'iv_favorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode' and method 'click'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.fl_cover, "field 'fl_cover'");
    target.fl_cover = finder.castView(view, R.id.fl_cover, "field 'fl_cover'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_live_code, "field 'tv_live_code'");
    target.tv_live_code = finder.castView(view, R.id.tv_live_code, "field 'tv_live_code'");
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
    target.count_down_view = finder.castView(view, R.id.count_down_view, "field 'count_down_view'");
    view = finder.findRequiredView(source, R.id.ll_count_down, "field 'll_count_down'");
    // There is no castView here because the field is typed as a plain View, so findRequiredView's
    // result is stored as it is. tv_living is handled the same way.
    target.ll_count_down = view;
    view = finder.findRequiredView(source, R.id.tv_living, "field 'tv_living' and method 'click'");
    target.tv_living = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
    // iv_share and iv_back get only a listener and no field, so the activity meets them only as
    // the argument passed to click.
    view = finder.findRequiredView(source, R.id.iv_share, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears only the fields. The listeners attached in bind stay on their views, including the two
   * on views that have no field.
   */
  @Override public void unbind(T target) {
    target.tl = null;
    target.vp = null;
    target.liv_see_button = null;
    target.iv_favorite = null;
    target.iv_qrcode = null;
    target.iv_cover = null;
    target.fl_cover = null;
    target.tv_title = null;
    target.tv_live_code = null;
    target.count_down_view = null;
    target.ll_count_down = null;
    target.tv_living = null;
    target.rl_bottom = null;
  }
}
