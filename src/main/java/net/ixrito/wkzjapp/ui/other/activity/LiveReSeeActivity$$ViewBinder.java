/*
 * Binds LiveReSeeActivity's views by id: bind looks up each required view from the source, casts
 * it onto the matching target field and attaches the pack-out button to target.click through a
 * debouncing listener, while unbind later clears the six fields.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.media.TextStepLoadingView;

public class LiveReSeeActivity$$ViewBinder<T extends LiveReSeeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView fail with a message naming the field description
        // passed here.
        view = finder.findRequiredView(source, R.id.player, "field 'video_player'");
        target.video_player = finder.castView(view, R.id.player, "field 'video_player'");
        view = finder.findRequiredView(source, R.id.dl, "field 'dl'");
        target.dl = finder.castView(view, R.id.dl, "field 'dl'");
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.lv_chat, "field 'lv_chat'");
        target.lv_chat = finder.castView(view, R.id.lv_chat, "field 'lv_chat'");
        view = finder.findRequiredView(source, R.id.ll_chat, "field 'll_chat'");
        target.ll_chat = finder.castView(view, R.id.ll_chat, "field 'll_chat'");
        view = finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'");
        target.text_loading = finder.castView(view, R.id.text_loading, "field 'text_loading'");
        // This view is used only for its click handler and gets no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.iv_pack_out, "method 'click'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.click(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Dropping the view references lets the views be released with the activity; the click
        // listener remains on its view.
        target.video_player = null;
        target.dl = null;
        target.ir = null;
        target.lv_chat = null;
        target.ll_chat = null;
        target.text_loading = null;
    }
}
