/*
 * Fills the activity's mTitleBar field from the view with id question_detail_image_titlebar and
 * viewpager from the view with id viewpager. unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.commonwidget.ViewPagerFixed;
import net.ixrito.wkzjapp.R;

public class QuestionImageDetailActivity$$ViewBinder<T extends QuestionImageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_detail_image_titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.question_detail_image_titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    target.mTitleBar = null;
    target.viewpager = null;
  }
}
