/*
 * Connects the personal-data screen's fields to views in its layout and sends taps on most of them
 * to one handler. `bind` looks up each view by id, casts it and stores it in the matching field of
 * the target. It attaches a debouncing listener to eight of the eleven views, and each listener
 * forwards to `target.click`. `unbind` clears the same eleven fields, so the target must be bound
 * before its fields are read.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;

public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * `finder` and `target` are final so the anonymous listeners below can capture `target`.
   * `findRequiredView` throws if an id is missing from `source`, so a layout without any of these
   * ids fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // The description string names both the field and the click method, and it only appears in the
    // error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.pd_name, "field 'pd_name' and method 'click'");
    target.pd_name = finder.castView(view, R.id.pd_name, "field 'pd_name'");
    // Debouncing drops repeated taps that arrive before the listener re-enables itself on the main
    // thread, so a fast double tap runs `click` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_addr, "field 'pd_addr' and method 'click'");
    target.pd_addr = finder.castView(view, R.id.pd_addr, "field 'pd_addr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_desc, "field 'pd_desc' and method 'click'");
    target.pd_desc = finder.castView(view, R.id.pd_desc, "field 'pd_desc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_mail, "field 'pd_mail' and method 'click'");
    target.pd_mail = finder.castView(view, R.id.pd_mail, "field 'pd_mail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_sch, "field 'pd_sch' and method 'click'");
    target.pd_sch = finder.castView(view, R.id.pd_sch, "field 'pd_sch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The phone number view is bound but gets no listener, so tapping it never reaches `click`.
    view = finder.findRequiredView(source, R.id.pd_telephone_num, "field 'pd_tele_num'");
    target.pd_tele_num = finder.castView(view, R.id.pd_telephone_num, "field 'pd_tele_num'");
    view = finder.findRequiredView(source, R.id.pd_sex, "field 'pd_sex' and method 'click'");
    target.pd_sex = finder.castView(view, R.id.pd_sex, "field 'pd_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The logo shares the same `click` method as the text rows, so `click` has to tell the views
    // apart by the id of the view it receives.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo' and method 'click'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_phase, "field 'pd_phase' and method 'click'");
    target.pd_phase = finder.castView(view, R.id.pd_phase, "field 'pd_phase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd_subject, "field 'pd_subject' and method 'click'");
    target.pd_subject = finder.castView(view, R.id.pd_subject, "field 'pd_subject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears every field that `bind` set so the activity stops holding the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.pd_name = null;
    target.pd_addr = null;
    target.pd_desc = null;
    target.pd_mail = null;
    target.pd_sch = null;
    target.pd_tele_num = null;
    target.pd_sex = null;
    target.iv_logo = null;
    target.pd_phase = null;
    target.pd_subject = null;
  }
}
