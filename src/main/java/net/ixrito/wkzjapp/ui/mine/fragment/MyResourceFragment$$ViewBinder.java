/*
 * Connects a MyResourceFragment to its layout. bind finds each required view by id and casts it
 * into the fragment field of the same name, and it routes taps on three buttons to the fragment's
 * single click(View) method. unbind later nulls the four view fields, and bind must have run
 * before the fragment reads them.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class MyResourceFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.fragment.MyResourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so every id used here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'click'");
    // The delete, permission and sort buttons all call click(View), so the fragment tells them
    // apart by the view it receives; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_modify_authority, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_sort, "method 'click'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners attached in bind stay on their views.
    target.ir = null;
    target.ll_edit_bottom = null;
    target.pl = null;
    target.searchView = null;
  }
}
