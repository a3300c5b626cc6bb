/*
 * Fills QuestionDetailSection.ItemViewHolder's image, play overlay and player fields from the row
 * view on bind, and sets all three back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class QuestionDetailSection$ItemViewHolder$$ViewBinder<T extends QuestionDetailSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView takes a field description for its failure message, and castView converts
     * the result to each field's type.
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
     * Drops the references taken in bind.
     */
    @Override public void unbind(T target) {
        target.iv = null;
        target.iv_play = null;
        target.player = null;
    }
}
