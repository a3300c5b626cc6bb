/*
 * Wires LiveActivity's views. bind looks up each id under the given source through ButterKnife's
 * Finder, casts where needed, and stores the view in its field. It also gives 13 views a debounced
 * listener that forwards the clicked view to target.click. All these listeners call the same
 * method, so click has to tell the views apart by the View it receives. unbind nulls each of the
 * 34 fields that bind sets, but leaves the click listeners on the views.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * Binds LiveActivity's @Bind fields and routes its @OnClick ids to click(); every id is required,
 * so act_live must hold each one.
 */
public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order written, and the first missing id throws. Fields assigned before that
   * point stay set on the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to the view
    // found just before it.
    View view;
    // The description names the field, not the id, and appears in the exception if the id is
    // missing. Here R.id.list fills listView.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    // castView casts to the field's declared type, and its error message names the id and field if
    // the found view has another class.
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.rv_quick, "field 'rv_quick'");
    target.rv_quick = finder.castView(view, R.id.rv_quick, "field 'rv_quick'");
    view = finder.findRequiredView(source, R.id.answer_question_view, "field 'answer_question_view'");
    target.answer_question_view = finder.castView(view, R.id.answer_question_view, "field 'answer_question_view'");
    // The id and field name differ here: input_panel fills input, and voice_sending below fills
    // voiceSendingView.
    view = finder.findRequiredView(source, R.id.input_panel, "field 'input'");
    target.input = finder.castView(view, R.id.input_panel, "field 'input'");
    view = finder.findRequiredView(source, R.id.voice_sending, "field 'voiceSendingView'");
    target.voiceSendingView = finder.castView(view, R.id.voice_sending, "field 'voiceSendingView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tv_live_title'");
    target.tv_live_title = finder.castView(view, R.id.tv_live_title, "field 'tv_live_title'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    // ll_top is stored without castView, so its declared type accepts a plain View. The same holds
    // for the other ll_ and pack_in fields assigned this way.
    target.ll_top = view;
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat'");
    target.ll_chat = finder.castView(view, R.id.ll_chat, "field 'll_chat'");
    view = finder.findRequiredView(source, R.id.ll_reconnect, "field 'll_reconnect'");
    target.ll_reconnect = view;
    view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
    target.ll_error = view;
    view = finder.findRequiredView(source, R.id.ll_no_url, "field 'll_no_url'");
    target.ll_no_url = view;
    view = finder.findRequiredView(source, R.id.ll_live_end, "field 'll_live_end'");
    target.ll_live_end = view;
    view = finder.findRequiredView(source, R.id.tv_reconnect, "field 'tv_reconnect'");
    target.tv_reconnect = finder.castView(view, R.id.tv_reconnect, "field 'tv_reconnect'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
    target.iv_cover = finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
    view = finder.findRequiredView(source, R.id.tv_no_url, "field 'tv_no_url'");
    target.tv_no_url = finder.castView(view, R.id.tv_no_url, "field 'tv_no_url'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tv_error'");
    target.tv_error = finder.castView(view, R.id.tv_error, "field 'tv_error'");
    view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
    target.count_down_view = finder.castView(view, R.id.count_down_view, "field 'count_down_view'");
    view = finder.findRequiredView(source, R.id.bt_reconnect, "field 'bt_reconnect'");
    target.bt_reconnect = finder.castView(view, R.id.bt_reconnect, "field 'bt_reconnect'");
    view = finder.findRequiredView(source, R.id.bt_retry, "field 'bt_retry'");
    target.bt_retry = finder.castView(view, R.id.bt_retry, "field 'bt_retry'");
    view = finder.findRequiredView(source, R.id.circleprogress, "field 'circleprogress'");
    target.circleprogress = finder.castView(view, R.id.circleprogress, "field 'circleprogress'");
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.mic_push_view, "field 'mic_push_view'");
    target.mic_push_view = finder.castView(view, R.id.mic_push_view, "field 'mic_push_view'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.fl_surface, "field 'fl_surface'");
    target.fl_surface = finder.castView(view, R.id.fl_surface, "field 'fl_surface'");
    view = finder.findRequiredView(source, R.id.fl_progress, "field 'fl_progress'");
    target.fl_progress = finder.castView(view, R.id.fl_progress, "field 'fl_progress'");
    view = finder.findRequiredView(source, R.id.text_step, "field 'text_step'");
    target.text_step = finder.castView(view, R.id.text_step, "field 'text_step'");
    // This id is click-only: the view gets a listener but no field, so the activity cannot reach
    // it later through this binder.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'click'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main thread
    // after the first one, so a quick double tap calls click once. doClick passes the tapped view
    // on to click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // This view gets both a field and a listener, and the listener is attached to the same object
    // the field now holds.
    view = finder.findRequiredView(source, R.id.iv_retry_pack_in, "field 'iv_retry_pack_in' and method 'click'");
    target.iv_retry_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reconnect_pack_in, "field 'iv_reconnect_pack_in' and method 'click'");
    target.iv_reconnect_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_url_pack_in, "field 'iv_no_url_pack_in' and method 'click'");
    target.iv_no_url_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_pack_in, "field 'iv_end_pack_in' and method 'click'");
    target.iv_end_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_loading_back is another click-only view, found only so its listener can be attached.
    view = finder.findRequiredView(source, R.id.iv_loading_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pack_in, "field 'iv_pack_in' and method 'click'");
    target.iv_pack_in = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // iv_pack_out only gets a listener, while iv_pack_in above also keeps a field.
    view = finder.findRequiredView(source, R.id.iv_pack_out, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_normal_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reconnect_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_no_url_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_end_back, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // fl_mark is the only clickable view stored through castView, so its field's type is checked
    // against the view that was found.
    view = finder.findRequiredView(source, R.id.fl_mark, "field 'fl_mark' and method 'click'");
    target.fl_mark = finder.castView(view, R.id.fl_mark, "field 'fl_mark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, fl_mark included, so the target keeps no reference to the
   * views. The click listeners attached in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.rv_quick = null;
    target.answer_question_view = null;
    target.input = null;
    target.fl_mark = null;
    target.voiceSendingView = null;
    target.tv_title = null;
    target.tv_live_title = null;
    target.ll_top = null;
    target.ll_bottom = null;
    target.ll_chat = null;
    target.ll_reconnect = null;
    target.ll_error = null;
    target.ll_no_url = null;
    target.ll_live_end = null;
    target.tv_reconnect = null;
    target.iv_cover = null;
    target.tv_no_url = null;
    target.tv_error = null;
    target.count_down_view = null;
    target.bt_reconnect = null;
    target.bt_retry = null;
    target.circleprogress = null;
    target.surfaceView = null;
    target.iv_end_pack_in = null;
    target.iv_no_url_pack_in = null;
    target.iv_reconnect_pack_in = null;
    target.iv_retry_pack_in = null;
    target.iv_pack_in = null;
    target.mic_push_view = null;
    target.progress = null;
    target.fl_surface = null;
    target.fl_progress = null;
    target.text_step = null;
  }
}
