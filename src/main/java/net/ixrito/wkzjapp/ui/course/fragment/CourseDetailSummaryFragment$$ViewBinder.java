/*
 * Binds the summary fragment's progress layout, title, description, author name, portrait, follow
 * view, web view and price text by view id, failing if any id is missing. The portrait also gets a
 * debouncing click listener that forwards to the fragment's click method. unbind nulls every bound
 * field.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.follow.FollowView;
import net.ixrito.wkzjapp.widegt.webview.AdvancedWebView;

public class CourseDetailSummaryFragment$$ViewBinder<T extends CourseDetailSummaryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The debouncing listener filters rapid repeated taps before forwarding the view to click, so
    // a burst of taps does not open several screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.follow_view, "field 'follow_view'");
    target.follow_view = finder.castView(view, R.id.follow_view, "field 'follow_view'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_price_num, "field 'tv_price_num'");
    target.tv_price_num = finder.castView(view, R.id.tv_price_num, "field 'tv_price_num'");
  }

  /**
   * Releases each view set in bind, so the fragment keeps no view references after its layout is
   * destroyed.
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
