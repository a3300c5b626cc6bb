/*
 * Binds each view of one wrong-question list item into the matching field of the adapter's
 * ViewHolder, and releases those fields again. bind looks up each view by its resource id,
 * searching source through the given Finder. It casts each view to its field's declared type and
 * stores it on target. unbind sets the same twenty-one fields back to null. Both methods must list
 * the same fields as the ViewHolder declares, or some fields would stay unbound or keep stale
 * references.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

/**
 * The type parameter lets this binder fill any subclass of ViewHolder, because it only touches
 * fields that ViewHolder itself declares.
 */
public class SeeWrongQuestionAdapter$ViewHolder$$ViewBinder<T extends SeeWrongQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as a scratch slot for every lookup; each value lives only until its cast on the next
    // line.
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted description names
    // the field in the error. A layout that lacks any of these ids therefore fails at bind time
    // instead of leaving a null field to crash later.
    view = finder.findRequiredView(source, R.id.ll_imgs, "field 'll_imgs'");
    // castView casts to the field's type, so a layout view of the wrong class fails here with the
    // field named, rather than at first use.
    target.ll_imgs = finder.castView(view, R.id.ll_imgs, "field 'll_imgs'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.tv_right_num, "field 'tv_right_num'");
    target.tv_right_num = finder.castView(view, R.id.tv_right_num, "field 'tv_right_num'");
    view = finder.findRequiredView(source, R.id.tv_wrong_num, "field 'tv_wrong_num'");
    target.tv_wrong_num = finder.castView(view, R.id.tv_wrong_num, "field 'tv_wrong_num'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    view = finder.findRequiredView(source, R.id.ll_right_answer, "field 'll_right_answer'");
    target.ll_right_answer = finder.castView(view, R.id.ll_right_answer, "field 'll_right_answer'");
    view = finder.findRequiredView(source, R.id.tv_see_answer, "field 'tv_see_answer'");
    target.tv_see_answer = finder.castView(view, R.id.tv_see_answer, "field 'tv_see_answer'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.ll_ai_answer, "field 'll_ai_answer'");
    target.ll_ai_answer = finder.castView(view, R.id.ll_ai_answer, "field 'll_ai_answer'");
    view = finder.findRequiredView(source, R.id.ll_analysis, "field 'll_analysis'");
    target.ll_analysis = finder.castView(view, R.id.ll_analysis, "field 'll_analysis'");
    // This lookup is still required, so the id must exist even though the view is only stored and
    // never cast.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // Assigned without castView because the field accepts a plain View, so any view class is valid
    // here.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_analysis, "field 'tv_analysis'");
    target.tv_analysis = finder.castView(view, R.id.tv_analysis, "field 'tv_analysis'");
    view = finder.findRequiredView(source, R.id.tv_video_parse, "field 'tv_video_parse'");
    target.tv_video_parse = finder.castView(view, R.id.tv_video_parse, "field 'tv_video_parse'");
    view = finder.findRequiredView(source, R.id.ll_video_item, "field 'll_video_item'");
    target.ll_video_item = finder.castView(view, R.id.ll_video_item, "field 'll_video_item'");
    view = finder.findRequiredView(source, R.id.rl_tickling_item, "field 'rl_tickling_item'");
    target.rl_tickling_item = finder.castView(view, R.id.rl_tickling_item, "field 'rl_tickling_item'");
    view = finder.findRequiredView(source, R.id.tv_tickling, "field 'tv_tickling'");
    target.tv_tickling = finder.castView(view, R.id.tv_tickling, "field 'tv_tickling'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.iv_play_start, "field 'iv_play_start'");
    target.iv_play_start = finder.castView(view, R.id.iv_play_start, "field 'iv_play_start'");
  }

  @Override
  public void unbind(T target) {
    target.ll_imgs = null;
    target.tv_type = null;
    target.tv_desc = null;
    target.ll_answer = null;
    target.tv_right_num = null;
    target.tv_wrong_num = null;
    target.tv_right_answer = null;
    target.ll_right_answer = null;
    target.tv_see_answer = null;
    target.tv_count = null;
    target.tv_delete = null;
    target.ll_ai_answer = null;
    target.ll_analysis = null;
    target.line = null;
    target.tv_analysis = null;
    target.tv_video_parse = null;
    target.ll_video_item = null;
    target.rl_tickling_item = null;
    target.tv_tickling = null;
    target.iv_cover = null;
    target.iv_play_start = null;
  }
}
