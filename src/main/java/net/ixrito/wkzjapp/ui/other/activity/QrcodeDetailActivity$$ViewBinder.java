/*
 * Binds the title bar and QR image fields of QrcodeDetailActivity and routes clicks on the save
 * and share views to its click method. unbind clears only the two fields.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class QrcodeDetailActivity$$ViewBinder<T extends QrcodeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    // The debouncing listener drops a second click that arrives while the first is still being
    // handled, so a quick double tap triggers one save or share.
    view = finder.findRequiredView(source, R.id.tv_save, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_qrcode, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.iv_qrcode = null;
  }
}
