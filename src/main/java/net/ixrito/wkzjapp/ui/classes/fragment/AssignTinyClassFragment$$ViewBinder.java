/*
 * Binds AssignTinyClassFragment's list and keyword views from the layout, requiring both, and
 * sends taps on the search row to its click method. unbind clears the two view fields so the
 * fragment stops holding them.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class AssignTinyClassFragment$$ViewBinder<T extends AssignTinyClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.ir = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.tv_keyword, "field 'tv_keyword'");
        target.tv_keyword = finder.castView(view, R.id.tv_keyword, "field 'tv_keyword'");
        // The search row is looked up only to attach a listener and is kept in no field. The
        // debouncing listener drops quick repeated taps before it calls click.
        view = finder.findRequiredView(source, R.id.rl_search, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.click(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.ir = null;
        target.tv_keyword = null;
    }
}
