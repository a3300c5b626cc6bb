/*
 * Binds the fragment's xr field to the required view R.id.xr, cast to the field's type through the
 * finder, and sets the field back to null on unbind so the fragment drops the view.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class ClassHomeWorkRecordFragment$$ViewBinder<T extends ClassHomeWorkRecordFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    }

    @Override
    public void unbind(T target) {

        target.xr = null;
    }
}
