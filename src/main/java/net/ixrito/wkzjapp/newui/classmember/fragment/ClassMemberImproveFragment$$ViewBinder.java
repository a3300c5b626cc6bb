/*
 * Assigns the views with ids xr and pl from the inflated source to the fragment's XRecyclerView
 * and progress-layout fields, and nulls both on unbind. findRequiredView fails if either id is
 * missing from the layout.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ClassMemberImproveFragment$$ViewBinder<T extends ClassMemberImproveFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
    target.pl = finder.castView(view, R.id.pl, "field 'pl'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pl = null;
  }
}
