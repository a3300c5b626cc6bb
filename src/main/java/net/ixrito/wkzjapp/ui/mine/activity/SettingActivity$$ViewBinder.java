/*
 * Generated ButterKnife binder that wires SettingActivity's layout to its fields and its single
 * click handler. bind looks up each required view in source through the Finder and casts it into
 * the matching field of target. For the twelve clickable ids it attaches a
 * DebouncingOnClickListener that forwards to target.click, so one method serves every row and
 * branches on the view id. unbind later clears the ten view fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.CommonItemView;

/**
 * The type parameter lets subclasses of SettingActivity reuse this binder, since every field and
 * the click method are reached only through target.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached right after its own
    // lookup, so a lookup and its setOnClickListener must stay next to each other.
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id here must exist in the layout; castView then converts to the field's declared type,
    // e.g. TitleBar for ntb.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_desc, "field 'iv_desc'");
    target.iv_desc = finder.castView(view, R.id.iv_desc, "field 'iv_desc'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // This id has both a field and a click binding, so the same View is stored and then given a
    // listener; the description names both uses so a missing view reports both.
    view = finder.findRequiredView(source, R.id.ci_logout, "field 'ci_logout' and method 'click'");
    target.ci_logout = finder.castView(view, R.id.ci_logout, "field 'ci_logout'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap on the row calls click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Passes the tapped view through unchanged; SettingActivity.click picks the action from
          // its id.
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.tv_clear_size, "field 'tv_clear_size'");
    target.tv_clear_size = finder.castView(view, R.id.tv_clear_size, "field 'tv_clear_size'");
    view = finder.findRequiredView(source, R.id.sw, "field 'sw'");
    target.sw = finder.castView(view, R.id.sw, "field 'sw'");
    view = finder.findRequiredView(source, R.id.ci_memory_setting, "field 'ci_memory_setting' and method 'click'");
    target.ci_memory_setting = finder.castView(view, R.id.ci_memory_setting, "field 'ci_memory_setting'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ci_reset_guide, "field 'ci_reset_guide' and method 'click'");
    target.ci_reset_guide = finder.castView(view, R.id.ci_reset_guide, "field 'ci_reset_guide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ci_reset_advertising, "field 'ci_reset_advertising' and method 'click'");
    target.ci_reset_advertising = finder.castView(view, R.id.ci_reset_advertising, "field 'ci_reset_advertising'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.z_logout, "field 'z_logout' and method 'click'");
    target.z_logout = finder.castView(view, R.id.z_logout, "field 'z_logout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    // From here on the ids bind only the click method, so no field is assigned and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_user_detail, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.rl_data_clear, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ci_rate, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ci_about_us, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ci_update, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ci_security_setting, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ci_help, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.iv_desc = null;
    target.tv_desc = null;
    target.ci_logout = null;
    target.tv_clear_size = null;
    target.sw = null;
    target.ci_memory_setting = null;
    target.ci_reset_guide = null;
    target.ci_reset_advertising = null;
    target.z_logout = null;
  }
}
