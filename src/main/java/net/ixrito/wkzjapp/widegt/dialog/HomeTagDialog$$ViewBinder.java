/*
 * Binds HomeTagDialog's views by id. bind stores rv_dl and ll_dl in the target's fields and sends
 * clicks on tv_complete and tv_reset to target.click through debouncing listeners. unbind clears
 * the two fields.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class HomeTagDialog$$ViewBinder<T extends HomeTagDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.rv_dl, "field 'rv_dl'");
    target.rv_dl = finder.castView(view, R.id.rv_dl, "field 'rv_dl'");
    view = finder.findRequiredView(source, R.id.ll_dl, "field 'll_dl'");
    target.ll_dl = finder.castView(view, R.id.ll_dl, "field 'll_dl'");
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * The click listeners stay attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.rv_dl = null;
    target.ll_dl = null;
  }
}
