/*
 * Attaches the registration screen's back button and its name and school fields through
 * ButterKnife's Finder, and sends register and login clicks to onViewClicked. The back button is
 * stored but gets no listener here; the activity adds its own in initHeader.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ThirdPartRegisteActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.account.activity.ThirdPartRegisteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.et_input_name, "field 'etInputName'");
    target.etInputName = finder.castView(view, R.id.et_input_name, "field 'etInputName'");
    view = finder.findRequiredView(source, R.id.et_input_school, "field 'etInputSchool'");
    target.etInputSchool = finder.castView(view, R.id.et_input_school, "field 'etInputSchool'");
    // The register and login views are looked up only to attach listeners and are not kept in
    // fields, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.etInputName = null;
    target.etInputSchool = null;
  }
}
