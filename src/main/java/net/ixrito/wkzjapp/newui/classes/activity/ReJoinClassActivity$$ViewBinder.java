/*
 * Connects the three view fields of ReJoinClassActivity to their layout views and lets them go
 * again. bind finds each id in the source, casts the view to the field's type and assigns it, and
 * unbind sets the same three fields back to null.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.widegt.etittext.ClearEditText;

public class ReJoinClassActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when a required view is
    // absent.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.et_search = null;
    target.ir = null;
  }
}
