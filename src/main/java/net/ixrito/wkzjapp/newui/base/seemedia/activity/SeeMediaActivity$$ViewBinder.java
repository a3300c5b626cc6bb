/*
 * Binds the activity's vp and tv_index fields to the views with ids vp and tv_index, casting each
 * to its field type. A missing view makes findRequiredView fail and name the field. unbind nulls
 * both fields.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class SeeMediaActivity$$ViewBinder<T extends SeeMediaActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, R.id.vp, "field 'vp'");
        view = finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'");
        target.tv_index = finder.castView(view, R.id.tv_index, "field 'tv_index'");
    }

    @Override
    public void unbind(T target) {
        target.vp = null;
        target.tv_index = null;
    }
}
