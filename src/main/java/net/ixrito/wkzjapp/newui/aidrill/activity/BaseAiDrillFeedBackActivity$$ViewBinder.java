/*
 * Binds the feedback screen's title bar, text field and tips container onto the activity's fields,
 * and clears them on unbind. Each lookup uses findRequiredView, so a layout lacking any of these
 * ids fails at bind time instead of leaving a null field.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class BaseAiDrillFeedBackActivity$$ViewBinder<T extends BaseAiDrillFeedBackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
        view = (View) finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = (AppCompatEditText) finder.castView(view, R.id.et_content, "field 'et_content'");
        view = (View) finder.findRequiredView(source, R.id.ll_tips, "field 'll_tips'");
        target.ll_tips = (LinearLayout) finder.castView(view, R.id.ll_tips, "field 'll_tips'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references stops the activity holding views from a layout that is being torn
        // down.
        target.ntb = null;
        target.et_content = null;
        target.ll_tips = null;
    }
}
