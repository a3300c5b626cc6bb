/*
 * Wires the fragment's xr list and pfl progress layout to the views with ids xr and pfl in the
 * given source, using required lookups so a layout missing either id fails at bind time, and
 * unbind clears both fields so the fragment no longer refers to the views.
 */
package net.ixrito.wkzjapp.newui.anstoques.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class AnswerDetailCommentFragment$$ViewBinder<T extends AnswerDetailCommentFragment> implements ButterKnife.ViewBinder<T> {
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
