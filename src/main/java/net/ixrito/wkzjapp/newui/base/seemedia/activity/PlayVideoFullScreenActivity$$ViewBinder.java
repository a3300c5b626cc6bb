/*
 * Binds the activity's video_player field to the view with id player found in the given source,
 * cast to the field's type. findRequiredView fails, naming the field, when the view is absent.
 * unbind sets the field back to null.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class PlayVideoFullScreenActivity$$ViewBinder<T extends PlayVideoFullScreenActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.player, "field 'video_player'");
        target.video_player = finder.castView(view, R.id.player, "field 'video_player'");
    }

    @Override
    public void unbind(T target) {
        target.video_player = null;
    }
}
