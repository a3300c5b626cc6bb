/*
 * Binds the security settings screen's views and click handlers into a SecuritySettingActivity
 * instance. bind looks up five views by id in the given source and stores them in the target's
 * fields. It attaches debounced click listeners to three rows, each forwarding to target.click.
 * unbind clears the fields again.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

public class SecuritySettingActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.account.activity.SecuritySettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id and cast to the field's type. If the layout lacks that id,
    // findRequiredView fails with the quoted field or method name in its message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_usertitle, "field 'tv_usertitle'");
    target.tv_usertitle = finder.castView(view, R.id.tv_usertitle, "field 'tv_usertitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.sw_qq, "field 'sw_qq'");
    target.sw_qq = finder.castView(view, R.id.sw_qq, "field 'sw_qq'");
    view = finder.findRequiredView(source, R.id.sw_wechat, "field 'sw_wechat'");
    target.sw_wechat = finder.castView(view, R.id.sw_wechat, "field 'sw_wechat'");
    // All three rows share one handler, target.click, which tells them apart by view id. The
    // debouncing listener ignores rapid repeat taps.
    view = finder.findRequiredView(source, R.id.rl_usertitle, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ci_edit_password, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the five view fields are cleared. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.tv_usertitle = null;
    target.tv_phone = null;
    target.sw_qq = null;
    target.sw_wechat = null;
  }
}
