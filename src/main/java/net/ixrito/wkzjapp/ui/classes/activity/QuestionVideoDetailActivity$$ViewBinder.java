/*
 * Connects the activity's title bar and pager fields to their views by id when bound, and clears
 * them again when unbound.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.PullFixedViewPager;

public class QuestionVideoDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.QuestionVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id fails at bind time; the quoted string
    // names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = (View) finder.findRequiredView(source, R.id.pvp, "field 'pvp'");
    target.pvp = (PullFixedViewPager) finder.castView(view, R.id.pvp, "field 'pvp'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields stops the activity from holding views after unbinding.
    target.ntb = null;
    target.pvp = null;
  }
}
