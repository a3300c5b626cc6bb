/*
 * Stores the three cache-size labels from the source in ClearCacheDialog's fields. It attaches a
 * debounced click listener to each of the four buttons (clear internal, clear resources, clear
 * video, cancel), and each forwards to the one click method, which tells them apart by view id.
 * The buttons are not kept as fields, so unbind clears only the three labels and the listeners
 * stay on the views.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClearCacheDialog$$ViewBinder<T extends ClearCacheDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tv_cache'");
    target.tv_cache = finder.castView(view, R.id.tv_cache, "field 'tv_cache'");
    view = finder.findRequiredView(source, R.id.tv_res_cache, "field 'tv_res_cache'");
    target.tv_res_cache = finder.castView(view, R.id.tv_res_cache, "field 'tv_res_cache'");
    view = finder.findRequiredView(source, R.id.tv_video_cache, "field 'tv_video_cache'");
    target.tv_video_cache = finder.castView(view, R.id.tv_video_cache, "field 'tv_video_cache'");
    // This id is looked up only to attach its listener, but findRequiredView still requires it in
    // the layout.
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_clear_res_cache, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_clear_video_cache, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tv_cache = null;
    target.tv_res_cache = null;
    target.tv_video_cache = null;
  }
}
