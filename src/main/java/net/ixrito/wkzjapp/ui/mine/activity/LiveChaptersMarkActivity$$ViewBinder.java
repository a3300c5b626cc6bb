/*
 * Binds the activity's ntb title bar and ir list to views found by id in the given source;
 * findRequiredView makes a missing id an error, and castView checks each view's type.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class LiveChaptersMarkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.LiveChaptersMarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both references lets the activity drop its views after unbinding.
    target.ntb = null;
    target.ir = null;
  }
}
