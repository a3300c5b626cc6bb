/*
 * Wires MyLiveOrderReBackActivity's view fields and click handler to its inflated layout through
 * ButterKnife's Finder, and clears those fields again on unbind. bind looks up each required view
 * by resource id, casts it to the field's declared type and assigns it. Two further ids get no
 * field, only debounced listeners that both forward to target.click. unbind nulls the thirteen
 * view fields but leaves the listeners attached to their views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * The type parameter lets the same binder fill the fields of MyLiveOrderReBackActivity or any
 * subclass of it.
 */
public class MyLiveOrderReBackActivity$$ViewBinder<T extends MyLiveOrderReBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, since each view is only needed until it is cast
    // or given a listener.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the member in that failure message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    // castView converts the plain View to the field's declared type, and a type mismatch is
    // reported with the same description.
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tv_live_title'");
    target.tv_live_title = finder.castView(view, R.id.tv_live_title, "field 'tv_live_title'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
    target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.sp_tv_live_state, "field 'sp_tv_live_state'");
    target.sp_tv_live_state = finder.castView(view, R.id.sp_tv_live_state, "field 'sp_tv_live_state'");
    view = finder.findRequiredView(source, R.id.sp_tv_pay, "field 'sp_tv_pay'");
    target.sp_tv_pay = finder.castView(view, R.id.sp_tv_pay, "field 'sp_tv_pay'");
    view = finder.findRequiredView(source, R.id.sp_tv_reback_money, "field 'sp_tv_reback_money'");
    target.sp_tv_reback_money = finder.castView(view, R.id.sp_tv_reback_money, "field 'sp_tv_reback_money'");
    view = finder.findRequiredView(source, R.id.sp_tv_material_pay, "field 'sp_tv_material_pay'");
    target.sp_tv_material_pay = finder.castView(view, R.id.sp_tv_material_pay, "field 'sp_tv_material_pay'");
    // tv_reback is bound only for its click, so the description names the method rather than a
    // field.
    view = finder.findRequiredView(source, R.id.tv_reback, "method 'click'");
    // The debouncing listener suppresses rapid repeat taps, so one burst of taps reaches click
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Both ids call the same click method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_re_back_should_konw, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views, while the listeners set in
    // bind stay on those views.
    target.ntb = null;
    target.tv_type = null;
    target.tv_live_title = null;
    target.tv_subject = null;
    target.tv_desc = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_price = null;
    target.pl = null;
    target.sp_tv_live_state = null;
    target.sp_tv_pay = null;
    target.sp_tv_reback_money = null;
    target.sp_tv_material_pay = null;
  }
}
