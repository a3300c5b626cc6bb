/*
 * Binds the security settings screen's views to the activity's fields and wires its three tappable
 * rows to one click handler. bind() looks up each view by resource id, casts it to the field's
 * type and stores it on the target. The rows at rl_usertitle, ci_edit_password and rl_phone get
 * debounced listeners that all forward to target.click, which tells the rows apart by view id.
 * unbind() nulls the stored fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SecuritySettingActivity$$ViewBinder<T extends SecuritySettingActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field description as its last argument for use in the error it
    // raises, so a layout missing one of these ids fails inside bind rather than later with a null
    // field.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_usertitle, "field 'tv_usertitle'");
    target.tv_usertitle = finder.castView(view, R.id.tv_usertitle, "field 'tv_usertitle'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.sw_qq, "field 'sw_qq'");
    target.sw_qq = finder.castView(view, R.id.sw_qq, "field 'sw_qq'");
    view = finder.findRequiredView(source, R.id.sw_wechat, "field 'sw_wechat'");
    target.sw_wechat = finder.castView(view, R.id.sw_wechat, "field 'sw_wechat'");
    // The three click listeners are identical, so click(View) must switch on the id of the view it
    // is given to decide which row was tapped.
    view = finder.findRequiredView(source, R.id.rl_usertitle, "method 'click'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.ci_edit_password, "method 'click'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'click'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.click(p0);
          }
        });
  }

  /**
   * Only the five fields are cleared here; the click listeners set in bind stay attached to their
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
