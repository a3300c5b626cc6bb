/*
 * Connects the password-recovery activity's views to its fields and click handler. bind looks up
 * each required view by id in the source, casts it to the field's type and stores it on the
 * target. For the SMS-code button, the submit button and the back icon, it installs a debouncing
 * listener that forwards the click to target.onClick. unbind nulls the four stored fields.
 */
package net.ixrito.wkzjapp.newui.account.activity;

import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.usertitle, "field 'usertitleTxt'");
        target.usertitleTxt = (AppCompatAutoCompleteTextView) finder.castView(view, R.id.usertitle, "field 'usertitleTxt'");
        view = (View) finder.findRequiredView(source, R.id.smscode, "field 'smsCode'");
        target.smsCode = (EditText) finder.castView(view, R.id.smscode, "field 'smsCode'");
        // The description names both the field and the method, since this view is stored and also
        // given a click listener; it is used in the error message if the view is missing.
        view = (View) finder.findRequiredView(source, R.id.action_smscode, "field 'action_smscode' and method 'onClick'");
        target.action_smscode = (TextView) finder.castView(view, R.id.action_smscode, "field 'action_smscode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = (Button) finder.castView(view, R.id.btn_submit, "field 'submitBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back icon is looked up only to attach a listener, so no field holds it and unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the listeners set in bind stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.usertitleTxt = null;
        target.smsCode = null;
        target.action_smscode = null;
        target.submitBtn = null;
    }
}
