/*
 * Binds the search screen's views into a BaseSearchActivity subclass: it looks up the search box
 * and the list by id, stores them in the target's fields, and sends taps on the cancel and search
 * views to the target's click method. bind must run before those fields are read, and unbind
 * clears only the two fields.
 */
package net.ixrito.wkzjapp.newui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

public class BaseSearchActivity$$ViewBinder<T extends BaseSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so each id
    // here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    // The listener is debounced, so a burst of taps that arrives before it re-enables itself
    // produces a single click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_search = null;
    target.rv = null;
  }
}
