/*
 * Binds the activity's title bar, list and progress frame to its fields by view id, and the
 * finder's required lookup fails if the layout lacks any of the three; unbind clears the same
 * three fields.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;

public class ClassInviteAnswerActivity$$ViewBinder<T extends ClassInviteAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
    view = finder.findRequiredView(source, R.id.pfl, "field 'pfl'");
    target.pfl = finder.castView(view, R.id.pfl, "field 'pfl'");
  }

  /**
   * Clearing the fields stops the target from holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tb = null;
    target.xr = null;
    target.pfl = null;
  }
}
