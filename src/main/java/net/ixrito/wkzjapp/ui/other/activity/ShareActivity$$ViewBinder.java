/*
 * Connects ShareActivity to its layout. bind looks up five required views by id, casts each to the
 * type of its field and stores it on the target. It then routes taps on three buttons through
 * debounced listeners to the target's single click method, which tells them apart by view id.
 * unbind clears the five fields, so they are null afterwards and must not be used until bind runs
 * again.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent, so every id bound here
    // must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.cds, "field 'cds'");
    target.cds = finder.castView(view, R.id.cds, "field 'cds'");
    view = finder.findRequiredView(source, R.id.rv_background, "field 'rv_background'");
    target.rv_background = finder.castView(view, R.id.rv_background, "field 'rv_background'");
    view = finder.findRequiredView(source, R.id.rv_share, "field 'rv_share'");
    target.rv_share = finder.castView(view, R.id.rv_share, "field 'rv_share'");
    view = finder.findRequiredView(source, R.id.tv_share_price, "field 'tv_share_price'");
    target.tv_share_price = finder.castView(view, R.id.tv_share_price, "field 'tv_share_price'");
    // These three buttons are kept only as click sources: no field holds them, and unbind leaves
    // their listeners attached.
    view = finder.findRequiredView(source, R.id.tv_save_qrcode, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_to_friends_zone, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_to_friends, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.cds = null;
    target.rv_background = null;
    target.rv_share = null;
    target.tv_share_price = null;
  }
}
