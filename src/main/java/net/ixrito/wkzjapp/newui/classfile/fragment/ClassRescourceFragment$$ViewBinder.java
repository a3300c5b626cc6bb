/*
 * Binds and releases the fragment's two views. bind looks up R.id.pfl and R.id.xr in source,
 * failing if either is absent, and casts them into the fragment's fields. unbind sets both to
 * null, which is why the fragment checks pfl for null before it touches the screen.
 */
package net.ixrito.wkzjapp.newui.classfile.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;

public class ClassRescourceFragment$$ViewBinder<T extends ClassRescourceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = (ProgressFrameLayout) finder.castView(view, R.id.pfl, "field 'pfl'");
    view = (View) finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = (XRecyclerView) finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override public void unbind(T target) {
    target.pfl = null;
    target.xr = null;
  }
}
