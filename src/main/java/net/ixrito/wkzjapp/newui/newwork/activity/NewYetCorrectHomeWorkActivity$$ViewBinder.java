/*
 * Looks up each view of the corrected-homework screen by its resource id and stores it in the
 * matching field of the activity, then clears those fields on unbind. Every lookup is required. If
 * an id is missing from the layout, or its view has the wrong type, binding stops with an
 * exception that carries the quoted field description. bind must run once the layout holding all
 * 32 ids is in place, and unbind nulls the same 32 fields.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.willy.ratingbar.ScaleRatingBar;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

/**
 * T is tied to the activity type, so bind and unbind can write the activity's non-private view
 * fields directly without reflection.
 */
public class NewYetCorrectHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each found view is stored in its field
    // before the next lookup overwrites it.
    View view;
    // Fields are bound one after another, so if one lookup throws, that field and every field
    // after it stay unset.
    view = (View) finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = (TitleBar) finder.castView(view, R.id.tb, "field 'tb'");
    view = (View) finder.findRequiredView(source, R.id.tv_work_depict, "field 'tvWorkDepict'");
    target.tvWorkDepict = (AppCompatTextView) finder.castView(view, R.id.tv_work_depict, "field 'tvWorkDepict'");
    // xrImage, xr_question and xrAddImg are all cast to XRecyclerView, so a layout that declares a
    // different list widget at these ids fails the cast.
    view = (View) finder.findRequiredView(source, R.id.xr_image, "field 'xrImage'");
    target.xrImage = (XRecyclerView) finder.castView(view, R.id.xr_image, "field 'xrImage'");
    view = (View) finder.findRequiredView(source, R.id.tv_audio_title, "field 'tvAudioTitle'");
    target.tvAudioTitle = (AppCompatTextView) finder.castView(view, R.id.tv_audio_title, "field 'tvAudioTitle'");
    // The audio, resource and weike sections each bind a title text, then a TagFlowLayout, then a
    // LinearLayout root, and the question section below follows the same shape with a list in
    // place of the tag layout.
    view = (View) finder.findRequiredView(source, R.id.homework_audio, "field 'homeworkAudio'");
    target.homeworkAudio = (TagFlowLayout) finder.castView(view, R.id.homework_audio, "field 'homeworkAudio'");
    view = (View) finder.findRequiredView(source, R.id.ll_audio_root, "field 'llAudioRoot'");
    target.llAudioRoot = (LinearLayout) finder.castView(view, R.id.ll_audio_root, "field 'llAudioRoot'");
    view = (View) finder.findRequiredView(source, R.id.tv_res_title, "field 'tvResTitle'");
    target.tvResTitle = (AppCompatTextView) finder.castView(view, R.id.tv_res_title, "field 'tvResTitle'");
    view = (View) finder.findRequiredView(source, R.id.homework_res, "field 'homeworkRes'");
    target.homeworkRes = (TagFlowLayout) finder.castView(view, R.id.homework_res, "field 'homeworkRes'");
    view = (View) finder.findRequiredView(source, R.id.ll_res_root, "field 'llResRoot'");
    target.llResRoot = (LinearLayout) finder.castView(view, R.id.ll_res_root, "field 'llResRoot'");
    view = (View) finder.findRequiredView(source, R.id.tv_wk_title, "field 'tvWkTitle'");
    target.tvWkTitle = (AppCompatTextView) finder.castView(view, R.id.tv_wk_title, "field 'tvWkTitle'");
    view = (View) finder.findRequiredView(source, R.id.homework_weike, "field 'homeworkWeike'");
    target.homeworkWeike = (TagFlowLayout) finder.castView(view, R.id.homework_weike, "field 'homeworkWeike'");
    view = (View) finder.findRequiredView(source, R.id.ll_wk_root, "field 'llWkRoot'");
    target.llWkRoot = (LinearLayout) finder.castView(view, R.id.ll_wk_root, "field 'llWkRoot'");
    view = (View) finder.findRequiredView(source, R.id.tv_question_title, "field 'tvQuestionTitle'");
    target.tvQuestionTitle = (AppCompatTextView) finder.castView(view, R.id.tv_question_title, "field 'tvQuestionTitle'");
    view = (View) finder.findRequiredView(source, R.id.xr_question, "field 'xr_question'");
    target.xr_question = (XRecyclerView) finder.castView(view, R.id.xr_question, "field 'xr_question'");
    view = (View) finder.findRequiredView(source, R.id.ll_question_root, "field 'llQuestionRoot'");
    target.llQuestionRoot = (LinearLayout) finder.castView(view, R.id.ll_question_root, "field 'llQuestionRoot'");
    view = (View) finder.findRequiredView(source, R.id.home_work_detail_item, "field 'home_work_detail_item'");
    target.home_work_detail_item = (RelativeLayout) finder.castView(view, R.id.home_work_detail_item, "field 'home_work_detail_item'");
    view = (View) finder.findRequiredView(source, R.id.nd_scroll, "field 'nd_scroll'");
    target.nd_scroll = (NestedScrollView) finder.castView(view, R.id.nd_scroll, "field 'nd_scroll'");
    view = (View) finder.findRequiredView(source, R.id.ll_work_assess, "field 'll_work_assess'");
    target.ll_work_assess = (LinearLayout) finder.castView(view, R.id.ll_work_assess, "field 'll_work_assess'");
    view = (View) finder.findRequiredView(source, R.id.iv_img_correct, "field 'iv_img_correct'");
    target.iv_img_correct = (AppCompatImageView) finder.castView(view, R.id.iv_img_correct, "field 'iv_img_correct'");
    view = (View) finder.findRequiredView(source, R.id.tv_work_photo, "field 'tv_work_photo'");
    target.tv_work_photo = (AppCompatTextView) finder.castView(view, R.id.tv_work_photo, "field 'tv_work_photo'");
    view = (View) finder.findRequiredView(source, R.id.tv_work_voice, "field 'tv_work_voice'");
    target.tv_work_voice = (AppCompatTextView) finder.castView(view, R.id.tv_work_voice, "field 'tv_work_voice'");
    // The rating widget must be a ScaleRatingBar from the com.willy.ratingbar library, or the cast
    // fails.
    view = (View) finder.findRequiredView(source, R.id.scaleRatingBar, "field 'scaleRatingBar'");
    target.scaleRatingBar = (ScaleRatingBar) finder.castView(view, R.id.scaleRatingBar, "field 'scaleRatingBar'");
    view = (View) finder.findRequiredView(source, R.id.ll_praise_item, "field 'll_praise_item'");
    target.ll_praise_item = (LinearLayout) finder.castView(view, R.id.ll_praise_item, "field 'll_praise_item'");
    view = (View) finder.findRequiredView(source, R.id.tv_audittext, "field 'tv_audittext'");
    target.tv_audittext = (AppCompatTextView) finder.castView(view, R.id.tv_audittext, "field 'tv_audittext'");
    view = (View) finder.findRequiredView(source, R.id.ll_commit_file, "field 'll_commit_file'");
    target.ll_commit_file = (LinearLayout) finder.castView(view, R.id.ll_commit_file, "field 'll_commit_file'");
    view = (View) finder.findRequiredView(source, R.id.ll_submit_work, "field 'll_submit_work'");
    target.ll_submit_work = (LinearLayout) finder.castView(view, R.id.ll_submit_work, "field 'll_submit_work'");
    // The two divider views are kept as plain View, so they skip the castView step and accept any
    // widget type at these ids.
    view = (View) finder.findRequiredView(source, R.id.view_ass_line, "field 'view_ass_line'");
    target.view_ass_line = view;
    view = (View) finder.findRequiredView(source, R.id.view_do_line, "field 'view_do_line'");
    target.view_do_line = view;
    // xrAddImg and homeWorkAddAudio are a second image list and audio tag layout, distinct from
    // xrImage and homeworkAudio above, and each needs its own id in the layout.
    view = (View) finder.findRequiredView(source, R.id.xr_add_img, "field 'xrAddImg'");
    target.xrAddImg = (XRecyclerView) finder.castView(view, R.id.xr_add_img, "field 'xrAddImg'");
    view = (View) finder.findRequiredView(source, R.id.homework_add_audio, "field 'homeWorkAddAudio'");
    target.homeWorkAddAudio = (TagFlowLayout) finder.castView(view, R.id.homework_add_audio, "field 'homeWorkAddAudio'");
    view = (View) finder.findRequiredView(source, R.id.tv_ter_name, "field 'tv_ter_name'");
    target.tv_ter_name = (AppCompatTextView) finder.castView(view, R.id.tv_ter_name, "field 'tv_ter_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = (AppCompatTextView) finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  /**
   * Drops every reference that bind set, so the activity no longer reaches the view tree through
   * these fields, and any code reading them afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.tvWorkDepict = null;
    target.xrImage = null;
    target.tvAudioTitle = null;
    target.homeworkAudio = null;
    target.llAudioRoot = null;
    target.tvResTitle = null;
    target.homeworkRes = null;
    target.llResRoot = null;
    target.tvWkTitle = null;
    target.homeworkWeike = null;
    target.llWkRoot = null;
    target.tvQuestionTitle = null;
    target.xr_question = null;
    target.llQuestionRoot = null;
    target.home_work_detail_item = null;
    target.nd_scroll = null;
    target.ll_work_assess = null;
    target.iv_img_correct = null;
    target.tv_work_photo = null;
    target.tv_work_voice = null;
    target.scaleRatingBar = null;
    target.ll_praise_item = null;
    target.tv_audittext = null;
    target.ll_commit_file = null;
    target.ll_submit_work = null;
    target.view_ass_line = null;
    target.view_do_line = null;
    target.xrAddImg = null;
    target.homeWorkAddAudio = null;
    target.tv_ter_name = null;
    target.tv_date = null;
  }
}
