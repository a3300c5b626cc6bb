/*
 * Binds the views of the OldReSeeHomeWorkActivity layout into the activity's fields by id and
 * wires the ll_pre, ll_next and tv_see_analysis controls to its click method. bind needs the
 * layout to be in place already, because every lookup here is required and ButterKnife's Finder
 * fails with the quoted description when an id is missing. unbind sets each field that bind filled
 * back to null, so the activity no longer holds those views. The click listeners remain attached
 * to the views themselves.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class OldReSeeHomeWorkActivity$$ViewBinder<T extends OldReSeeHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local View is reused for every lookup. Each id is found, then cast to the target
    // field's declared type, and the quoted text names the field in any error.
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.ll_tiny_class, "field 'll_tiny_class'");
    target.ll_tiny_class = finder.castView(view, R.id.ll_tiny_class, "field 'll_tiny_class'");
    // The id video_nice_player fills the field mNiceVideoPlayer, so the description names the
    // field rather than the id; ll_choose and mAnswer below work the same way.
    view = finder.findRequiredView(source, R.id.video_nice_player, "field 'mNiceVideoPlayer'");
    target.mNiceVideoPlayer = finder.castView(view, R.id.video_nice_player, "field 'mNiceVideoPlayer'");
    view = finder.findRequiredView(source, R.id.tv_pre, "field 'tv_pre'");
    target.tv_pre = finder.castView(view, R.id.tv_pre, "field 'tv_pre'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tv_next'");
    target.tv_next = finder.castView(view, R.id.tv_next, "field 'tv_next'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.ll_pre, "field 'll_pre' and method 'click'");
    target.ll_pre = finder.castView(view, R.id.ll_pre, "field 'll_pre'");
    // DebouncingOnClickListener ignores a tap that arrives while an earlier one is still pending,
    // so a quick double tap on ll_pre calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same click method and pass the tapped view as its
        // only clue to which control fired.
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_next, "field 'll_next' and method 'click'");
    target.ll_next = finder.castView(view, R.id.ll_next, "field 'll_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
    target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
    view = finder.findRequiredView(source, R.id.ll_choose, "field 'mAnswer'");
    target.mAnswer = finder.castView(view, R.id.ll_choose, "field 'mAnswer'");
    view = finder.findRequiredView(source, R.id.tv_right_answer, "field 'tv_right_answer'");
    target.tv_right_answer = finder.castView(view, R.id.tv_right_answer, "field 'tv_right_answer'");
    view = finder.findRequiredView(source, R.id.quest_webview, "field 'quest_webview'");
    target.quest_webview = finder.castView(view, R.id.quest_webview, "field 'quest_webview'");
    view = finder.findRequiredView(source, R.id.ll_online_question, "field 'll_online_question'");
    target.ll_online_question = finder.castView(view, R.id.ll_online_question, "field 'll_online_question'");
    // tv_see_analysis is looked up only to attach its listener. It has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_see_analysis, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
