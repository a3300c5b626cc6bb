/*
 * Binds the fragment's list field to its layout view and clears it on unbind, so the fragment may
 * use xr only between the two calls.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyFavoriteQuestionAnswerFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.fragment.MyFavoriteQuestionAnswerFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks this id, rather
    // than leaving xr null.
    view = finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = finder.castView(view, R.id.xr, "field 'xr'");
  }

  @Override
  public void unbind(T target) {
    target.xr = null;
  }
}
