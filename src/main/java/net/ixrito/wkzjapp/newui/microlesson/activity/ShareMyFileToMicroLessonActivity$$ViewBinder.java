/*
 * Looks up the tv_num_desc and tv_assign views in the given source and assigns them to the
 * activity's fields. Clicks on tv_assign are routed through a debouncing listener to the
 * activity's click method. unbind nulls both fields so the activity stops referencing the views.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ShareMyFileToMicroLessonActivity$$ViewBinder<T extends ShareMyFileToMicroLessonActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_num_desc, "field 'tv_num_desc'");
        target.tv_num_desc = finder.castView(view, R.id.tv_num_desc, "field 'tv_num_desc'");
        view = finder.findRequiredView(source, R.id.tv_assign, "field 'tv_assign' and method 'click'");
        target.tv_assign = finder.castView(view, R.id.tv_assign, "field 'tv_assign'");
        // The debouncing listener ignores clicks that arrive right after one it already handled,
        // so a quick double tap calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_num_desc = null;
        target.tv_assign = null;
    }
}
