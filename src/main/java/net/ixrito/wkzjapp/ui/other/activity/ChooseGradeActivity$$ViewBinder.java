/*
 * Connects ChooseGradeActivity's views to its fields. bind looks up the grid and the start button
 * by id, casts them into the target's fields and routes button taps to target.click. unbind clears
 * both references.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ChooseGradeActivity$$ViewBinder<T extends ChooseGradeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv, "field 'rv'");
        // The button is a required view, and its debounced listener drops rapid repeat taps before
        // they reach click.
        view = finder.findRequiredView(source, R.id.tv_start_use, "field 'tv_start_use' and method 'click'");
        target.tv_start_use = finder.castView(view, R.id.tv_start_use, "field 'tv_start_use'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv = null;
        target.tv_start_use = null;
    }
}
