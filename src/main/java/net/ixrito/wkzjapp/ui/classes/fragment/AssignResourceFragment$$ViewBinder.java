/*
 * Wires AssignResourceFragment's views after inflation: bind looks up the required ir and
 * tv_keyword views by id and stores them in the target's fields, then sends debounced clicks on
 * rl_search to target.click. unbind nulls the two view fields.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class AssignResourceFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.fragment.AssignResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.tv_keyword, "field 'tv_keyword'");
    target.tv_keyword = finder.castView(view, R.id.tv_keyword, "field 'tv_keyword'");
    // rl_search only gets a listener and is not kept in a field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.rl_search, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.tv_keyword = null;
  }
}
