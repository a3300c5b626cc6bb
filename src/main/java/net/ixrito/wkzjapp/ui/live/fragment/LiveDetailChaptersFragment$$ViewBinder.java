/*
 * Wires the chapters fragment to its layout: bind() finds the recycler list and the progress
 * layout by id, failing if either is absent, and casts them into the fragment's fields; unbind()
 * nulls both fields so the fragment holds no views.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class LiveDetailChaptersFragment$$ViewBinder<T extends LiveDetailChaptersFragment> implements ButterKnife.ViewBinder<T> {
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
