/*
 * Binds the activity's title bar and pager fields to the views with ids ntb and vp found in the
 * given source, and clears both fields again on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class SeeWrongQuestionActivity$$ViewBinder<T extends SeeWrongQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields keeps the activity from holding views after unbinding.
    target.ntb = null;
    target.vp = null;
  }
}
