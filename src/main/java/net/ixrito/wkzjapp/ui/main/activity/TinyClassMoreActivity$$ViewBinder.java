/*
 * ButterKnife view binder for TinyClassMoreActivity. bind looks up each required view by id in
 * source, casts it to the target field's declared type and stores it. For the clickable views it
 * attaches a debouncing listener that forwards to target.click, which must tell them apart by view
 * id. Fourteen views become fields, and eight ids route clicks: four selectors, the search box and
 * three icons kept only for clicks. unbind later clears the same fourteen fields, so bind has to
 * run before any of them are read.
 */
package net.ixrito.wkzjapp.ui.main.activity;

import android.view.View;

public class TinyClassMoreActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.activity.TinyClassMoreActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * target is final so each anonymous listener below can capture it; source is the root the
     * finder searches, such as an activity or view.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, which is harmless because each listener reads the
        // clicked view passed to doClick, not this variable.
        View view;
        // findRequiredView fails with an exception that includes the description string if the id
        // is missing from the layout, so a layout change that drops an id breaks binding right
        // away.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ir_tiny_cls, "field 'ir_tiny_cls'");
        // castView converts the found View to whatever type the field declares, so changing a
        // widget's class in the layout must match the field type.
        target.ir_tiny_cls = finder.castView(view, net.ixrito.wkzjapp.R.id.ir_tiny_cls, "field 'ir_tiny_cls'");
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ir_subject, "field 'ir_subject'");
        target.ir_subject = finder.castView(view, net.ixrito.wkzjapp.R.id.ir_subject, "field 'ir_subject'");
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ir_volume, "field 'ir_volume'");
        target.ir_volume = finder.castView(view, net.ixrito.wkzjapp.R.id.ir_volume, "field 'ir_volume'");
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ir_class_type, "field 'ir_class_type'");
        target.ir_class_type = finder.castView(view, net.ixrito.wkzjapp.R.id.ir_class_type, "field 'ir_class_type'");
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ir_class, "field 'ir_class'");
        target.ir_class = finder.castView(view, net.ixrito.wkzjapp.R.id.ir_class, "field 'ir_class'");
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ir_type, "field 'ir_type'");
        target.ir_type = finder.castView(view, net.ixrito.wkzjapp.R.id.ir_type, "field 'ir_type'");
        // The description mentions both field and method because this view is stored and also
        // wired to click.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.sv_grade, "field 'sv_grade' and method 'click'");
        target.sv_grade = finder.castView(view, net.ixrito.wkzjapp.R.id.sv_grade, "field 'sv_grade'");
        // DebouncingOnClickListener drops quick repeat clicks, so a double tap does not call click
        // twice.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        // All eight listeners call the same click method with the tapped view,
                        // which then decides the action.
                        target.click(view);
                    }
                });
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.sv_subject, "field 'sv_subject' and method 'click'");
        target.sv_subject = finder.castView(view, net.ixrito.wkzjapp.R.id.sv_subject, "field 'sv_subject'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.click(view);
                    }
                });
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.sv_volume, "field 'sv_volume' and method 'click'");
        target.sv_volume = finder.castView(view, net.ixrito.wkzjapp.R.id.sv_volume, "field 'sv_volume'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.click(view);
                    }
                });
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.sv_type, "field 'sv_type' and method 'click'");
        target.sv_type = finder.castView(view, net.ixrito.wkzjapp.R.id.sv_type, "field 'sv_type'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.click(view);
                    }
                });
        // ll_class is bound as a field only and gets no click listener.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.ll_class, "field 'll_class'");
        target.ll_class = finder.castView(view, net.ixrito.wkzjapp.R.id.ll_class, "field 'll_class'");
        // The search box routes taps to click rather than accepting typing through a listener
        // here.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.et_search, "field 'et_search' and method 'click'");
        target.et_search = finder.castView(view, net.ixrito.wkzjapp.R.id.et_search, "field 'et_search'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.click(view);
                    }
                });
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.rl_search, "field 'rl_search'");
        target.rl_search = finder.castView(view, net.ixrito.wkzjapp.R.id.rl_search, "field 'rl_search'");
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, net.ixrito.wkzjapp.R.id.tv_title, "field 'tv_title'");
        // iv_big_search is never stored in a field; the lookup exists only to attach its listener.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.iv_big_search, "method 'click'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.click(view);
                    }
                });
        // iv_back is also listener-only; with no field, unbind has nothing to clear for it.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.iv_back, "method 'click'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.click(view);
                    }
                });
        // iv_scan is the last listener-only view; the same pattern holds for any new clickable id
        // added here.
        view = finder.findRequiredView(source, net.ixrito.wkzjapp.R.id.iv_scan, "method 'click'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View view
                    ) {
                        target.click(view);
                    }
                });
    }

    /**
     * Nulls every field bind assigned so the activity no longer holds its views; listener-only
     * views need no entry.
     */
    @Override public void unbind(T target) {
        target.ir_tiny_cls = null;
        target.ir_subject = null;
        target.ir_volume = null;
        target.ir_class_type = null;
        target.ir_class = null;
        target.ir_type = null;
        target.sv_grade = null;
        target.sv_subject = null;
        target.sv_volume = null;
        target.sv_type = null;
        target.ll_class = null;
        target.et_search = null;
        target.rl_search = null;
        // Any field added to bind needs a matching null here as well.
        target.tv_title = null;
    }
}
