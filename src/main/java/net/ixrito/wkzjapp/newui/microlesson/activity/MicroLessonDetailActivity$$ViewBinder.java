/*
 * Looks up the title bar, the recycler list and the progress frame by id in a
 * MicroLessonDetailActivity layout and stores them in its tb, xr and pfl fields. unbind sets all
 * three back to null. No click handlers are attached, and a missing id makes bind fail with the
 * quoted field name.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class MicroLessonDetailActivity$$ViewBinder<T extends MicroLessonDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
  }

  @Override
  public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
  }
}
