/*
 * Connects ScanPdfActivity's title bar and PDF viewer fields to the views with ids ntb and pdfView
 * when bind runs, and clears both fields in unbind.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class ScanPdfActivity$$ViewBinder<T extends ScanPdfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails bind with an error naming the field when the id is absent from the
    // layout.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.pdfView, "field 'pdfView'");
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.pdfView = null;
  }
}
