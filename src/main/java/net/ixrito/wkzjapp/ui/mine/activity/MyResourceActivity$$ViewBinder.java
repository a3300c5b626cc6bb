/*
 * Wires the views of MyResourceActivity's layout into its fields and click handler. bind looks up
 * each required id in source through the finder, casts it into the matching target field and
 * attaches debounced listeners that all forward to target.click. unbind nulls the stored fields.
 * Every lookup is required, so bind needs the full layout to be present.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MyResourceActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.activity.MyResourceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    // cb_choose_all is both stored and clickable, so one lookup serves the field cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    // tv_delete, tv_complete, tv_modify_authority and tv_remove are looked up only to attach
    // listeners and are never stored on the target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_modify_authority, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remove, "method 'click'");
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
    target.rl_edit_top = null;
    target.ll_edit_bottom = null;
    target.cb_choose_all = null;
    target.pl = null;
  }
}
