/*
 * Looks up the two view fields xr and pf by id on the target fragment during bind, and sets both
 * back to null during unbind.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class ClassMemberTeaFragment$$ViewBinder<T extends ClassMemberTeaFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView requires each id to be present, so both fields are filled before the
     * fragment uses them.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
        target.xr = finder.castView(view, R.id.xr, "field 'xr'");
        view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
        target.pf = finder.castView(view, R.id.pf, "field 'pf'");
    }

    /**
     * Clearing both fields lets the fragment drop its view references once unbound.
     */
    @Override public void unbind(T target) {
        target.xr = null;
        target.pf = null;
    }
}
