/*
 * Binds the fragment's xr field to the XRecyclerView with id xr in the given source, and sets that
 * field back to null on unbind.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;

import net.ixrito.wkzjapp.R;

public class MyFavoriteResourceFragment$$ViewBinder<T extends MyFavoriteResourceFragment>
implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // This is a required lookup, so a layout without this id raises an error instead of leaving xr
    // null.
    View view = (View)finder.findRequiredView(source, R.id.xr, "field 'xr'");
    target.xr = ((XRecyclerView)finder.castView(view, R.id.xr, "field 'xr'"));
  }
  
  public void unbind(T target)
  {
    target.xr = null;
  }
}
