/*
 * Connects the views of an AudioRecordActivity layout to its fields and routes taps on the action
 * icon and the close icon to the activity's click method. unbind clears the fields again. Each
 * findRequiredView call fails with the quoted description when its id is missing from the layout,
 * so every id used here must exist in that layout.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class AudioRecordActivity$$ViewBinder<T extends AudioRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_record, "field 'rl_record'");
    target.rl_record = finder.castView(view, R.id.rl_record, "field 'rl_record'");
    view = finder.findRequiredView(source, R.id.iv_action, "field 'iv_action' and method 'click'");
    target.iv_action = finder.castView(view, R.id.iv_action, "field 'iv_action'");
    // Taps go through ButterKnife's debouncing listener, so a rapid second tap on the icon does
    // not reach click twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    // The close icon gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to their views.
    target.rl_record = null;
    target.iv_action = null;
    target.tv_time = null;
    target.tv_tips = null;
    target.player = null;
  }
}
