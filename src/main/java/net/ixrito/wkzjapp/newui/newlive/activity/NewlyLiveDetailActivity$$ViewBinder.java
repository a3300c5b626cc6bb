/*
 * Connects the live-detail screen's fields to the views in its inflated layout. bind looks up each
 * of the eleven ids in source, casts each view to its field's type and assigns it to the target,
 * and unbind clears the same fields again. The activity's fields that it writes have package
 * access, so this binder has to live in the same package.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.iwgang.countdownview.CountdownView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

/**
 * T is bounded by the activity, so an instance of any subclass can be passed in and the same
 * eleven fields are written.
 */
public class NewlyLiveDetailActivity$$ViewBinder<T extends NewlyLiveDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the quoted text names the
        // field and method in that message, so a layout missing any of these ids fails at bind
        // time rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_live_state, "field 'tvLiveState'");
        target.tvLiveState = finder.castView(view, R.id.tv_live_state, "field 'tvLiveState'");
        view = finder.findRequiredView(source, R.id.tv_live_title, "field 'tvLiveTitle'");
        target.tvLiveTitle = finder.castView(view, R.id.tv_live_title, "field 'tvLiveTitle'");
        view = finder.findRequiredView(source, R.id.tv_lector, "field 'tvLector'");
        target.tvLector = finder.castView(view, R.id.tv_lector, "field 'tvLector'");
        view = finder.findRequiredView(source, R.id.fl_cover, "field 'flCover'");
        target.flCover = finder.castView(view, R.id.fl_cover, "field 'flCover'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.webview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.count_down_view, "field 'count_down_view'");
        target.count_down_view = finder.castView(view, R.id.count_down_view, "field 'count_down_view'");
        view = finder.findRequiredView(source, R.id.ll_down, "field 'll_down'");
        target.ll_down = finder.castView(view, R.id.ll_down, "field 'll_down'");
        view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
        target.ll_item = finder.castView(view, R.id.ll_item, "field 'll_item'");
        view = finder.findRequiredView(source, R.id.tv_live_start_time, "field 'tv_live_start_time'");
        target.tv_live_start_time = finder.castView(view, R.id.tv_live_start_time, "field 'tv_live_start_time'");
        view = finder.findRequiredView(source, R.id.tv_dar_time, "field 'tv_dar_time'");
        target.tv_dar_time = finder.castView(view, R.id.tv_dar_time, "field 'tv_dar_time'");
    }

    @Override
    public void unbind(T target) {
        target.ivBack = null;
        target.tvLiveState = null;
        target.tvLiveTitle = null;
        target.tvLector = null;
        target.flCover = null;
        target.webView = null;
        target.count_down_view = null;
        target.ll_down = null;
        target.ll_item = null;
        target.tv_live_start_time = null;
        target.tv_dar_time = null;
    }
}
