/*
 * Finds the title bar and the refreshable list by id in the source, assigns them to
 * ClassListActivity's tb and xr, and nulls both on unbind. Both views are required, so a missing
 * id makes findRequiredView throw.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassListActivity$$ViewBinder<T extends ClassListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
        target.tb = finder.castView(view, R.id.tb, "field 'tb'");
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    }

    @Override
    public void unbind(T target) {
        target.tb = null;
        target.xr = null;
    }
}
