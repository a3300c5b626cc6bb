/*
 * Assigns the image, play icon and player fields of TeaCorrectSection.ItemViewHolder from the
 * shared item layout when ButterKnife.bind runs in the holder's constructor, and resets them to
 * null in unbind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class TeaCorrectSection$ItemViewHolder$$ViewBinder<T extends TeaCorrectSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout must contain iv, iv_play and player, because each one is fetched with
   * findRequiredView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.iv_play = null;
    target.player = null;
  }
}
