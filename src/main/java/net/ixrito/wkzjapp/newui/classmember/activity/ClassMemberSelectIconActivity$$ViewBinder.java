/*
 * Binds the title bar, progress layout and list of ClassMemberSelectIconActivity to its fields by
 * id, and nulls them on unbind; binding has to finish before initView configures tb.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassMemberSelectIconActivity$$ViewBinder<T extends ClassMemberSelectIconActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if any of the three ids is missing from the inflated layout, so a
    // layout change here must keep tb, pfl and xr.
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    // The fields are null after this, so no callback may touch them once unbind has run.
    target.tb = null;
    target.pfl = null;
    target.xr = null;
  }
}
