/*
 * Connects the downloading screen's views to MyDownLoadingFragment. bind looks up the list and the
 * header label, failing if either id is missing, and sends taps on both header buttons to the
 * fragment's click; unbind clears the two view fields.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class MyDownLoadingFragment$$ViewBinder<T extends MyDownLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.tv_download_all, "field 'tv_download_all'");
    target.tv_download_all = finder.castView(view, R.id.tv_download_all, "field 'tv_download_all'");
    view = finder.findRequiredView(source, R.id.fl_download_all, "method 'click'");
    // DebouncingOnClickListener collapses rapid repeated taps so that only one reaches click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_clear_all, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared here; the click listeners stay attached to their views.
    target.lv = null;
    target.tv_download_all = null;
  }
}
