/*
 * Binds the ir list view of a MyCommentFragment from its inflated layout and sets that field back
 * to null on unbind; findRequiredView makes binding fail when the id is absent.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyCommentFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.fragment.MyCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
    target.ir = (IRecyclerView) finder.castView(view, R.id.ir, "field 'ir'");
  }

  @Override
  public void unbind(T target) {
    target.ir = null;
  }
}
