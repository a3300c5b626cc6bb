/*
 * Binds LiveDetailSummaryFragment's nine annotated fields to views found by id in the source,
 * casting each one to its field's type, and unbind nulls all nine so the fragment drops its view
 * references.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class LiveDetailSummaryFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.live.fragment.LiveDetailSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so bind fails if the layout lacks one of these ids; the description
    // string names the missing field in that failure.
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.tv_class_title, "field 'tv_class_title'");
    target.tv_class_title = finder.castView(view, R.id.tv_class_title, "field 'tv_class_title'");
    view = finder.findRequiredView(source, R.id.tv_class_desc, "field 'tv_class_desc'");
    target.tv_class_desc = finder.castView(view, R.id.tv_class_desc, "field 'tv_class_desc'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'click'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    // The portrait is the only view given a click handler here: taps pass through a debouncing
    // listener to the fragment's click method, which is why its description also names method
    // 'click'.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_view, "field 'follow_view'");
    target.follow_view = finder.castView(view, R.id.follow_view, "field 'follow_view'");
    // The field is named webView but the id is webview; lookups go by id, so only the id has to
    // match the layout.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_price_num, "field 'tv_price_num'");
    target.tv_price_num = finder.castView(view, R.id.tv_price_num, "field 'tv_price_num'");
    view = finder.findRequiredView(source, R.id.tv_live_time, "field 'tv_live_time'");
    target.tv_live_time = finder.castView(view, R.id.tv_live_time, "field 'tv_live_time'");
  }

  @Override
  public void unbind(T target) {
    target.pl = null;
    target.tv_class_title = null;
    target.tv_class_desc = null;
    target.tv_name = null;
    target.iv_portrait = null;
    target.follow_view = null;
    target.webView = null;
    target.tv_price_num = null;
    target.tv_live_time = null;
  }
}
