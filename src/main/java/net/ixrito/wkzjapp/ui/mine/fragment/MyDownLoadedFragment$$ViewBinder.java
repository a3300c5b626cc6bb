/*
 * Binds the lv ListView of a MyDownLoadedFragment from its inflated layout, failing through
 * findRequiredView when the id is missing, and sets the field back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class MyDownLoadedFragment$$ViewBinder<T extends net.ixrito.wkzjapp.ui.mine.fragment.MyDownLoadedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = (ListView) finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    target.lv = null;
  }
}
