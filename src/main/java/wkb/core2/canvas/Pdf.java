/*
 * Fronts two document renderers: an image one fed a local file and an animated one shown in a
 * WebView and fed a URL. The latest init call picks the active one. Page loading and bitmaps work
 * only in image mode and otherwise do nothing or return null, while step and page navigation
 * always go to the animated renderer. Display size and reset reach both renderers and translate
 * reaches only the active one. pdfParams is passed to the image renderer at construction.
 */
package wkb.core2.canvas;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.tencent.smtt.sdk.WebView;

import java.io.File;

import wkb.core2.export.ReadyStateChangeListener;
import wkb.core2.export.Type;
import wkb.core2.listener.OnJsCompleteListener;
import wkb.core2.view.MovableFrameLayout;

public class Pdf {

  private ImagePdf mImagePdf;
  private AnimPdf mAnimPdf;

  public PdfParams pdfParams = new PdfParams();

  /**
   * Image mode until init(url, name) is called.
   */
  private Type pdfType = Type.IMAGEPDF;

  public Pdf(MovableFrameLayout mSelectedImage) {
    mImagePdf = new ImagePdf(mSelectedImage.getContext(), pdfParams);
    mAnimPdf = new AnimPdf(mSelectedImage);
  }

  public Type type() {
    return this.pdfType;
  }

  /**
   * The type is set before init, so it stays IMAGEPDF even when init throws.
   */
  public void init(File file) throws Exception {
    pdfType = Type.IMAGEPDF;
    mImagePdf.init(file);
  }

  public void init(String url, String name) {
    pdfType = Type.ANIMPDF;
    mAnimPdf.init(url, name);
  }

  public void load(int pageNumber) {
    if (pdfType == Type.IMAGEPDF) {
      mImagePdf.load(pageNumber);
    }
  }

  public Bitmap loadPdfPageBitmap(int pageNumber) {
    if (pdfType == Type.IMAGEPDF) {
      return mImagePdf.loadPdfPageBitmap(pageNumber);
    }
    return null;
  }

  public Bitmap loadPdfPageBitmap(int pageNumber, Bitmap.Config config) {
    if (pdfType == Type.IMAGEPDF) {
      return mImagePdf.loadPdfPageBitmap(pageNumber, config);
    }
    return null;
  }


  public void nextStep(OnJsCompleteListener onJsCompleteListener) {
    mAnimPdf.nextStep(onJsCompleteListener);
  }

  public void preStep(OnJsCompleteListener onJsCompleteListener) {
    mAnimPdf.preStep(onJsCompleteListener);
  }

  public void toPage(int page, OnJsCompleteListener onJsCompleteListener) {
    mAnimPdf.toPage(page, onJsCompleteListener);
  }


  public ImageView getImageView() {
    return mImagePdf.getImageView();
  }

  public WebView getAnimPPTView() {
    return mAnimPdf.getAnimPPTView();
  }

  public void setShowSize(int showWidth, int showHeight) {
    setShowSize(showWidth, showHeight, 0, 0);
  }

  /**
   * Writes showWidth and showHeight into pdfParams before passing them on.
   */
  public void setShowSize(int showWidth, int showHeight, int marginTop, int marginLeft) {
    pdfParams.showWidth = showWidth;
    pdfParams.showHeight = showHeight;
    mImagePdf.setShowSize(showWidth, showHeight, marginTop, marginLeft);
    mAnimPdf.setShowSize(showWidth, showHeight, marginTop, marginLeft);
  }


  /**
   * Resets both renderers and falls back to image mode.
   */
  public void reset() {
    mImagePdf.reset();
    mAnimPdf.reset();
    pdfType = Type.IMAGEPDF;
  }

  /**
   * An inner class, so instances exist only through a Pdf.
   */
  public class PdfParams {
    public int realWidth;
    public int realHeight;
    public int showWidth;
    public int showHeight;
    public double aspectRatio;
    public int totalPage;
  }


  public File getPdfFile() {
    return mImagePdf.getFile();
  }


  public String getPPTPath() {
    return mAnimPdf.getUrl();
  }

  public void setReadyStateChangeListener(ReadyStateChangeListener listener) {
    mAnimPdf.setReadyStateChangeListener(listener);
  }

  /**
   * Copies the values into a new Matrix, so the renderer gets its own object and not the caller's.
   */
  public void translate(Matrix matrix, boolean isNew) {
    Matrix m = new Matrix();
    m.set(matrix);

    if (pdfType == Type.IMAGEPDF) {
      mImagePdf.translate(m, isNew);
    } else {
      mAnimPdf.translate(m, isNew);
    }

  }

}
