/*
 * Binds ClassMicroLessonRecordFragment's views: bind finds the required views with ids xr and pl
 * in the source, casts each one to its field type and assigns it. unbind clears both fields so
 * that the fragment drops its references to the views.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ClassMicroLessonRecordFragment$$ViewBinder<T extends ClassMicroLessonRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    }

    @Override
    public void unbind(T target) {
        target.xr = null;
        target.pl = null;
    }
}
