/*
 * Wires the views of a WebDetailActivity to its @Bind fields: bind() looks up each of the five ids
 * in source, casts the view to the field's type and assigns it, and unbind() sets the same fields
 * back to null.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

public class WebDetailActivity$$ViewBinder<T extends WebDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is absent from the layout, so every id here must exist
        // in the activity's layout.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
        target.webView = finder.castView(view, R.id.webview, "field 'webView'");
        view = finder.findRequiredView(source, R.id.videoLayout, "field 'videoLayout'");
        target.videoLayout = finder.castView(view, R.id.videoLayout, "field 'videoLayout'");
        view = finder.findRequiredView(source, R.id.nonVideoLayout, "field 'nonVideoLayout'");
        // nonVideoLayout is declared as a plain View, so it is assigned without a cast.
        target.nonVideoLayout = view;
        view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
        target.pf = finder.castView(view, R.id.pf, "field 'pf'");
    }

    @Override public void unbind(T target) {
        target.ntb = null;
        target.webView = null;
        target.videoLayout = null;
        target.nonVideoLayout = null;
        target.pf = null;
    }
}
