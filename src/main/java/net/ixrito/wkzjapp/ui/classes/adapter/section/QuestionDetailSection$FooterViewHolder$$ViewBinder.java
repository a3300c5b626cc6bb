/*
 * Looks up tv_see_analysis in the source, casts it into QuestionDetailSection.FooterViewHolder's
 * field on bind, and clears that field on unbind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class QuestionDetailSection$FooterViewHolder$$ViewBinder<T extends QuestionDetailSection.FooterViewHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * A missing tv_see_analysis id fails this lookup instead of leaving the field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_see_analysis, "field 'tv_see_analysis'");
        target.tv_see_analysis = finder.castView(view, R.id.tv_see_analysis, "field 'tv_see_analysis'");
    }

    @Override public void unbind(T target) {
        target.tv_see_analysis = null;
    }
}
