/*
 * Binds the target's title bar and four account rows by id. It also sends clicks on the complete
 * button to target.click through a debouncing listener. If any of these views is missing or has
 * the wrong type, binding fails.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.AccountItemView;

public class DepositDetailActivity$$ViewBinder<T extends DepositDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
        view = (View) finder.findRequiredView(source, R.id.si_deposit_name, "field 'si_deposit_name'");
        target.si_deposit_name = (AccountItemView) finder.castView(view, R.id.si_deposit_name, "field 'si_deposit_name'");
        view = (View) finder.findRequiredView(source, R.id.si_deposit_time, "field 'si_deposit_time'");
        target.si_deposit_time = (AccountItemView) finder.castView(view, R.id.si_deposit_time, "field 'si_deposit_time'");
        view = (View) finder.findRequiredView(source, R.id.si_deposit_account, "field 'si_deposit_account'");
        target.si_deposit_account = (AccountItemView) finder.castView(view, R.id.si_deposit_account, "field 'si_deposit_account'");
        view = (View) finder.findRequiredView(source, R.id.si_deposit_num, "field 'si_deposit_num'");
        target.si_deposit_num = (AccountItemView) finder.castView(view, R.id.si_deposit_num, "field 'si_deposit_num'");
        // The complete button has no field and is looked up only to attach the listener. It is
        // still required, so binding fails if the layout lacks it.
        view = (View) finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
        // main-thread pass, so a fast double tap calls click once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.click(p0);
                    }
                });
    }

    /**
     * Only the five field references are cleared; the click listener stays attached to the
     * complete button.
     */
    @Override
    public void unbind(T target) {
        target.ntb = null;
        target.si_deposit_name = null;
        target.si_deposit_time = null;
        target.si_deposit_account = null;
        target.si_deposit_num = null;
    }
}
