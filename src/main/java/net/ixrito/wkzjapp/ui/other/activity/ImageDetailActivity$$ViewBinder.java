/*
 * Links ImageDetailActivity's photoView and progressBar fields to views in its layout. bind looks
 * each view up by id through the finder as a required view and casts it to the field's type.
 * unbind sets both fields back to null so the activity no longer holds the views.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.OnCreateViewPhotoView;

public class ImageDetailActivity$$ViewBinder<T extends ImageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_view, "field 'photoView'");
    target.photoView = finder.castView(view, R.id.photo_view, "field 'photoView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.photoView = null;
    target.progressBar = null;
  }
}
