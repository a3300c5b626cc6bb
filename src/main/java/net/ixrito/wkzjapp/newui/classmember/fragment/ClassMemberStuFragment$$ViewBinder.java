/*
 * Looks up the views with ids xr and pf in the given source through the finder, casts them and
 * stores them on the target fragment; unbind sets both fields back to null.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class ClassMemberStuFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberStuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pf, "field 'pf'");
    target.pf = finder.castView(view, R.id.pf, "field 'pf'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
    target.pf = null;
  }
}
