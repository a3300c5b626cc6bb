/*
 * Fills and clears the photo_view field of a SeePicFragment: bind looks the view up by id in the
 * source and casts it into the field, and unbind sets the field back to null.
 */
package net.ixrito.wkzjapp.newui.base.seemedia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.luck.picture.lib.photoview.PhotoView;

import net.ixrito.wkzjapp.R;

public class SeePicFragment$$ViewBinder<T extends net.ixrito.wkzjapp.newui.base.seemedia.fragment.SeePicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photo_view'");
    target.photo_view = finder.castView(view, R.id.photo_view, "field 'photo_view'");
  }

  @Override
  public void unbind(T target) {
    target.photo_view = null;
  }
}
