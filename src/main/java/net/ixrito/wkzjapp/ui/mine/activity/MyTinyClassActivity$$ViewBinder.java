/*
 * Connects MyTinyClassActivity's title bar, recycler list, top and bottom edit bars and select-all
 * checkbox to their views, and routes taps on six views to the activity's click method. bind looks
 * up every id with findRequiredView, so a source missing any of them fails during bind. The
 * checkbox both fills a field and gets a listener. unbind nulls the five stored fields but leaves
 * the listeners on their views.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class MyTinyClassActivity$$ViewBinder<T extends MyTinyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    // One lookup serves both roles: the view is cast into cb_choose_all and then given the click
    // listener.
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further taps on debounced views until the current one
        // has been handled, so a quick double tap reaches click once.
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // The delete, complete, modify-authority, floating-button and remove views are not kept as
    // fields. Each only gets a listener that passes the tapped view to target.click.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_authority, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.class_float_btn, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_remove, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the five bound fields are cleared; the six click listeners remain on their views.
    target.ntb = null;
    target.ir = null;
    target.rl_edit_top = null;
    target.ll_edit_bottom = null;
    target.cb_choose_all = null;
  }
}
