/*
 * Connects TinyClassSummaryFragment's view fields and its click handler to the inflated layout.
 * bind looks each id up in the source, casts it to the field's type and stores it on the target.
 * Four views (portrait, follow button, reward and more) also get a debouncing click listener that
 * forwards the tapped view to target.click, which then switches on its id. unbind clears the eight
 * stored fields, so the fragment's null checks on follow_view and webView can tell when the views
 * are gone.
 */
package net.ixrito.wkzjapp.ui.other.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

public class TinyClassSummaryFragment$$ViewBinder<T extends TinyClassSummaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required. When findRequiredView cannot find one, the quoted description names
   * the missing field or method in the failure it raises.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.<ProgressLinearLayout>castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.tv_class_title, "field 'tv_class_title'");
    target.tv_class_title = finder.<AppCompatTextView>castView(view, R.id.tv_class_title, "field 'tv_class_title'");
    view = finder.findRequiredView(source, R.id.tv_class_desc, "field 'tv_class_desc'");
    target.tv_class_desc = finder.<AppCompatTextView>castView(view, R.id.tv_class_desc, "field 'tv_class_desc'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<AppCompatTextView>castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait' and method 'click'");
    target.iv_portrait = finder.<ImageView>castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    // The same click method serves all four views, and the debouncing base class filters rapid
    // repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_view, "field 'follow_view' and method 'click'");
    target.follow_view = finder.<FollowView>castView(view, R.id.follow_view, "field 'follow_view'");
    // This listener is replaced later when the fragment's showFollow or showUnFollow sets its own
    // click handler on follow_view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.<AdvancedWebView>castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_price_num, "field 'tv_price_num'");
    target.tv_price_num = finder.<AppCompatTextView>castView(view, R.id.tv_price_num, "field 'tv_price_num'");
    // The reward and more views are only made clickable. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_reward, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.pl = null;
    target.tv_class_title = null;
    target.tv_class_desc = null;
    target.tv_name = null;
    target.iv_portrait = null;
    target.follow_view = null;
    target.webView = null;
    target.tv_price_num = null;
  }
}
