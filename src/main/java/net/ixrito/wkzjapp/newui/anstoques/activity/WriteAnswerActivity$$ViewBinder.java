/*
 * Binds the answer screen's views into a WriteAnswerActivity. bind looks up the text field,
 * checkbox and file list by id and stores them in the target's fields. It also routes clicks on
 * the submit and close views to the target's click method. unbind clears only those three fields.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class WriteAnswerActivity$$ViewBinder<T extends WriteAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails when an id is missing from
    // source, so the layout must contain all five ids.
    View view;
    view = finder.findRequiredView(source, R.id.et_write_answer, "field 'et_write_answer'");
    target.et_write_answer = finder.castView(view, R.id.et_write_answer, "field 'et_write_answer'");
    view = finder.findRequiredView(source, R.id.cb_no_name, "field 'cb_no_name'");
    target.cb_no_name = finder.castView(view, R.id.cb_no_name, "field 'cb_no_name'");
    view = finder.findRequiredView(source, R.id.rv_file, "field 'rv_file'");
    target.rv_file = finder.castView(view, R.id.rv_file, "field 'rv_file'");
    view = finder.findRequiredView(source, R.id.tv_submit, "method 'click'");
    // DebouncingOnClickListener drops rapid repeat clicks; both views forward to one click method,
    // which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_write_answer = null;
    target.cb_no_name = null;
    target.rv_file = null;
  }
}
