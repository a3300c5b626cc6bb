/*
 * Connects the view fields of NewDoHomeWorkActivity to the views in its layout when ButterKnife
 * binds it, and sets each of them back to null on unbind. Each field is looked up by id with
 * findRequiredView and cast to the field's declared type, except view_line, which is stored as a
 * plain View. Three views, ll_do_add_pic, ll_do_add_audio and tv_submit_work, also get a
 * DebouncingOnClickListener. Each forwards the clicked view to the single
 * target.onViewClicked(View) method. bind has to run before the activity touches any of these
 * fields.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class NewDoHomeWorkActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newwork.activity.NewDoHomeWorkActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.tv_work_depict, "field 'tvWorkDepict'");
    target.tvWorkDepict = finder.castView(view, R.id.tv_work_depict, "field 'tvWorkDepict'");
    view = finder.findRequiredView(source, R.id.xr_image, "field 'xrImage'");
    target.xrImage = finder.castView(view, R.id.xr_image, "field 'xrImage'");
    view = finder.findRequiredView(source, R.id.tv_audio_title, "field 'tvAudioTitle'");
    target.tvAudioTitle = finder.castView(view, R.id.tv_audio_title, "field 'tvAudioTitle'");
    view = finder.findRequiredView(source, R.id.homework_audio, "field 'homeWorkAudio'");
    target.homeWorkAudio = finder.castView(view, R.id.homework_audio, "field 'homeWorkAudio'");
    view = finder.findRequiredView(source, R.id.ll_audio_root, "field 'llAudioRoot'");
    target.llAudioRoot = finder.castView(view, R.id.ll_audio_root, "field 'llAudioRoot'");
    view = finder.findRequiredView(source, R.id.tv_res_title, "field 'tvResTitle'");
    target.tvResTitle = finder.castView(view, R.id.tv_res_title, "field 'tvResTitle'");
    view = finder.findRequiredView(source, R.id.homework_res, "field 'homeworkRes'");
    target.homeworkRes = finder.castView(view, R.id.homework_res, "field 'homeworkRes'");
    view = finder.findRequiredView(source, R.id.ll_res_root, "field 'llResRoot'");
    target.llResRoot = finder.castView(view, R.id.ll_res_root, "field 'llResRoot'");
    view = finder.findRequiredView(source, R.id.tv_wk_title, "field 'tvWkTitle'");
    target.tvWkTitle = finder.castView(view, R.id.tv_wk_title, "field 'tvWkTitle'");
    view = finder.findRequiredView(source, R.id.homework_weike, "field 'homeworkWeike'");
    target.homeworkWeike = finder.castView(view, R.id.homework_weike, "field 'homeworkWeike'");
    view = finder.findRequiredView(source, R.id.ll_wk_root, "field 'llWkRoot'");
    target.llWkRoot = finder.castView(view, R.id.ll_wk_root, "field 'llWkRoot'");
    view = finder.findRequiredView(source, R.id.tv_question_title, "field 'tvQuestionTitle'");
    target.tvQuestionTitle = finder.castView(view, R.id.tv_question_title, "field 'tvQuestionTitle'");
    view = finder.findRequiredView(source, R.id.xr_question, "field 'xrQuestion'");
    target.xrQuestion = finder.castView(view, R.id.xr_question, "field 'xrQuestion'");
    view = finder.findRequiredView(source, R.id.ll_question_root, "field 'llQuestionRoot'");
    target.llQuestionRoot = finder.castView(view, R.id.ll_question_root, "field 'llQuestionRoot'");
    view = finder.findRequiredView(source, R.id.xr_add_img, "field 'xrAddImg'");
    target.xrAddImg = finder.castView(view, R.id.xr_add_img, "field 'xrAddImg'");
    view = finder.findRequiredView(source, R.id.homework_add_audio, "field 'homeWorkAddAudio'");
    target.homeWorkAddAudio = finder.castView(view, R.id.homework_add_audio, "field 'homeWorkAddAudio'");
    // The description names both the field and the click method, so an error for a missing id
    // points at both.
    view = finder.findRequiredView(source, R.id.ll_do_add_pic, "field 'llDoAddPic' and method 'onViewClicked'");
    target.llDoAddPic = finder.castView(view, R.id.ll_do_add_pic, "field 'llDoAddPic'");
    // DebouncingOnClickListener ignores further clicks that arrive before its re-enable is posted
    // to the main thread. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // Uses the same forwarding as the add-picture view, into the same onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_do_add_audio, "field 'llDoAddAudio' and method 'onViewClicked'");
    target.llDoAddAudio = finder.castView(view, R.id.ll_do_add_audio, "field 'llDoAddAudio'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The submit button is debounced too, so a quick double tap on it results in a single
    // onViewClicked call.
    view = finder.findRequiredView(source, R.id.tv_submit_work, "field 'tvSubmitWork' and method 'onViewClicked'");
    target.tvSubmitWork = finder.castView(view, R.id.tv_submit_work, "field 'tvSubmitWork'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nd_scroll, "field 'ndScroll'");
    target.ndScroll = finder.castView(view, R.id.nd_scroll, "field 'ndScroll'");
    view = finder.findRequiredView(source, R.id.home_work_detail_item, "field 'homeWorkDetailItem'");
    target.homeWorkDetailItem = finder.castView(view, R.id.home_work_detail_item, "field 'homeWorkDetailItem'");
    view = finder.findRequiredView(source, R.id.ll_submit_work, "field 'll_submit_work'");
    target.ll_submit_work = finder.castView(view, R.id.ll_submit_work, "field 'll_submit_work'");
    view = finder.findRequiredView(source, R.id.ll_commit_file, "field 'll_commit_file'");
    target.ll_commit_file = finder.castView(view, R.id.ll_commit_file, "field 'll_commit_file'");
    view = finder.findRequiredView(source, R.id.tv_work_photo, "field 'tv_work_photo'");
    target.tv_work_photo = finder.castView(view, R.id.tv_work_photo, "field 'tv_work_photo'");
    view = finder.findRequiredView(source, R.id.tv_work_voice, "field 'tv_work_voice'");
    target.tv_work_voice = finder.castView(view, R.id.tv_work_voice, "field 'tv_work_voice'");
    // view_line is assigned without castView, so there is no cast check and the field receives
    // whatever View has this id.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
    view = finder.findRequiredView(source, R.id.ll_work_header, "field 'll_work_header'");
    target.ll_work_header = finder.castView(view, R.id.ll_work_header, "field 'll_work_header'");
    view = finder.findRequiredView(source, R.id.tv_ter_name, "field 'tv_ter_name'");
    target.tv_ter_name = finder.castView(view, R.id.tv_ter_name, "field 'tv_ter_name'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.tvWorkDepict = null;
    target.xrImage = null;
    target.tvAudioTitle = null;
    target.homeWorkAudio = null;
    target.llAudioRoot = null;
    target.tvResTitle = null;
    target.homeworkRes = null;
    target.llResRoot = null;
    target.tvWkTitle = null;
    target.homeworkWeike = null;
    target.llWkRoot = null;
    target.tvQuestionTitle = null;
    target.xrQuestion = null;
    target.llQuestionRoot = null;
    target.xrAddImg = null;
    target.homeWorkAddAudio = null;
    target.llDoAddPic = null;
    target.llDoAddAudio = null;
    target.tvSubmitWork = null;
    target.ndScroll = null;
    target.homeWorkDetailItem = null;
    target.ll_submit_work = null;
    target.ll_commit_file = null;
    target.tv_work_photo = null;
    target.tv_work_voice = null;
    target.view_line = null;
    target.ll_work_header = null;
    target.tv_ter_name = null;
    target.tv_date = null;
  }
}
