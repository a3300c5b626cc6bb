/*
 * Binds the message screen's views into MessageActivity's annotated fields and routes clicks on
 * four views to its click method, then clears those fields again on unbind. bind must run after
 * the layout is set, because each lookup needs the views to already exist in source.
 */
package net.ixrito.wkzjapp.ui.message.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MessageActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.message.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id bound
    // here must be present in the layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    // The debouncing wrapper ignores further clicks until it re-enables itself on a later
    // main-thread pass. cb_choose_all, tv_delete, tv_complete and tv_read all end in the same
    // click method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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
    view = finder.findRequiredView(source, R.id.tv_read, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the five fields are nulled here; the click listeners stay attached to their views.
    target.ntb = null;
    target.ir = null;
    target.rl_edit_top = null;
    target.ll_edit_bottom = null;
    target.cb_choose_all = null;
  }
}
