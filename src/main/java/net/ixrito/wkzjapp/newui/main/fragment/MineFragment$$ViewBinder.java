/*
 * Attaches the views of the fragment's inflated layout to its fields and routes their clicks to
 * one handler. bind looks up each id in the given source, casts the view to the field's declared
 * type and stores it on the target. For seventeen ids it also installs a debouncing listener that
 * forwards the clicked view to onViewClicked, which tells the ids apart. The last three ids are
 * stored without a listener. unbind nulls every field that bind set.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.SettingTopItemView;
import net.ixrito.wkzjapp.widegt.scrollview.RangScrollView;

/**
 * Generic over T so that a subclass of MineFragment can be bound too. The fields are written
 * directly, so they must be visible from this package.
 */
public class MineFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.main.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so a missing id or a view of the wrong type fails the whole
   * bind, and the quoted description appears in the error. The finder decides how views are found
   * inside source.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target rather than view,
    // so reassigning this variable does not affect listeners that were already set.
    View view;
    // The description names both the field and the method, so an error points at whichever binding
    // failed.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    // castView checks the found view against the field type before the assignment. For example, if
    // iv_setting were a plain TextView in the layout, the bind would stop here instead of leaving
    // a wrong-typed field.
    target.ivSetting = (AppCompatImageView) finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    // DebouncingOnClickListener drops any click that arrives before the main thread re-enables
    // clicking. That flag is shared by all such listeners, so tapping two of these views at once
    // dispatches only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // Same sequence as above for the avatar: find the view, cast it to CircleImageView and forward
    // its clicks to the shared handler.
    view = finder.findRequiredView(source, R.id.iv_my_photo, "field 'ivMyPhoto' and method 'onViewClicked'");
    target.ivMyPhoto = (CircleImageView) finder.castView(view, R.id.iv_my_photo, "field 'ivMyPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = (AppCompatTextView) finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is bound as a text view. The fragment later replaces this listener with its own via
    // setOnClickListener, and after that its clicks no longer reach onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_my_sign_in, "field 'ivMySignIn' and method 'onViewClicked'");
    target.ivMySignIn = (AppCompatTextView) finder.castView(view, R.id.iv_my_sign_in, "field 'ivMySignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_personal also gets the shared listener, but onViewClicked has no case for its id.
    view = finder.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal' and method 'onViewClicked'");
    target.rlPersonal = (RelativeLayout) finder.castView(view, R.id.rl_personal, "field 'rlPersonal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The SettingTopItemView rows from here through ci_my_resource all follow the same find, cast
    // and listen sequence.
    view = finder.findRequiredView(source, R.id.ci_my_favorite, "field 'ciMyFavorite' and method 'onViewClicked'");
    target.ciMyFavorite = (SettingTopItemView) finder.castView(view, R.id.ci_my_favorite, "field 'ciMyFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_download, "field 'ciMyDownload' and method 'onViewClicked'");
    target.ciMyDownload = (SettingTopItemView) finder.castView(view, R.id.ci_my_download, "field 'ciMyDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_follow, "field 'ciMyFollow' and method 'onViewClicked'");
    target.ciMyFollow = (SettingTopItemView) finder.castView(view, R.id.ci_my_follow, "field 'ciMyFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_comment, "field 'ciComment' and method 'onViewClicked'");
    target.ciComment = (SettingTopItemView) finder.castView(view, R.id.ci_comment, "field 'ciComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_took_course, "field 'ciTookCourse' and method 'onViewClicked'");
    target.ciTookCourse = (SettingTopItemView) finder.castView(view, R.id.ci_took_course, "field 'ciTookCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_account, "field 'ciMyAccount' and method 'onViewClicked'");
    target.ciMyAccount = (SettingTopItemView) finder.castView(view, R.id.ci_my_account, "field 'ciMyAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_storage_space, "field 'ciStorageSpace' and method 'onViewClicked'");
    target.ciStorageSpace = (SettingTopItemView) finder.castView(view, R.id.ci_storage_space, "field 'ciStorageSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_learn_locus, "field 'ciLearnLocus' and method 'onViewClicked'");
    target.ciLearnLocus = (SettingTopItemView) finder.castView(view, R.id.ci_learn_locus, "field 'ciLearnLocus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_errors, "field 'ciErrors' and method 'onViewClicked'");
    target.ciErrors = (SettingTopItemView) finder.castView(view, R.id.ci_errors, "field 'ciErrors'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_weike, "field 'ciMyWeike' and method 'onViewClicked'");
    target.ciMyWeike = (SettingTopItemView) finder.castView(view, R.id.ci_my_weike, "field 'ciMyWeike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_resource, "field 'ciMyResource' and method 'onViewClicked'");
    target.ciMyResource = (SettingTopItemView) finder.castView(view, R.id.ci_my_resource, "field 'ciMyResource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last binding that gets a click listener; its click leads to the share action.
    view = finder.findRequiredView(source, R.id.tv_offer_wkzj, "field 'tvOfferWkzj' and method 'onViewClicked'");
    target.tvOfferWkzj = (AppCompatTextView) finder.castView(view, R.id.tv_offer_wkzj, "field 'tvOfferWkzj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are only stored, and no click handling is attached.
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = (RangScrollView) finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // The field is typed as View, so no cast is needed.
    target.fake_status_bar = view;
    // A display-only badge that the fragment shows or hides.
    view = finder.findRequiredView(source, R.id.header_avatar_vip, "field 'header_avatar_vip'");
    target.header_avatar_vip = (CircleImageView) finder.castView(view, R.id.header_avatar_vip, "field 'header_avatar_vip'");
  }

  /**
   * Nulls exactly the twenty fields that bind assigned, so the target stops holding views after
   * its layout is gone. The views themselves are not touched here.
   */
  @Override
  public void unbind(T target) {
    target.ivSetting = null;
    target.ivMyPhoto = null;
    target.tvUsername = null;
    target.ivMySignIn = null;
    target.rlPersonal = null;
    target.ciMyFavorite = null;
    target.ciMyDownload = null;
    target.ciMyFollow = null;
    target.ciComment = null;
    target.ciTookCourse = null;
    target.ciMyAccount = null;
    target.ciStorageSpace = null;
    target.ciLearnLocus = null;
    target.ciErrors = null;
    target.ciMyWeike = null;
    target.ciMyResource = null;
    target.tvOfferWkzj = null;
    target.sl = null;
    target.fake_status_bar = null;
    target.header_avatar_vip = null;
  }
}
