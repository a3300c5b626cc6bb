/*
 * Connects the fragment's two bound views. bind looks up R.id.ir and R.id.empty_view in the source
 * and assigns them to the target's fields. unbind nulls both fields so the fragment stops holding
 * the views.
 */
package net.ixrito.wkzjapp.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.view.EmptyView;

public class ClassTinyClassFragment$$ViewBinder<T extends ClassTinyClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error findRequiredView raises when the
    // id is absent.
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = finder.castView(view, R.id.ir, "field 'ir'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
  }

  @Override public void unbind(T target) {
    target.ir = null;
    target.emptyView = null;
  }
}
