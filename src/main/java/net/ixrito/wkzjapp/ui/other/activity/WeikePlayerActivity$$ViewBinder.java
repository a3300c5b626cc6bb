/*
 * Copies the player screen's video player and title bar from the view source into the activity's
 * fields on bind, and nulls both on unbind. findRequiredView fails, naming the field, if either id
 * is missing from the layout.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.HVideoPlayer;

public class WeikePlayerActivity$$ViewBinder<T extends WeikePlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_player, "field 'mVideoPlayer'");
    target.mVideoPlayer = finder.castView(view, R.id.video_player, "field 'mVideoPlayer'");
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
  }

  @Override public void unbind(T target) {
    target.mVideoPlayer = null;
    target.ntb = null;
  }
}
