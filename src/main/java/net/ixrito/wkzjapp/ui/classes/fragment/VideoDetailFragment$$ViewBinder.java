/*
 * Binds the video_player view of VideoDetailFragment's layout into its jc field as an
 * HVideoPlayer, and unbind clears that field again.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class VideoDetailFragment$$ViewBinder<T extends VideoDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'jc'");
    target.jc = (HVideoPlayer) finder.castView(view, R.id.video_player, "field 'jc'");
  }

  @Override
  public void unbind(T target) {
    target.jc = null;
  }
}
