/*
 * Finds the photo view and progress bar in the image detail layout, requiring both, and assigns
 * them to the fragment. unbind sets them back to null, so later callbacks must check them.
 */
package net.ixrito.wkzjapp.ui.classes.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ImageDetailFragment$$ViewBinder<T extends ImageDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo_view, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.photoView = null;
    target.progressBar = null;
  }
}
