/*
 * Binds DepositToBankActivity's views once its layout exists. It looks up ntb and ir by id,
 * requires each one to be present, and casts each to its field type. It routes taps on tv_deposit
 * to target.click through a DebouncingOnClickListener. The quoted strings only describe each
 * binding in ButterKnife's error message when a lookup fails. unbind nulls the two fields and
 * leaves the click listener on tv_deposit in place.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class DepositToBankActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.DepositToBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.tv_deposit, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
  }
}
