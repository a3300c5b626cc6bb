/*
 * Connects the activity's player field to the view with id player when the layout is bound, and
 * sets that field back to null on unbind, so the activity no longer holds the view.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class AiHomeworkVideoPlayActivity$$ViewBinder<T extends AiHomeworkVideoPlayActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.video_player = ((NiceVideoPlayer)finder.castView((View)finder.findRequiredView(source, R.id.player, "field 'video_player'"), R.id.player, "field 'video_player'"));
  }

  @Override
  public void unbind(T target)
  {
    target.video_player = null;
  }
}
