/*
 * Binds the views of a BaseHybirdDoAiHomeWorkActivity layout to the target's fields by ButterKnife
 * id, and sends clicks from the submit, continue and back views to the target's click method. bind
 * looks up each view as required, casts it into its field, and puts a DebouncingOnClickListener on
 * the three clickable views. unbind nulls the same eight fields and leaves the listeners on the
 * views. bind must run before the fields are read, because findRequiredView throws when an id is
 * absent instead of leaving a field null.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class BaseHybirdDoAiHomeWorkActivity$$ViewBinder<T extends BaseHybirdDoAiHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
    @SuppressWarnings("ResourceType")
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'click'");
        target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap on submit reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_drill_options, "field 'll_drill_options'");
        target.ll_drill_options = finder.castView(view, R.id.ll_drill_options, "field 'll_drill_options'");
        view = finder.findRequiredView(source, R.id.tv_continue_drill, "field 'tv_continue_drill' and method 'click'");
        target.tv_continue_drill = finder.castView(view, R.id.tv_continue_drill, "field 'tv_continue_drill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
        target.pf = finder.castView(view, R.id.pf, "field 'pf'");
        view = finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
        target.fl_bottom = finder.castView(view, R.id.fl_bottom, "field 'fl_bottom'");
        view = finder.findRequiredView(source, R.id.drillStars, "field 'drillStars'");
        target.drillStars = finder.castView(view, R.id.drillStars, "field 'drillStars'");
        view = finder.findRequiredView(source, R.id.hsv, "field 'hsv'");
        target.hsv = finder.castView(view, R.id.hsv, "field 'hsv'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        // iv_back is only a click source with no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared. The listeners set in bind stay attached to the views.
        target.tv_submit = null;
        target.ll_drill_options = null;
        target.tv_continue_drill = null;
        target.pf = null;
        target.fl_bottom = null;
        target.drillStars = null;
        target.hsv = null;
        target.webview = null;
    }
}
