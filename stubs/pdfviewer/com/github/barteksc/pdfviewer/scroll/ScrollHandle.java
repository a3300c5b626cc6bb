/*
 * Stand-in for barteksc's AndroidPdfViewer (com.github.barteksc.pdfviewer.scroll) ScrollHandle: a
 * view laid over the PDFView that follows the scroll position and shows the page number.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    /** position: 0 at the top of the document to 1 at the bottom. */
    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
