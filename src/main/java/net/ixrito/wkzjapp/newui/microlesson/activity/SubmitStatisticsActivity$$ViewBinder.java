/*
 * Looks up the five views of the statistics screen in the given source and assigns them to the
 * activity's fields. These are the list xr, the title bar tb and the member, submit and
 * interaction labels. Each lookup is required and reuses the single local view variable. unbind
 * nulls every field so the activity no longer references those views.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class SubmitStatisticsActivity$$ViewBinder<T extends SubmitStatisticsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.tv_member, "field 'tv_member'");
        target.tv_member = finder.castView(view, R.id.tv_member, "field 'tv_member'");
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit'");
        target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
        view = finder.findRequiredView(source, R.id.tv_interaction, "field 'tv_interaction'");
        target.tv_interaction = finder.castView(view, R.id.tv_interaction, "field 'tv_interaction'");
    }

    /**
     * Clears all five bindings, matching the ones set in bind.
     */
    @Override
    public void unbind(T target) {
        target.xr = null;
        target.tb = null;
        target.tv_member = null;
        target.tv_submit = null;
        target.tv_interaction = null;
    }
}
