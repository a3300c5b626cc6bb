/*
 * Binds the NiceVideoPlayer at R.id.video_player into the activity's video_player field and nulls
 * that field on unbind. A missing id, or a view of another type, makes bind throw.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class PortraitFullScreenVideoPlayActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newwork.activity.PortraitFullScreenVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = (NiceVideoPlayer) finder.castView(view, R.id.video_player, "field 'video_player'");
  }

  @Override public void unbind(T target) {
    target.video_player = null;
  }
}
