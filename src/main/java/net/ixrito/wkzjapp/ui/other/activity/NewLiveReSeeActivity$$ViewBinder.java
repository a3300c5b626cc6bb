/*
 * Looks up four views of the live replay screen by resource id in the given source and assigns
 * them, cast to each field's type, to the target activity; unbind clears the same four fields. The
 * quoted field name labels the lookup in ButterKnife's error when a required view is missing.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;

public class NewLiveReSeeActivity$$ViewBinder<T extends NewLiveReSeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'video_player'");
    target.video_player = finder.castView(view, R.id.player, "field 'video_player'");
    view = finder.findRequiredView(source, R.id.dl, "field 'dl'");
    target.dl = finder.castView(view, R.id.dl, "field 'dl'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
    target.text_loading = finder.castView(view, R.id.text_loading, "field 'text_loading'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any code that reads them later must check for null
    // first, as resumeVideo and pauseVideo do.
    target.video_player = null;
    target.dl = null;
    target.ir = null;
    target.text_loading = null;
  }
}
