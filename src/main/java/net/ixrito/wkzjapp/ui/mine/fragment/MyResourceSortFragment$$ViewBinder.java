/*
 * Wires a MyResourceSortFragment to its layout: bind finds the ir and pl views by id and casts
 * them into the fragment's fields, and unbind nulls both. No click handlers are set.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class MyResourceSortFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.fragment.MyResourceSortFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
    target.pl = null;
  }
}
