/*
 * Attaches the fragment's views once its layout is inflated: each required view is looked up by id
 * in the source, cast where needed, and stored in the matching fragment field. The scan icon and
 * the search row get debounced click listeners that both forward to the fragment's click method,
 * which tells them apart by view id. unbind clears the four view fields.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.ixrito.wkzjapp.R;

public class TinyClassFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.main.fragment.TinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent from the
    // layout, so a missing view fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // No cast is needed because the field is declared as a plain View.
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.iv_scan, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_search, "method 'click'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  /**
   * Nulling the fields drops view references after the view is torn down; listeners stay on the
   * views themselves.
   */
  @Override
  public void unbind(T target) {
    target.rv = null;
    target.refreshLayout = null;
    target.fake_status_bar = null;
    target.ll_search = null;
  }
}
