/*
 * Attaches the question-screen widgets of a DoHomeWorkActivity to its fields and connects the
 * previous and next containers to its click method. Every view is required, so a layout without
 * any one of these ids fails at bind time instead of leaving a null field. unbind clears each
 * field that bind set, including the two that also have listeners.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class DoHomeWorkActivity$$ViewBinder<T extends DoHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are filled in the order the ids appear here. A missing or mistyped view stops
   * binding at that point, and later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ll_question, "field 'll_question'");
    target.ll_question = finder.castView(view, R.id.ll_question, "field 'll_question'");
    view = finder.findRequiredView(source, R.id.ll_tiny_class, "field 'll_tiny_class'");
    target.ll_tiny_class = finder.castView(view, R.id.ll_tiny_class, "field 'll_tiny_class'");
    view = finder.findRequiredView(source, R.id.qstn_detail_title, "field 'mQstnTitle'");
    target.mQstnTitle = finder.castView(view, R.id.qstn_detail_title, "field 'mQstnTitle'");
    view = finder.findRequiredView(source, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    target.mQstnDesc = finder.castView(view, R.id.qstn_detail_desc, "field 'mQstnDesc'");
    view = finder.findRequiredView(source, R.id.qstn_detail_images, "field 'mImages'");
    target.mImages = finder.castView(view, R.id.qstn_detail_images, "field 'mImages'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'iv_next'");
    target.iv_next = finder.castView(view, R.id.iv_next, "field 'iv_next'");
    // ll_pre both fills a field and gets a listener. The listener is attached to the view just
    // looked up, before the variable is reassigned for ll_next.
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    // Both the previous and next containers call the same click method, so it must tell them apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The id ll_choose is bound to the field mAnswer, so a search for one name will not find the
    // other.
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.ll_choose, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.et_answer_desc, "field 'et_answer_desc'");
    target.et_answer_desc = finder.castView(view, R.id.et_answer_desc, "field 'et_answer_desc'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.video_nice_player, "field 'mNiceVideoPlayer'");
    target.mNiceVideoPlayer = finder.castView(view, R.id.video_nice_player, "field 'mNiceVideoPlayer'");
    view = finder.findRequiredView(source, R.id.quest_webview, "field 'quest_webview'");
    target.quest_webview = finder.castView(view, R.id.quest_webview, "field 'quest_webview'");
    view = finder.findRequiredView(source, R.id.ll_commit_file, "field 'll_commit_file'");
    target.ll_commit_file = finder.castView(view, R.id.ll_commit_file, "field 'll_commit_file'");
    // view_line is assigned without castView, so its field accepts a plain View and no type check
    // is made.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
  }

  /**
   * Nulling these references lets the view tree be released after the activity's views are torn
   * down. The listeners on ll_pre and ll_next stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.ll_question = null;
    target.ll_tiny_class = null;
    target.mQstnTitle = null;
    target.mQstnDesc = null;
    target.mImages = null;
    target.tv_pre = null;
    target.tv_next = null;
    target.tv_num = null;
    target.iv_next = null;
    target.ll_pre = null;
    target.ll_next = null;
    target.mAnswer = null;
    target.et_answer_desc = null;
    target.rv = null;
    target.mNiceVideoPlayer = null;
    target.quest_webview = null;
    target.ll_commit_file = null;
    target.view_line = null;
  }
}
