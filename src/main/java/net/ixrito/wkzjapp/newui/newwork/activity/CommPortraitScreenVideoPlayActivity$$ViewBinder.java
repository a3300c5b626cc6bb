/*
 * Binds the activity's video_player field to the view with id video_player when ButterKnife binds
 * the activity, casting it to the field's type, and clears that reference again on unbind.
 */
package net.ixrito.wkzjapp.newui.newwork.activity;

import android.view.View;

import net.ixrito.wkzjapp.R;

public class CommPortraitScreenVideoPlayActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.newwork.activity.CommPortraitScreenVideoPlayActivity> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If source has no view with this id, findRequiredView fails and its error names the quoted
    // field.
    view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
  }

  @Override
  public void unbind(T target) {
    target.video_player = null;
  }
}
