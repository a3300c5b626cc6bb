/*
 * Generated ButterKnife binder for ReSeeHomeWorkActivity. bind looks up each required view in
 * source by id, casts it to the type of the matching field and stores it on the target. It also
 * wires three views to the target's click(View) method, and unbind clears the view fields again.
 * bind has to run after the activity's layout is set, because every lookup is required.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ReSeeHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.ReSeeHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an error that quotes the description string when the id is absent
    // from source, and castView does the same on a type mismatch. Lookups run in order, so the
    // first failure stops binding and leaves every later field null.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ll_tiny_class, "field 'll_tiny_class'");
    target.ll_tiny_class = finder.castView(view, R.id.ll_tiny_class, "field 'll_tiny_class'");
    view = finder.findRequiredView(source, R.id.video_nice_player, "field 'mNiceVideoPlayer'");
    target.mNiceVideoPlayer = finder.castView(view, R.id.video_nice_player, "field 'mNiceVideoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    // ll_pre, ll_next and tv_see_analysis all call the same target.click. That method gets the
    // clicked view and has to tell them apart by its id. DebouncingOnClickListener ignores a tap
    // that follows another too closely.
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    // The view with id ll_choose is stored in the field mAnswer, so the field name does not match
    // the id.
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.ll_choose, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    view = finder.findRequiredView(source, R.id.quest_webview, "field 'quest_webview'");
    target.quest_webview = finder.castView(view, R.id.quest_webview, "field 'quest_webview'");
    view = finder.findRequiredView(source, R.id.ll_online_question, "field 'll_online_question'");
    target.ll_online_question = finder.castView(view, R.id.ll_online_question, "field 'll_online_question'");
    // tv_see_analysis is bound only for its click and has no field, which is why unbind does not
    // touch it.
    view = finder.findRequiredView(source, R.id.tv_see_analysis, "method 'click'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Only the field references are nulled. The click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.rv = null;
    target.ll_tiny_class = null;
    target.mNiceVideoPlayer = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.tv_num = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.ll_answer = null;
    target.mAnswer = null;
    target.tv_right_answer = null;
    target.quest_webview = null;
    target.ll_online_question = null;
  }
}
