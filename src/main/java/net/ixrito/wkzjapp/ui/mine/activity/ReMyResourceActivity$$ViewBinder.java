/*
 * Connects ReMyResourceActivity's five view fields to their ids in source and routes clicks on
 * cb_choose_all and tv_complete to the activity's click method. unbind clears only the fields and
 * leaves the listeners set on the views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyResourceActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.ReMyResourceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each findRequiredView fails with the quoted description when its id is missing, so the
    // layout must contain all six ids used here.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, then passes the view on so click can tell the two sources apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    // tv_complete has no field here, only the click handler, so the activity reaches it solely
    // through click.
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
  }

  @Override public void unbind(T target) {

    target.ntb = null;
    target.tl = null;
    target.vp = null;
    target.rl_edit_top = null;
    target.cb_choose_all = null;
  }
}
