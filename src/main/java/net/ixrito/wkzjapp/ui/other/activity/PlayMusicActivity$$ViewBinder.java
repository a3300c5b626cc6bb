/*
 * Binds ten views of PlayMusicActivity by id: the title bar, the music player, text views for the
 * title, subject, description, upload time, uploader name and visit count, the uploader's avatar
 * and the favorite icon.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.media.WkzjMusicPlayer;

public class PlayMusicActivity$$ViewBinder<T extends PlayMusicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the field in the quoted description if the
   * layout lacks that id. castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.tv_music_title, "field 'tv_music_title'");
    target.tv_music_title = finder.castView(view, R.id.tv_music_title, "field 'tv_music_title'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tv_scan'");
    target.tv_scan = finder.castView(view, R.id.tv_scan, "field 'tv_scan'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite'");
    target.iv_favorite = finder.castView(view, R.id.iv_favorite, "field 'iv_favorite'");
  }

  /**
   * Nulls the same ten fields so the activity drops its view references. Any field added to bind
   * must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.player = null;
    target.tv_music_title = null;
    target.tv_subject = null;
    target.tv_desc = null;
    target.iv_logo = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_scan = null;
    target.iv_favorite = null;
  }
}
