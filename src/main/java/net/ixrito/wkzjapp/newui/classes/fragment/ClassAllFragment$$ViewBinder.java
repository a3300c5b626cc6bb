/*
 * Ties ClassAllFragment to its layout by storing the view with id xr in target.xr during bind and
 * clearing it again in unbind.
 */
package net.ixrito.wkzjapp.newui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class ClassAllFragment$$ViewBinder<T extends ClassAllFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without xr stops binding with an error naming the field.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.xr = null;
  }
}
