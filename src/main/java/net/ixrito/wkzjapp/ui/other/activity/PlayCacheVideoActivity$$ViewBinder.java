/*
 * Wires the activity's video player field to the view with id player when bound, and clears it
 * again on unbind so the activity stops holding that view.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class PlayCacheVideoActivity$$ViewBinder<T extends PlayCacheVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.player, "field 'video_player'");
  }

  @Override public void unbind(T target) {
    target.video_player = null;
  }
}
