/*
 * ButterKnife binder that fills SubmitStatisticsActivity's view fields from its layout and clears
 * them again. bind looks up each view by its id and casts it to the field's type. unbind sets
 * every field back to null.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class SubmitStatisticsActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.anstoques.activity.SubmitStatisticsActivity> implements ButterKnife.ViewBinder<T> {

    public SubmitStatisticsActivity$$ViewBinder() {
    }

    /**
     * findRequiredView throws if an id is missing from the layout, and castView throws if the view
     * has the wrong type, so each error names the field. Each lookup reuses the same local view
     * variable.
     */
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.xr, "field \'xr\'");
        target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field \'xr\'");
        view = (View) finder.findRequiredView(source, R.id.tb, "field \'tb\'");
        target.tb = (TitleBar) finder.castView(view, R.id.tb, "field \'tb\'");
        view = (View) finder.findRequiredView(source, R.id.tv_member, "field \'tv_member\'");
        target.tv_member = (AppCompatTextView) finder.castView(view, R.id.tv_member, "field \'tv_member\'");
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field \'tv_submit\'");
        target.tv_submit = (AppCompatTextView) finder.castView(view, R.id.tv_submit, "field \'tv_submit\'");
        view = (View) finder.findRequiredView(source, R.id.tv_interaction, "field \'tv_interaction\'");
        target.tv_interaction = (AppCompatTextView) finder.castView(view, R.id.tv_interaction, "field \'tv_interaction\'");
    }

    /**
     * Nulls the five fields bind filled, so the activity holds no view references once it is
     * unbound.
     */
    public void unbind(T target) {
        target.xr = null;
        target.tb = null;
        target.tv_member = null;
        target.tv_submit = null;
        target.tv_interaction = null;
    }
}
