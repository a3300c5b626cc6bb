/*
 * Binds the title bar and the five AccountItemView rows of the withdrawal detail screen to the
 * target activity's fields. Every lookup uses findRequiredView, so a layout lacking any of these
 * ids fails during binding. unbind clears the same six fields so the activity stops holding its
 * views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.AccountItemView;

public class OrderDepositDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.OrderDepositDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    // The five rows share the AccountItemView type, and each field name matches its view id one to
    // one.
    view = finder.findRequiredView(source, R.id.si_money, "field 'si_money'");
    target.si_money = (AccountItemView) finder.castView(view, R.id.si_money, "field 'si_money'");
    view = finder.findRequiredView(source, R.id.si_name, "field 'si_name'");
    target.si_name = (AccountItemView) finder.castView(view, R.id.si_name, "field 'si_name'");
    view = finder.findRequiredView(source, R.id.si_account, "field 'si_account'");
    target.si_account = (AccountItemView) finder.castView(view, R.id.si_account, "field 'si_account'");
    view = finder.findRequiredView(source, R.id.si_deposit_time, "field 'si_deposit_time'");
    target.si_deposit_time = (AccountItemView) finder.castView(view, R.id.si_deposit_time, "field 'si_deposit_time'");
    view = finder.findRequiredView(source, R.id.si_end_time, "field 'si_end_time'");
    target.si_end_time = (AccountItemView) finder.castView(view, R.id.si_end_time, "field 'si_end_time'");
  }

  @Override
  public void unbind(T target) {
    // All six fields are nulled in the same order they were bound.
    target.ntb = null;
    target.si_money = null;
    target.si_name = null;
    target.si_account = null;
    target.si_deposit_time = null;
    target.si_end_time = null;
  }
}
