/*
 * Binds each view field of the drill homework activity to the view with the matching resource id
 * in the source, and routes the submit, micro-lesson, continue and back views to the activity's
 * single click method through debouncing listeners. bind must run before the activity reads any of
 * these fields. unbind clears all sixteen fields afterwards so the activity stops holding the
 * views.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.aidrill.DrillStars;
import net.ixrito.wkzjapp.widegt.aidrill.StateOptions;

public class NativeDoAiDrillHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.aidrill.activity.NativeDoAiDrillHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the source, so a
    // layout missing any of these views stops binding at that view.
    view = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
    // The field is a plain View, so this is the only binding stored without a castView type check.
    target.line = view;
    view = (View) finder.findRequiredView(source, R.id.ll_analysis, "field 'll_analysis'");
    // castView checks the found view against the field's type and reports the same description on
    // a mismatch.
    target.ll_analysis = (LinearLayout) finder.castView(view, R.id.ll_analysis, "field 'll_analysis'");
    view = (View) finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = (AppCompatTextView) finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    // The description names both the field and the method because this view is stored and also
    // gets a click listener.
    view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'click'");
    target.tv_submit = (AppCompatTextView) finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // DebouncingOnClickListener drops a repeated tap that arrives before its re-enable runs, so a
    // double tap does not call click twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four listeners call the same click method, and the activity tells them apart by
          // view id.
          target.click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_drill_options, "field 'll_drill_options'");
    target.ll_drill_options = (LinearLayout) finder.castView(view, R.id.ll_drill_options, "field 'll_drill_options'");
    view = (View) finder.findRequiredView(source, R.id.tv_learn_micro_lesson, "field 'tv_learn_micro_lesson' and method 'click'");
    target.tv_learn_micro_lesson = (AppCompatTextView) finder.castView(view, R.id.tv_learn_micro_lesson, "field 'tv_learn_micro_lesson'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_continue_drill, "field 'tv_continue_drill' and method 'click'");
    target.tv_continue_drill = (AppCompatTextView) finder.castView(view, R.id.tv_continue_drill, "field 'tv_continue_drill'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.pf, "field 'pf'");
    target.pf = (ProgressLinearLayout) finder.castView(view, R.id.pf, "field 'pf'");
    view = (View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (AppCompatTextView) finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = (View) finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
    target.fl_bottom = (FrameLayout) finder.castView(view, R.id.fl_bottom, "field 'fl_bottom'");
    view = (View) finder.findRequiredView(source, R.id.drillStars, "field 'drillStars'");
    target.drillStars = (DrillStars) finder.castView(view, R.id.drillStars, "field 'drillStars'");
    view = (View) finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
    target.hsv = (HorizontalScrollView) finder.castView(view, R.id.hsv, "field 'hsv'");
    view = (View) finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (ScrollView) finder.castView(view, R.id.sv, "field 'sv'");
    view = (View) finder.findRequiredView(source, R.id.state_options, "field 'state_options'");
    target.state_options = (StateOptions) finder.castView(view, R.id.state_options, "field 'state_options'");
    view = (View) finder.findRequiredView(source, R.id.tv_quest_desc, "field 'tv_quest_desc'");
    target.tv_quest_desc = (AppCompatTextView) finder.castView(view, R.id.tv_quest_desc, "field 'tv_quest_desc'");
    view = (View) finder.findRequiredView(source, R.id.tv_analysis, "field 'tv_analysis'");
    target.tv_analysis = (AppCompatTextView) finder.castView(view, R.id.tv_analysis, "field 'tv_analysis'");
    // iv_back has no field in the activity, so only the click listener is attached and unbind has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.line = null;
    target.ll_analysis = null;
    target.tv_right_answer = null;
    target.tv_submit = null;
    target.ll_drill_options = null;
    target.tv_learn_micro_lesson = null;
    target.tv_continue_drill = null;
    target.pf = null;
    target.tv_type = null;
    target.fl_bottom = null;
    target.drillStars = null;
    target.hsv = null;
    target.sv = null;
    target.state_options = null;
    target.tv_quest_desc = null;
    target.tv_analysis = null;
  }
}
