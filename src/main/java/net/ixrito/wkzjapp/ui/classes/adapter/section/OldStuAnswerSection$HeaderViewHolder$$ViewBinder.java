/*
 * Connects the four view fields of OldStuAnswerSection.HeaderViewHolder to their views in the
 * header layout. bind looks up each id in the source and casts the result into the matching field.
 * unbind clears the same four fields to null.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class OldStuAnswerSection$HeaderViewHolder$$ViewBinder<T extends OldStuAnswerSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView gets a description naming the field, so an id missing from source fails
     * here instead of leaving the field null. castView then converts the found view to the field's
     * declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
        target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        view = finder.findRequiredView(source, R.id.iv_corrected, "field 'iv_corrected'");
        target.iv_corrected = finder.castView(view, R.id.iv_corrected, "field 'iv_corrected'");
    }

    /**
     * Releases the references taken in bind, so the holder no longer points at the old views.
     */
    @Override public void unbind(T target) {
        target.iv_portrait = null;
        target.tv_name = null;
        target.tv_desc = null;
        target.iv_corrected = null;
    }
}
