/*
 * Wires the newly live screen's layout to fields on the activity: video surfaces, progress and
 * count-down areas, chat and voice input views, camera controls, and the back and pack-in/pack-out
 * buttons. bind looks up each id in source, casts it to the field's type and stores it. Thirteen
 * views also get a debounced listener that forwards the click to target.click(View), so that one
 * method serves every button here. unbind nulls the forty-three fields bind set. Because every
 * lookup is required, all these ids must be present in the view hierarchy passed as source.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class NewlyLiveActivity$$ViewBinder<T extends NewlyLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_surface, "field 'fl_surface'");
    target.fl_surface = finder.castView(view, R.id.fl_surface, "field 'fl_surface'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'fl_progress'");
    target.fl_progress = finder.castView(view, R.id.fl_progress, "field 'fl_progress'");
    // Field name and id differ here: the id is input_panel but the field is input. The description
    // strings name the field, so error messages show input rather than the id. The same holds for
    // voice_sending, list and sophon_surface below.
    view = finder.findRequiredView(source, R.id.input_panel, "field 'input'");
    target.input = finder.castView(view, R.id.input_panel, "field 'input'");
    view = finder.findRequiredView(source, R.id.voice_sending, "field 'voiceSendingView'");
    target.voiceSendingView = finder.castView(view, R.id.voice_sending, "field 'voiceSendingView'");
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rv_quick, "field 'rv_quick'");
    target.rv_quick = finder.castView(view, R.id.rv_quick, "field 'rv_quick'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    // ll_top is stored without castView, so its field is a plain View. ll_no_url, ll_live_end and
    // the three pack-in views are stored the same way.
    target.ll_top = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tv_live_title'");
    target.tv_live_title = finder.castView(view, R.id.tv_live_title, "field 'tv_live_title'");
    view = finder.findRequiredView(source, R.id.ll_no_url, "field 'll_no_url'");
    target.ll_no_url = view;
    view = finder.findRequiredView(source, R.id.tv_no_url, "field 'tv_no_url'");
    target.tv_no_url = finder.castView(view, R.id.tv_no_url, "field 'tv_no_url'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
    target.count_down_view = finder.castView(view, R.id.count_down_view, "field 'count_down_view'");
    view = finder.findRequiredView(source, R.id.ll_live_end, "field 'll_live_end'");
    target.ll_live_end = view;
    view = finder.findRequiredView(source, R.id.text_step, "field 'text_step'");
    target.text_step = finder.castView(view, R.id.text_step, "field 'text_step'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat'");
    target.ll_chat = finder.castView(view, R.id.ll_chat, "field 'll_chat'");
    view = finder.findRequiredView(source, R.id.mic_push_view, "field 'mic_push_view'");
    target.mic_push_view = finder.castView(view, R.id.mic_push_view, "field 'mic_push_view'");
    // iv_pack_in, iv_no_url_pack_in and iv_end_pack_in all forward to the same click method. click
    // therefore receives the pressed view as p0 and has to branch on it, such as on its id, to act
    // per button.
    view = finder.findRequiredView(source, R.id.iv_pack_in, "field 'iv_pack_in' and method 'click'");
    target.iv_pack_in = view;
    // The anonymous listener captures the final target, not the local view, which the next lookup
    // overwrites. Debouncing ignores further clicks on any debounced view until the reset posted
    // after a click runs, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_url_pack_in, "field 'iv_no_url_pack_in' and method 'click'");
    target.iv_no_url_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_pack_in, "field 'iv_end_pack_in' and method 'click'");
    target.iv_end_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.answer_question_view, "field 'answer_question_view'");
    target.answer_question_view = finder.castView(view, R.id.answer_question_view, "field 'answer_question_view'");
    view = finder.findRequiredView(source, R.id.tv_live_name, "field 'tv_live_name'");
    target.tv_live_name = finder.castView(view, R.id.tv_live_name, "field 'tv_live_name'");
    view = finder.findRequiredView(source, R.id.tv_lector, "field 'tv_lector'");
    target.tv_lector = finder.castView(view, R.id.tv_lector, "field 'tv_lector'");
    view = finder.findRequiredView(source, R.id.tv_live_start_time, "field 'tv_live_start_time'");
    target.tv_live_start_time = finder.castView(view, R.id.tv_live_start_time, "field 'tv_live_start_time'");
    view = finder.findRequiredView(source, R.id.tv_dar_time, "field 'tv_dar_time'");
    target.tv_dar_time = finder.castView(view, R.id.tv_dar_time, "field 'tv_dar_time'");
    view = finder.findRequiredView(source, R.id.iv_voice_img, "field 'iv_voice_img' and method 'click'");
    target.iv_voice_img = finder.castView(view, R.id.iv_voice_img, "field 'iv_voice_img'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_voice_hint, "field 'tv_voice_hint'");
    target.tv_voice_hint = finder.castView(view, R.id.tv_voice_hint, "field 'tv_voice_hint'");
    view = finder.findRequiredView(source, R.id.voice_timer_view, "field 'voice_timer_view'");
    target.voice_timer_view = finder.castView(view, R.id.voice_timer_view, "field 'voice_timer_view'");
    view = finder.findRequiredView(source, R.id.rl_local_view, "field 'rl_local_view'");
    target.rl_local_view = finder.castView(view, R.id.rl_local_view, "field 'rl_local_view'");
    view = finder.findRequiredView(source, R.id.ll_video_bottom, "field 'll_video_bottom'");
    target.ll_video_bottom = finder.castView(view, R.id.ll_video_bottom, "field 'll_video_bottom'");
    view = finder.findRequiredView(source, R.id.video_timer_view, "field 'video_timer_view'");
    target.video_timer_view = finder.castView(view, R.id.video_timer_view, "field 'video_timer_view'");
    view = finder.findRequiredView(source, R.id.iv_video_stop, "field 'iv_video_stop' and method 'click'");
    target.iv_video_stop = finder.castView(view, R.id.iv_video_stop, "field 'iv_video_stop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_voice_view, "field 'll_voice_view'");
    target.ll_voice_view = finder.castView(view, R.id.ll_voice_view, "field 'll_voice_view'");
    // The view with id sophon_surface is bound to mLocalView. sf_local_view and rl_local_view are
    // separate required lookups, so the layout must contain all three.
    view = finder.findRequiredView(source, R.id.sophon_surface, "field 'mLocalView'");
    target.mLocalView = finder.castView(view, R.id.sophon_surface, "field 'mLocalView'");
    view = finder.findRequiredView(source, R.id.sf_local_view, "field 'sf_local_view'");
    target.sf_local_view = finder.castView(view, R.id.sf_local_view, "field 'sf_local_view'");
    view = finder.findRequiredView(source, R.id.iv_progress_pack_in, "field 'iv_progress_pack_in' and method 'click'");
    target.iv_progress_pack_in = finder.castView(view, R.id.iv_progress_pack_in, "field 'iv_progress_pack_in'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // ll_count_down goes through castView here. In LiveDetailActivity's binder, the same id is
    // stored directly as a View.
    view = finder.findRequiredView(source, R.id.ll_count_down, "field 'll_count_down'");
    target.ll_count_down = finder.castView(view, R.id.ll_count_down, "field 'll_count_down'");
    view = finder.findRequiredView(source, R.id.iv_close_camera, "field 'iv_close_camera' and method 'click'");
    target.iv_close_camera = finder.castView(view, R.id.iv_close_camera, "field 'iv_close_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch_camera, "field 'iv_switch_camera' and method 'click'");
    target.iv_switch_camera = finder.castView(view, R.id.iv_switch_camera, "field 'iv_switch_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_close_camera_hover is bound as a field only and gets no listener, unlike iv_close_camera
    // and iv_switch_camera above.
    view = finder.findRequiredView(source, R.id.iv_close_camera_hover, "field 'iv_close_camera_hover'");
    target.iv_close_camera_hover = finder.castView(view, R.id.iv_close_camera_hover, "field 'iv_close_camera_hover'");
    // The four back views and iv_pack_out get a listener but no field. The activity only reaches
    // them through the p0 passed to click, never through a field it could show, hide or read.
    view = finder.findRequiredView(source, R.id.iv_normal_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_loading_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_url_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pack_out, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls only the fields bound above. The five field-less views and the listeners on all thirteen
   * clickable views are left as they are, and calling bind again would look every id up afresh.
   */
  @Override
  public void unbind(T target) {
    target.fl_surface = null;
    target.surfaceView = null;
    target.progress = null;
    target.fl_progress = null;
    target.input = null;
    target.voiceSendingView = null;
    target.listView = null;
    target.tv_title = null;
    target.rv_quick = null;
    target.ll_top = null;
    target.ll_bottom = null;
    target.tv_live_title = null;
    target.ll_no_url = null;
    target.tv_no_url = null;
    target.iv_cover = null;
    target.count_down_view = null;
    target.ll_live_end = null;
    target.text_step = null;
    target.ll_chat = null;
    target.mic_push_view = null;
    target.iv_pack_in = null;
    target.iv_no_url_pack_in = null;
    target.iv_end_pack_in = null;
    target.answer_question_view = null;
    target.tv_live_name = null;
    target.tv_lector = null;
    target.tv_live_start_time = null;
    target.tv_dar_time = null;
    target.iv_voice_img = null;
    target.tv_voice_hint = null;
    target.voice_timer_view = null;
    target.rl_local_view = null;
    target.ll_video_bottom = null;
    target.video_timer_view = null;
    target.iv_video_stop = null;
    target.ll_voice_view = null;
    target.mLocalView = null;
    target.sf_local_view = null;
    target.iv_progress_pack_in = null;
    target.ll_count_down = null;
    target.iv_close_camera = null;
    target.iv_switch_camera = null;
    target.iv_close_camera_hover = null;
  }
}
