/*
 * Stand-in for barteksc's AndroidPdfViewer (com.github.barteksc.pdfviewer.listener)
 * OnRenderListener: told once the document has been drawn for the first time.
 */
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
