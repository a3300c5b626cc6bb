/*
 * Connects the order-detail screen's views to the activity. bind finds each required view in
 * source by id, casts it to the type of the matching target field and stores it there. It then
 * gives the tv_modify_address and tv_live_reback views debounced click listeners, and both of them
 * call target.click. unbind sets the stored fields back to null, so bind must run before any code
 * reads them. The two clickable views are never stored in fields, so unbind leaves them and their
 * listeners alone.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * T may be the activity or any subclass of it, and every field written here must be visible from
 * this package.
 */
public class MyLiveOrderDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is missing from source, findRequiredView raises an error that quotes the
        // description, such as "field 'ntb'". Each pair of lines first finds a view and then
        // stores it.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        // castView turns the found View into the field's declared type, and a failed cast also
        // reports the quoted description.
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
        view = finder.findRequiredView(source, R.id.sp_tv_mail_personl, "field 'sp_tv_mail_personl'");
        target.sp_tv_mail_personl = finder.castView(view, R.id.sp_tv_mail_personl, "field 'sp_tv_mail_personl'");
        view = finder.findRequiredView(source, R.id.sp_tv_contract_num, "field 'sp_tv_contract_num'");
        target.sp_tv_contract_num = finder.castView(view, R.id.sp_tv_contract_num, "field 'sp_tv_contract_num'");
        view = finder.findRequiredView(source, R.id.tv_address_detail, "field 'tv_address_detail'");
        target.tv_address_detail = finder.castView(view, R.id.tv_address_detail, "field 'tv_address_detail'");
        view = finder.findRequiredView(source, R.id.sp_tv_order_num, "field 'sp_tv_order_num'");
        target.sp_tv_order_num = finder.castView(view, R.id.sp_tv_order_num, "field 'sp_tv_order_num'");
        view = finder.findRequiredView(source, R.id.sp_tv_order_money, "field 'sp_tv_order_money'");
        target.sp_tv_order_money = finder.castView(view, R.id.sp_tv_order_money, "field 'sp_tv_order_money'");
        view = finder.findRequiredView(source, R.id.sp_tv_pay_time, "field 'sp_tv_pay_time'");
        target.sp_tv_pay_time = finder.castView(view, R.id.sp_tv_pay_time, "field 'sp_tv_pay_time'");
        view = finder.findRequiredView(source, R.id.rl_address_top, "field 'rl_address_top'");
        // rl_address_top and rl_address_body are declared as plain View, so the found view is
        // stored without a cast.
        target.rl_address_top = view;
        view = finder.findRequiredView(source, R.id.rl_address_body, "field 'rl_address_body'");
        target.rl_address_body = view;
        view = finder.findRequiredView(source, R.id.sp_tv_express, "field 'sp_tv_express'");
        target.sp_tv_express = finder.castView(view, R.id.sp_tv_express, "field 'sp_tv_express'");
        // The description reads "method 'click'" because this view is only looked up to attach a
        // listener and is not kept.
        view = finder.findRequiredView(source, R.id.tv_modify_address, "method 'click'");
        // DebouncingOnClickListener ignores quick repeat taps, so a double tap reaches click only
        // once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // Passes the tapped view so that click can branch on its id.
                target.click(p0);
            }
        });
        // Same wiring for the second button, so both buttons end up in the one click method.
        view = finder.findRequiredView(source, R.id.tv_live_reback, "method 'click'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears only the fields set in bind, and the click listeners stay attached to their
        // views.
        target.ntb = null;
        target.tv_type = null;
        target.tv_live_title = null;
        target.tv_subject = null;
        target.tv_desc = null;
        target.iv_logo = null;
        target.tv_name = null;
        target.tv_price = null;
        target.sp_tv_mail_personl = null;
        target.sp_tv_contract_num = null;
        target.tv_address_detail = null;
        target.sp_tv_order_num = null;
        target.sp_tv_order_money = null;
        target.sp_tv_pay_time = null;
        target.rl_address_top = null;
        target.rl_address_body = null;
        target.sp_tv_express = null;
    }
}
