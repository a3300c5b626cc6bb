/*
 * Connects NewScanPdfActivity's five view fields to the views with the matching ids in the given
 * source when bind runs, and sets them back to null when unbind runs. The activity's null checks
 * on its views rely on that cleanup.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class NewScanPdfActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.other.activity.NewScanPdfActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    // castView then converts the view to the field's declared type, so a type mismatch also fails
    // here rather than later.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'll_loading'");
    target.ll_loading = finder.castView(view, R.id.ll_loading, "field 'll_loading'");
  }

  /**
   * Only the references are cleared here. Callbacks that outlive the screen must therefore check
   * these fields for null before use.
   */
  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.pdfView = null;
    target.progress = null;
    target.tv_tips = null;
    target.ll_loading = null;
  }
}
