/*
 * Fills OldStuAnswerSection.ItemViewHolder's image, play-overlay and player fields from the row
 * view on bind, and clears all three to null on unbind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class OldStuAnswerSection$ItemViewHolder$$ViewBinder<T extends OldStuAnswerSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each id is looked up and then cast, so a missing view or a view of the wrong type fails at
     * bind time, not later in the section.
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

    /**
     * Drops the three view references taken in bind.
     */
    @Override public void unbind(T target) {
        target.iv = null;
        target.iv_play = null;
        target.player = null;
    }
}
