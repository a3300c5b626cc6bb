/*
 * Connects each ScanPdfActivity view field to the view with the matching id and later clears them.
 * bind looks every id up in the given source through the Finder, which throws with the quoted
 * field description when a view is missing, then casts the view to the field's declared type.
 * unbind sets the same thirteen fields back to null. The screen's code checks some of these fields
 * for null for that reason.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class ScanPdfActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.other.activity.ScanPdfActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair first requires the view to exist, then assigns it with a cast. A layout lacking any
   * of these ids fails here, before the activity uses its fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The id tv_resource_title fills the field tv_title. The description string names the field,
    // not the id, so an error message points at tv_title.
    view = finder.findRequiredView(source, R.id.tv_resource_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_resource_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_scan, "field 'tv_scan'");
    target.tv_scan = finder.castView(view, R.id.tv_scan, "field 'tv_scan'");
    view = finder.findRequiredView(source, R.id.iv_favorite, "field 'iv_favorite'");
    target.iv_favorite = finder.castView(view, R.id.iv_favorite, "field 'iv_favorite'");
  }

  /**
   * Clears all thirteen fields that bind set, so the target no longer holds its views after this
   * call.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.pdfView = null;
    target.progress = null;
    target.tv_tips = null;
    target.ll_loading = null;
    target.tv_title = null;
    target.tv_subject = null;
    target.tv_desc = null;
    target.iv_logo = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_scan = null;
    target.iv_favorite = null;
  }
}
