/*
 * Binds MyTFragment's fields to the views in its layout. It routes clicks on the sort, delete and
 * floating class button views to the fragment's single click method, which gets the clicked view
 * so it can branch on its id. Every lookup uses findRequiredView, so a missing id fails binding
 * with the quoted text naming the field or method. Clicks pass through DebouncingOnClickListener,
 * which drops repeat clicks that arrive before the previous one has been handled. unbind nulls the
 * seven fields.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.search.WkzjSearchView;

public class MyTFragment$$ViewBinder<T extends MyTFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tv_empty_tips'");
    target.tv_empty_tips = finder.castView(view, R.id.tv_empty_tips, "field 'tv_empty_tips'");
    view = finder.findRequiredView(source, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    target.ll_edit_bottom = finder.castView(view, R.id.ll_edit_bottom, "field 'll_edit_bottom'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tv_sort' and method 'click'");
    target.tv_sort = finder.castView(view, R.id.tv_sort, "field 'tv_sort'");
    // All three listeners call the same method, so click must tell the views apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'click'");
    target.tv_delete = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    // Looked up only to attach the listener; no field on the target holds this view.
    view = finder.findRequiredView(source, R.id.class_float_btn, "method 'click'");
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
    target.ll_empty = null;
    target.tv_empty_tips = null;
    target.ll_edit_bottom = null;
    target.tv_sort = null;
    target.tv_delete = null;
    target.searchView = null;
  }
}
