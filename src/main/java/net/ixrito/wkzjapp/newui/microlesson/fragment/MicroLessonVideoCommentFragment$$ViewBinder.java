/*
 * Finds the two required views by id in source, casts them, and stores them in the target's xr and
 * pfl fields.
 */
package net.ixrito.wkzjapp.newui.microlesson.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class MicroLessonVideoCommentFragment$$ViewBinder<T extends MicroLessonVideoCommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
        target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    }

    @Override
    public void unbind(T target) {
        target.xr = null;
        target.pfl = null;
    }
}
