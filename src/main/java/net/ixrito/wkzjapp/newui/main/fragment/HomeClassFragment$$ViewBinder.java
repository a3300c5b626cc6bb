/*
 * Connects the HomeClassFragment layout to the fragment's view fields and its single click handler
 * through ButterKnife's Finder. bind looks up each id in source and casts the view to the field's
 * type where the field is narrower than View. It stores the view on target, and for clickable ids
 * it adds a debouncing listener that forwards to target.click. Every lookup is required, so the
 * layout must hold all listed ids. unbind nulls the same fields, so these fields are only usable
 * between a bind and the next unbind.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

/**
 * Generic over T so a subclass of HomeClassFragment can reuse this binder; it writes the fields
 * directly, so they must not be private.
 */
public class HomeClassFragment$$ViewBinder<T extends HomeClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each found view is stored or given a listener before the next
    // findRequiredView replaces it.
    View view;
    // findRequiredView throws, quoting the description, when source has no view with this id, so a
    // layout missing any id fails during bind instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    // castView converts the view to the field's declared type and reports the quoted field name if
    // the view is of another type.
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    // Assigned without castView because this field accepts a plain View; the same holds for
    // fake_status_bar, fl_sys_msg, view_dot and ll_class_id.
    target.root = view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.ctl, "field 'ctl'");
    target.ctl = finder.castView(view, R.id.ctl, "field 'ctl'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // The description names both the field and the click method so that a failure message shows
    // every binding that needed this id.
    view = finder.findRequiredView(source, R.id.tv_top_class_name, "field 'tv_top_class_name' and method 'click'");
    target.tv_top_class_name = finder.castView(view, R.id.tv_top_class_name, "field 'tv_top_class_name'");
    // Each clickable id is routed to the same click method and passes the clicked view, so click
    // must tell the sources apart from the view it receives, for example by its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener calls doClick only for the first of several clicks that arrive
        // close together, so a double tap gives one click call.
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tv_class_name' and method 'click'");
    target.tv_class_name = finder.castView(view, R.id.tv_class_name, "field 'tv_class_name'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_class_num, "field 'tv_class_num'");
    target.tv_class_num = finder.castView(view, R.id.tv_class_num, "field 'tv_class_num'");
    view = finder.findRequiredView(source, R.id.iv_class_logo, "field 'iv_class_logo' and method 'click'");
    target.iv_class_logo = finder.castView(view, R.id.iv_class_logo, "field 'iv_class_logo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tiny_class, "field 'tv_tiny_class'");
    target.tv_tiny_class = finder.castView(view, R.id.tv_tiny_class, "field 'tv_tiny_class'");
    view = finder.findRequiredView(source, R.id.tv_res, "field 'tv_res'");
    target.tv_res = finder.castView(view, R.id.tv_res, "field 'tv_res'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tv_member'");
    target.tv_member = finder.castView(view, R.id.tv_member, "field 'tv_member'");
    view = finder.findRequiredView(source, R.id.rl_guide_one, "field 'rl_guide_one'");
    target.rl_guide_one = finder.castView(view, R.id.rl_guide_one, "field 'rl_guide_one'");
    view = finder.findRequiredView(source, R.id.tv_login_class, "field 'tv_login_class'");
    target.tv_login_class = finder.castView(view, R.id.tv_login_class, "field 'tv_login_class'");
    view = finder.findRequiredView(source, R.id.tv_guide_content, "field 'tv_guide_content'");
    target.tv_guide_content = finder.castView(view, R.id.tv_guide_content, "field 'tv_guide_content'");
    // fl_sys_msg is both kept as a plain View field and given the shared click listener.
    view = finder.findRequiredView(source, R.id.fl_sys_msg, "field 'fl_sys_msg' and method 'click'");
    target.fl_sys_msg = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_member, "field 'rl_member' and method 'click'");
    target.rl_member = finder.castView(view, R.id.rl_member, "field 'rl_member'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    // The floating action button follows the same pattern: cast to its field type, then wired to
    // click.
    view = finder.findRequiredView(source, R.id.fab, "field 'fab' and method 'click'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view_dot, "field 'view_dot'");
    target.view_dot = view;
    view = finder.findRequiredView(source, R.id.iv_my_sign_in, "field 'iv_my_sign_in'");
    target.iv_my_sign_in = finder.castView(view, R.id.iv_my_sign_in, "field 'iv_my_sign_in'");
    view = finder.findRequiredView(source, R.id.ll_class_id, "field 'll_class_id'");
    target.ll_class_id = view;
    // Only a listener is attached here; no field holds this view, and the same is true for rl_res,
    // iv_option and tv_group_chat below, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_tiny_class, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_res, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_option, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Pairs with bind on the same target; any of these fields read after this call is null.
   */
  @Override
  public void unbind(T target) {
    // Clears each of the 22 fields that bind assigned; the click listeners set in bind stay
    // attached to their views.
    target.pl = null;
    target.root = null;
    target.vp = null;
    target.ctl = null;
    target.fake_status_bar = null;
    target.appbar = null;
    target.tv_top_class_name = null;
    target.tv_class_name = null;
    target.tv_class_num = null;
    target.iv_class_logo = null;
    target.tv_tiny_class = null;
    target.tv_res = null;
    target.tv_member = null;
    target.rl_guide_one = null;
    target.tv_login_class = null;
    target.tv_guide_content = null;
    target.fl_sys_msg = null;
    target.rl_member = null;
    target.fab = null;
    target.view_dot = null;
    target.iv_my_sign_in = null;
    target.ll_class_id = null;
  }
}
