/*
 * Connects the personal space screen's views to the fragment's fields and to its single click
 * handler once the layout exists. bind looks up each id in the inflated view tree through the
 * finder. It stores twelve of the views in the fragment's fields and gives seventeen a listener
 * that forwards every tap to click, which then switches on the view id. Four views get both a
 * field and a listener. unbind nulls the same twelve fields, so bind must have run before the
 * fragment touches any of them.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Generic over T, so the same binder also serves subclasses of the fragment; it only reaches
 * fields and the click method declared on PersonalSpaceFragment.
 */
public class PersonalSpaceFragment$$ViewBinder<T extends PersonalSpaceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source. The quoted text names the field and
    // method that needed the view, so a layout lacking it fails here at bind time rather than
    // later with a null field.
    view = finder.findRequiredView(source, R.id.si_my_tiny_class, "field 'si_my_tiny_class' and method 'click'");
    // castView casts to the field's declared type, SettingItemView here, and uses the description
    // in its error if the layout holds a view of another type.
    target.si_my_tiny_class = finder.castView(view, R.id.si_my_tiny_class, "field 'si_my_tiny_class'");
    // DebouncingOnClickListener drops taps that arrive in quick succession before calling doClick,
    // so a fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_photo, "field 'iv_my_photo' and method 'click'");
    target.iv_my_photo = finder.castView(view, R.id.iv_my_photo, "field 'iv_my_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'click'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This field is declared as plain View, so no cast is needed and the found view is stored as
    // it is.
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_registe, "field 'tv_registe'");
    target.tv_registe = finder.castView(view, R.id.tv_registe, "field 'tv_registe'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_bar_name, "field 'tv_bar_name'");
    target.tv_bar_name = finder.castView(view, R.id.tv_bar_name, "field 'tv_bar_name'");
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.ll_username, "field 'll_username'");
    target.ll_username = finder.castView(view, R.id.ll_username, "field 'll_username'");
    view = finder.findRequiredView(source, R.id.multistage_space, "field 'multistage_space' and method 'click'");
    target.multistage_space = finder.castView(view, R.id.multistage_space, "field 'multistage_space'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vip_service, "field 'll_vip_service'");
    target.ll_vip_service = finder.castView(view, R.id.ll_vip_service, "field 'll_vip_service'");
    // From here on the views serve only as click sources. No field keeps them, so each is looked
    // up, given its listener and dropped, and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ci_my_favorite, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_comment, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_personal, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_wrong_list, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_shareapp, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_follow, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.si_learning_path, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.si_my_resource, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.si_my_account, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.si_my_download, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.si_order_history, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.si_vip_service, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears only the twelve fields set in bind; the listeners attached in bind are not removed
   * here.
   */
  @Override
  public void unbind(T target) {
    target.si_my_tiny_class = null;
    target.iv_my_photo = null;
    target.tv_username = null;
    target.fake_status_bar = null;
    target.tv_desc = null;
    target.tv_registe = null;
    target.tv_level = null;
    target.tv_bar_name = null;
    target.sl = null;
    target.ll_username = null;
    target.multistage_space = null;
    target.ll_vip_service = null;
  }
}
