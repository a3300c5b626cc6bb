/*
 * Connects QuestionDetailSection.HeaderViewHolder's type label, description and second link to
 * their views on bind, and nulls the three fields on unbind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class QuestionDetailSection$HeaderViewHolder$$ViewBinder<T extends QuestionDetailSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Each field is found by id and cast to its declared text-view type, so a missing or mistyped
     * view fails here, before the section binds any data.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
        target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
        target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
        view = finder.findRequiredView(source, R.id.tv_see_other, "field 'tv_see_other'");
        target.tv_see_other = finder.castView(view, R.id.tv_see_other, "field 'tv_see_other'");
    }

    /**
     * Releases the three view references taken in bind.
     */
    @Override public void unbind(T target) {
        target.tv_type = null;
        target.tv_desc = null;
        target.tv_see_other = null;
    }
}
