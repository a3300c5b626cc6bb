/*
 * Stand-in for barteksc's PdfiumAndroid (com.shockwave.pdfium) PdfDocument: an open PDF document.
 * Holds Android's own PdfRenderer over the file, which does the rendering.
 */
package com.shockwave.pdfium;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

public class PdfDocument {
    final PdfRenderer renderer;
    final ParcelFileDescriptor parcelFileDescriptor;
    PdfRenderer.Page openPage;

    PdfDocument(PdfRenderer renderer, ParcelFileDescriptor parcelFileDescriptor) {
        this.renderer = renderer;
        this.parcelFileDescriptor = parcelFileDescriptor;
    }
}
