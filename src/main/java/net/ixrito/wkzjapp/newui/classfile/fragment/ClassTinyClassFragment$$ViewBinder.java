/*
 * Looks up the fragment's progress layout and list view by id in the inflated layout, casts them,
 * and stores them in its fields. The finder is asked for required views, so a missing id fails
 * during bind. Unbind sets both fields to null so the fragment stops holding the views.
 */
package net.ixrito.wkzjapp.newui.classfile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class ClassTinyClassFragment$$ViewBinder<T extends ClassTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = (ProgressFrameLayout) finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.pfl = null;
    target.xr = null;
  }
}
