/*
 * Connects the screen's layout to ReDepositActivity. bind looks up each required view by id in the
 * given source, casts it to the field's declared type and stores it on the target, then routes
 * taps on the deposit button to the activity's click method. unbind clears the same sixteen fields
 * so the activity stops holding the views. bind must run before any code reads these fields, and
 * after unbind every one of them reads null.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * Generic in T, so the one binder serves ReDepositActivity and any subclass. It writes the
 * activity's package-private fields directly, which requires it to sit in the same package.
 */
public class ReDepositActivity$$ViewBinder<T extends ReDepositActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a view missing from the layout makes binding
   * fail with the quoted description naming the field, rather than leaving that field null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view into the cast that
    // follows it.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    // castView checks the found view against the field type. A layout widget of another class
    // fails here, and the error carries the same field description.
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
        view = (View) finder.findRequiredView(source, R.id.iv_wx_add, "field 'iv_wx_add'");
        target.iv_wx_add = (ImageView) finder.castView(view, R.id.iv_wx_add, "field 'iv_wx_add'");
        view = (View) finder.findRequiredView(source, R.id.iv_alipay_add, "field 'iv_alipay_add'");
        target.iv_alipay_add = (ImageView) finder.castView(view, R.id.iv_alipay_add, "field 'iv_alipay_add'");
        view = (View) finder.findRequiredView(source, R.id.fl_alipay, "field 'fl_alipay'");
        target.fl_alipay = (FrameLayout) finder.castView(view, R.id.fl_alipay, "field 'fl_alipay'");
        view = (View) finder.findRequiredView(source, R.id.fl_wx, "field 'fl_wx'");
        target.fl_wx = (FrameLayout) finder.castView(view, R.id.fl_wx, "field 'fl_wx'");
        view = (View) finder.findRequiredView(source, R.id.rl_wx, "field 'rl_wx'");
        target.rl_wx = (RelativeLayout) finder.castView(view, R.id.rl_wx, "field 'rl_wx'");
        view = (View) finder.findRequiredView(source, R.id.rl_alipay, "field 'rl_alipay'");
        target.rl_alipay = (RelativeLayout) finder.castView(view, R.id.rl_alipay, "field 'rl_alipay'");
        view = (View) finder.findRequiredView(source, R.id.tv_wx, "field 'tv_wx'");
        target.tv_wx = (AppCompatTextView) finder.castView(view, R.id.tv_wx, "field 'tv_wx'");
        view = (View) finder.findRequiredView(source, R.id.tv_alipay, "field 'tv_alipay'");
        target.tv_alipay = (AppCompatTextView) finder.castView(view, R.id.tv_alipay, "field 'tv_alipay'");
        view = (View) finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
        target.tv_balance = (AppCompatTextView) finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
        view = (View) finder.findRequiredView(source, R.id.cb_wx, "field 'cb_wx'");
        target.cb_wx = (CheckBox) finder.castView(view, R.id.cb_wx, "field 'cb_wx'");
        view = (View) finder.findRequiredView(source, R.id.cb_alipay, "field 'cb_alipay'");
        target.cb_alipay = (CheckBox) finder.castView(view, R.id.cb_alipay, "field 'cb_alipay'");
        view = (View) finder.findRequiredView(source, R.id.rg, "field 'rg'");
        target.rg = (RadioGroup) finder.castView(view, R.id.rg, "field 'rg'");
        view = (View) finder.findRequiredView(source, R.id.rb_one, "field 'rb_one'");
        target.rb_one = (RadioButton) finder.castView(view, R.id.rb_one, "field 'rb_one'");
        view = (View) finder.findRequiredView(source, R.id.rb_two, "field 'rb_two'");
        target.rb_two = (RadioButton) finder.castView(view, R.id.rb_two, "field 'rb_two'");
        view = (View) finder.findRequiredView(source, R.id.rb_three, "field 'rb_three'");
        target.rb_three = (RadioButton) finder.castView(view, R.id.rb_three, "field 'rb_three'");
        // The deposit button is looked up but never stored on the target. Its description names
        // the handler method because the view is needed only to attach the listener.
        view = (View) finder.findRequiredView(source, R.id.tv_deposit, "method 'click'");
        // DebouncingOnClickListener filters out rapid repeat taps, so a quick double press does
        // not reach click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The tapped view is passed on so that click can switch on its id.
        target.click(p0);
      }
    });
  }

  /**
   * Nulls exactly the sixteen fields bind assigned. The deposit button was never stored on the
   * target, so it has no field to clear.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.iv_wx_add = null;
    target.iv_alipay_add = null;
    target.fl_alipay = null;
    target.fl_wx = null;
    target.rl_wx = null;
    target.rl_alipay = null;
    target.tv_wx = null;
    target.tv_alipay = null;
    target.tv_balance = null;
    target.cb_wx = null;
    target.cb_alipay = null;
    target.rg = null;
    target.rb_one = null;
    target.rb_two = null;
    target.rb_three = null;
  }
}
