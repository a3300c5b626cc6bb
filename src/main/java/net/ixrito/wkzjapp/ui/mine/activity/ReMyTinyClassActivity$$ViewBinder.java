/*
 * Connects ReMyTinyClassActivity's six view fields to their ids in source and sends clicks on
 * tv_complete and cb_choose_all to the activity's click method, which tells them apart by id.
 * unbind clears the six fields but leaves the listeners set on the views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.viewpager.NoScrollViewPager;

public class ReMyTinyClassActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.ReMyTinyClassActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with the quoted description when an id is absent from the layout, and
    // castView converts each view to its field's declared type, such as NoScrollViewPager for vp.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.tl, "field 'tl'");
    target.tl = finder.castView(view, R.id.tl, "field 'tl'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'click'");
    target.tv_complete = finder.castView(view, R.id.tv_complete, "field 'tv_complete'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled; target is final so the listener can reach it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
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

    target.vp = null;
    target.tl = null;
    target.ntb = null;
    target.rl_edit_top = null;
    target.tv_complete = null;
    target.cb_choose_all = null;
  }
}
