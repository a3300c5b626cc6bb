/*
 * Binds the live chapter list screen's title bar and recycler view fields from their layout ids on
 * bind, and sets both fields back to null on unbind so the activity no longer holds those views.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class LiveChapterListActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.live.activity.LiveChapterListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated layout, and castView then checks that the found view is of the field's type.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.ir = null;
  }
}
