/*
 * Binds TinyClassDetailWithSummaryActivity to its layout. bind stores seven required views on the
 * target's fields and sends taps on four views through debounced listeners to the target's single
 * click method, which must tell them apart by view id. Three of the clickable views are also kept
 * as fields, while iv_share serves only as a click source. unbind nulls the seven fields but
 * leaves the listeners on the views.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class TinyClassDetailWithSummaryActivity$$ViewBinder<T extends TinyClassDetailWithSummaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    // The tab view is looked up by the id tab but stored in the field tabLayout, and the error
    // text names the field.
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
    // One lookup serves both the field and the listener, so the description mentions both; a
    // missing id throws and stops the rest of bind.
    view = finder.findRequiredView(source, R.id.buy_button, "field 'buy_button' and method 'click'");
    target.buy_button = finder.castView(view, R.id.buy_button, "field 'buy_button'");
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
    view = finder.findRequiredView(source, R.id.iv_share, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.video_player = null;
    target.vp = null;
    target.tv_state = null;
    target.tabLayout = null;
    target.buy_button = null;
    target.iv_favorite = null;
    target.iv_qrcode = null;
  }
}
