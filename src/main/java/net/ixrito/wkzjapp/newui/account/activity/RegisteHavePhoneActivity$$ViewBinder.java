/*
 * Binds the phone-registration screen. bind looks up seven required views by id and stores each in
 * the target's field. It attaches debounced click listeners to the back, send-code, register and
 * login views, all forwarding to onViewClicked, which tells them apart by id. The three EditText
 * fields get no listener here. unbind nulls all seven fields so the activity drops its view
 * references.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class RegisteHavePhoneActivity$$ViewBinder<T extends RegisteHavePhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread re-enables it. Rapid double taps therefore reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone field gets no click listener here; the activity attaches its own TextWatcher
        // to it in initView.
        view = finder.findRequiredView(source, R.id.login_et_phone, "field 'loginEtPhone'");
        target.loginEtPhone = finder.castView(view, R.id.login_et_phone, "field 'loginEtPhone'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_input_auth, "field 'etInputAuth'");
        target.etInputAuth = finder.castView(view, R.id.et_input_auth, "field 'etInputAuth'");
        view = finder.findRequiredView(source, R.id.et_input_psd, "field 'etInputPsd'");
        target.etInputPsd = finder.castView(view, R.id.et_input_psd, "field 'etInputPsd'");
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // After unbind, tvSend is null. The activity's timer and button helpers check it for null,
        // so they do nothing when run after this.
        target.ivBack = null;
        target.loginEtPhone = null;
        target.tvSend = null;
        target.etInputAuth = null;
        target.etInputPsd = null;
        target.tvRegister = null;
        target.tvLogin = null;
    }
}
