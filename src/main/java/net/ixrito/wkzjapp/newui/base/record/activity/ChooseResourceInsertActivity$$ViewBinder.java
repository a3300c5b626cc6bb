/*
 * Wires ChooseResourceInsertActivity's views into its fields. bind looks up the count label and
 * the add button by id, failing if either is missing, and sends clicks on the button to the
 * activity's click method. unbind clears both fields so the activity stops holding the views.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ChooseResourceInsertActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.base.record.activity.ChooseResourceInsertActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
        target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
        view = finder.findRequiredView(source, R.id.tv_assign, "field 'tv_assign' and method 'click'");
        target.tv_assign = finder.castView(view, R.id.tv_assign, "field 'tv_assign'");
        // The debouncing listener drops clicks that come too close together, so a double tap does
        // not start the insert flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_num_desc = null;
        target.tv_assign = null;
    }
}
