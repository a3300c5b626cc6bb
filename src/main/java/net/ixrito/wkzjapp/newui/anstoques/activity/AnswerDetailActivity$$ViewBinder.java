/*
 * Wires an answer-detail activity to its layout. bind looks up each required view in the source by
 * resource id, casts it to the type of the matching target field and assigns it. It then attaches
 * debounced click listeners to six views, and all six forward to the target's single click method.
 * That method receives the clicked view, so it must tell the six apart by that view. unbind clears
 * only the field references; the click listeners set in bind stay on their views.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

public class AnswerDetailActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.anstoques.activity.AnswerDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Must run after the target's layout is in place, because every lookup is required: when an id
   * is absent from the source, the finder fails and reports the quoted description, so a missing
   * view stops binding instead of leaving that field null.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view, then cast it to the field's declared type. A
    // layout element of a different type makes the cast step fail, reporting the same field
    // description.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_integral, "field 'tv_integral'");
    target.tv_integral = finder.castView(view, R.id.tv_integral, "field 'tv_integral'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.iv_desc, "field 'iv_desc'");
    target.iv_desc = finder.castView(view, R.id.iv_desc, "field 'iv_desc'");
    view = finder.findRequiredView(source, R.id.tv_see_ques, "field 'tv_see_ques'");
    target.tv_see_ques = finder.castView(view, R.id.tv_see_ques, "field 'tv_see_ques'");
    view = finder.findRequiredView(source, R.id.tv_answer_num, "field 'tv_answer_num'");
    target.tv_answer_num = finder.castView(view, R.id.tv_answer_num, "field 'tv_answer_num'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tv_answer_content'");
    target.tv_answer_content = finder.castView(view, R.id.tv_answer_content, "field 'tv_answer_content'");
    view = finder.findRequiredView(source, R.id.vri, "field 'vri'");
    target.vri = finder.castView(view, R.id.vri, "field 'vri'");
    view = finder.findRequiredView(source, R.id.cb_praise, "field 'cb_praise'");
    target.cb_praise = finder.castView(view, R.id.cb_praise, "field 'cb_praise'");
    view = finder.findRequiredView(source, R.id.cb_favorite, "field 'cb_favorite'");
    target.cb_favorite = finder.castView(view, R.id.cb_favorite, "field 'cb_favorite'");
    view = finder.findRequiredView(source, R.id.cb_comment, "field 'cb_comment'");
    target.cb_comment = finder.castView(view, R.id.cb_comment, "field 'cb_comment'");
    view = finder.findRequiredView(source, R.id.tv_praise_num, "field 'tv_praise_num'");
    target.tv_praise_num = finder.castView(view, R.id.tv_praise_num, "field 'tv_praise_num'");
    view = finder.findRequiredView(source, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    target.tv_favorite_num = finder.castView(view, R.id.tv_favorite_num, "field 'tv_favorite_num'");
    view = finder.findRequiredView(source, R.id.et_reply, "field 'et_reply'");
    target.et_reply = finder.castView(view, R.id.et_reply, "field 'et_reply'");
    view = finder.findRequiredView(source, R.id.reply_body, "field 'reply_body'");
    // reply_body is stored as a plain View with no cast, so any element type at this id is
    // accepted.
    target.reply_body = view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    // From here the description names the method rather than a field, since these views only
    // receive clicks and are not kept on the target.
    view = finder.findRequiredView(source, R.id.ll_praise, "method 'click'");
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled. Fast repeated taps on these six views, even on different ones,
    // therefore do not each reach click.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    // The comment, favorite and share rows, the send view and the see-question row follow the same
    // pattern and reach the same click method, so a view added here must also be handled there.
    view = finder.findRequiredView(source, R.id.ll_comment, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_favorite, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_see_ques, "method 'click'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Releases the target's view references in the same fields that bind assigned, so the activity
   * no longer holds those views after teardown; calling bind again restores them.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.tv_type = null;
    target.tv_subject = null;
    target.tv_integral = null;
    target.tv_content = null;
    target.iv_desc = null;
    target.tv_see_ques = null;
    target.tv_answer_num = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_answer_content = null;
    target.vri = null;
    target.cb_praise = null;
    target.cb_favorite = null;
    target.cb_comment = null;
    target.tv_praise_num = null;
    target.tv_favorite_num = null;
    target.et_reply = null;
    target.reply_body = null;
    target.vp = null;
    target.appbar = null;
  }
}
