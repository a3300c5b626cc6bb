/*
 * Connects WrongQuestionListActivity's annotated fields and its click handler to the views of the
 * inflated layout. bind finds each view by id with findRequiredView and casts it into the matching
 * target field. For three ids it also attaches a DebouncingOnClickListener that forwards to
 * target.click, where a switch on the view id picks the action. unbind only clears the five fields
 * and leaves the listeners on the views.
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

public class WrongQuestionListActivity$$ViewBinder<T extends WrongQuestionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.rl_edit_top, "field 'rl_edit_top'");
    target.rl_edit_top = finder.castView(view, R.id.rl_edit_top, "field 'rl_edit_top'");
    // ll_edit_bottom is both stored and given a listener, so one lookup serves the cast and
    // setOnClickListener.
    view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom' and method 'click'");
    target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double tap
    // reaches click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_choose_all, "field 'cb_choose_all' and method 'click'");
    target.cb_choose_all = finder.castView(view, R.id.cb_choose_all, "field 'cb_choose_all'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    // tv_complete gets only a listener; the activity has no field for it, so unbind has nothing to
    // clear for this id.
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
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
    target.rl_edit_top = null;
    target.ll_edit_bottom = null;
    target.cb_choose_all = null;
  }
}
