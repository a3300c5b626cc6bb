/*
 * ButterKnife binder that finds the required ViewPager by id and stores it in TrendsActivity.vp;
 * unbind sets it back to null.
 */
package net.ixrito.wkzjapp.ui.main.activity;

import android.view.View;

public class TrendsActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.activity.TrendsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fails with the quoted description if the layout lacks this id.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.vp, "field 'vp'");
        target.vp = finder.castView(view, net.ixrito.wkzjapp.R.id.vp, "field 'vp'");
    }

    @Override public void unbind(T target) {
        target.vp = null;
    }
}
