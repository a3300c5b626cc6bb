/*
 * Binds the search screen's views for BaseSearchActivity using ButterKnife: it looks up the
 * required list and search field by id, casts them into the target's fields, and wires the cancel
 * view's clicks to the target's click method through a debouncing listener.
 */
package net.ixrito.wkzjapp.ui.other.base;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BaseSearchActivity$$ViewBinder<T extends BaseSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        // The cancel view is never stored in a field. Only its click is routed to click(View), so
        // unbind has no reference to clear for it.
        view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
        target.et_search = null;
    }
}
