/*
 * Binds the course fragment's ir recycler and pl progress layout by id, and nulls both on unbind
 * so the fragment holds no views afterwards.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class MySpaceCourseFragment$$ViewBinder<T extends MySpaceCourseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
        // Both views are required; a layout missing either id fails here with the field
        // description.
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.pl = (ProgressLinearLayout) finder.castView(view, R.id.pl, "field 'pl'");
    }

    @Override
    public void unbind(T target) {
        target.ir = null;
        target.pl = null;
    }
}
