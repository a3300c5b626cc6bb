/*
 * Connects the four view fields of StuAnswerSection.ItemViewHolder to views in the item layout:
 * the image, the play icon, the player and the tv_is_right image. The holder's constructor calls
 * ButterKnife.bind to run this, and unbind sets all four back to null.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class StuAnswerSection$ItemViewHolder$$ViewBinder<T extends StuAnswerSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id goes through findRequiredView and then castView. A missing view, or one whose class
   * does not match the field's declared type, fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
    target.iv_play = finder.castView(view, R.id.iv_play, "field 'iv_play'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.tv_is_right, "field 'tv_is_right'");
    target.tv_is_right = finder.castView(view, R.id.tv_is_right, "field 'tv_is_right'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.iv_play = null;
    target.player = null;
    target.tv_is_right = null;
  }
}
