/*
 * Stands in for the platform's PDF processor with PDFBox on the host. create loads the whole file
 * into a PDDocument that every other method reads, so create must run first and ensurePdfDestroyed
 * ends its use. Page sizes come from each page's crop box in points. renderPage draws a page over
 * the bitmap's existing pixels through the caller's matrix, or a fill-the-bitmap scale when none
 * is given.
 */
package net.ixrito.wkzjapp;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.LoadParams;
import android.graphics.pdf.RenderParams;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The host has no PDFium, which Android's PdfRenderer works through (PdfProcessor); this shadow
 * does PdfProcessor's part with PDFBox, as a device would: page count, page sizes in points, and
 * pages drawn into a bitmap through the caller's matrix.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
public class ShadowPdfProcessor {

    /**
     * Set by create and cleared by ensurePdfDestroyed. The page methods dereference it, so calling
     * them outside that window throws.
     */
    private PDDocument document;

    /**
     * Replaces the platform constructor with one that does nothing.
     */
    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void create(ParcelFileDescriptor input, LoadParams params) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        FileInputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[8192];
        // Reads the whole descriptor into memory in 8 KB steps, stopping when read returns no
        // bytes.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        document = Loader.loadPDF(bytes.toByteArray());
    }

    @Implementation
    protected int getNumPages() {
        return document.getNumberOfPages();
    }

    @Implementation
    protected int getPageWidth(int page) {
        // The width is truncated to whole points. For example, 595.3 becomes 595.
        return (int) box(page).getWidth();
    }

    @Implementation
    protected int getPageHeight(int page) {
        return (int) box(page).getHeight();
    }

    @Implementation
    protected void renderPage(int page, Bitmap bitmap, Rect clip, Matrix transform, RenderParams params,
                              boolean renderFormFields) throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = transform;
        if (matrix == null) {
            matrix = new Matrix();
            // For example, a 612 × 792 point page in a 306 × 396 bitmap gives a scale of 0.5 on
            // both axes.
            matrix.setScale(width / box(page).getWidth(), height / box(page).getHeight());
        }
        float[] m = new float[9];
        // The values are row-major, while AffineTransform takes them column by column: scaleX,
        // skewY, skewX, scaleY, transX, transY.
        matrix.getValues(m);
        int[] pixels = new int[width * height];
        // The bitmap's current pixels are copied in so the page is drawn over them.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        Graphics2D g = image.createGraphics();
        // PDFBox clears the page to the background colour first: paper white, as PDFium shows it.
        g.setBackground(Color.WHITE);
        g.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
                m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
        // Scale 1 leaves the matrix alone to map points to pixels.
        new PDFRenderer(document).renderPageToGraphics(page, g, 1f);
        g.dispose();
        image.getRGB(0, 0, width, height, pixels, 0, width);
        // Copies the drawn pixels back into the caller's bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Does nothing here.
     */
    @Implementation
    protected void retainPage(int page) {
    }

    /**
     * Does nothing here.
     */
    @Implementation
    protected void releasePage(int page) {
    }

    @Implementation
    protected void ensurePdfDestroyed() throws IOException {
        // The null check makes repeated calls harmless.
        if (document != null) {
            document.close();
            document = null;
        }
    }

    private PDRectangle box(int page) {
        // The page index is zero-based, as PDFBox's getPage expects.
        return document.getPage(page).getCropBox();
    }
}
