/*
 * Connects BindPhoneOrMergeActivity's annotated fields to the views in its layout. bind finds each
 * required view by id, casts it into the field, and attaches a debouncing listener that calls
 * target.onViewClicked for four of them: back, avatar, log-in-to-other-account and merge. unbind
 * nulls all six fields. A missing id makes bind fail with an error naming the field.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BindPhoneOrMergeActivity$$ViewBinder<T extends BindPhoneOrMergeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar gets a click listener too, so its taps still reach onViewClicked even though its
    // case there does nothing.
    view = finder.findRequiredView(source, R.id.civ_heard, "field 'civHeard' and method 'onViewClicked'");
    target.civHeard = finder.castView(view, R.id.civ_heard, "field 'civHeard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and explain texts are bound as fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain'");
    target.tvExplain = finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
    view = finder.findRequiredView(source, R.id.tv_login_merge, "field 'tvLoginMerge' and method 'onViewClicked'");
    target.tvLoginMerge = finder.castView(view, R.id.tv_login_merge, "field 'tvLoginMerge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_merge_account, "field 'tvMergeAccount' and method 'onViewClicked'");
    target.tvMergeAccount = finder.castView(view, R.id.tv_merge_account, "field 'tvMergeAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Releases every view reference taken in bind, the same six fields.
    target.ivBack = null;
    target.civHeard = null;
    target.tvName = null;
    target.tvExplain = null;
    target.tvLoginMerge = null;
    target.tvMergeAccount = null;
  }
}
