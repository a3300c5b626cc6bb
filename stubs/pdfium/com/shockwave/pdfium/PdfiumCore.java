/*
 * Stand-in for barteksc's PdfiumAndroid (com.shockwave.pdfium) PdfiumCore: opens PDF documents,
 * tells page counts and sizes (in pixels at the screen's density) and renders pages into bitmaps.
 * The real one calls native PDFium; this one hands the work to Android's PdfRenderer, which
 * allows one open page per document at a time, so each document is used under its own lock.
 */
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class PdfiumCore {
    private final int densityDpi;

    public PdfiumCore(Context context) {
        densityDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return new PdfDocument(new PdfRenderer(fd), fd);
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (doc) {
            return doc.renderer.getPageCount();
        }
    }

    /** Opens the page for the calls that follow and gives its index. */
    public long openPage(PdfDocument doc, int pageIndex) {
        synchronized (doc) {
            page(doc, pageIndex);
            return pageIndex;
        }
    }

    /**
     * Opens the page when needed, where PdfiumCore gives 0 for a page not opened with openPage
     * first.
     */
    public int getPageWidth(PdfDocument doc, int index) {
        synchronized (doc) {
            return page(doc, index).getWidth() * densityDpi / 72;
        }
    }

    public int getPageHeight(PdfDocument doc, int index) {
        synchronized (doc) {
            return page(doc, index).getHeight() * densityDpi / 72;
        }
    }

    /** Renders the page scaled to drawSizeX x drawSizeY with its top left corner at (startX, startY). */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY) {
        synchronized (doc) {
            PdfRenderer.Page page = page(doc, pageIndex);
            bitmap.eraseColor(Color.WHITE);
            Matrix matrix = new Matrix();
            matrix.postScale(drawSizeX / (float) page.getWidth(), drawSizeY / (float) page.getHeight());
            matrix.postTranslate(startX, startY);
            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        }
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (doc) {
            if (doc.openPage != null) {
                doc.openPage.close();
                doc.openPage = null;
            }
            doc.renderer.close();
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private static PdfRenderer.Page page(PdfDocument doc, int index) {
        if (doc.openPage != null && doc.openPage.getIndex() == index) {
            return doc.openPage;
        }
        if (doc.openPage != null) {
            doc.openPage.close();
        }
        doc.openPage = doc.renderer.openPage(index);
        return doc.openPage;
    }
}
