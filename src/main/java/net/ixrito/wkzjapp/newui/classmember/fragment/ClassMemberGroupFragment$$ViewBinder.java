/*
 * Copies the XRecyclerView and progress layout with ids xr and pl from the inflated source into
 * the fragment's fields. unbind clears them. findRequiredView fails when an id is missing, so the
 * layout must contain both.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.wkzjapp.R;

public class ClassMemberGroupFragment$$ViewBinder<T extends ClassMemberGroupFragment> implements ButterKnife.ViewBinder<T> {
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
    // Dropping the references stops the fragment from holding views of a layout that is gone.
    target.xr = null;
    target.pl = null;
  }
}
