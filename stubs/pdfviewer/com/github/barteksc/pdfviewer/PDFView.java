/*
 * Stand-in for barteksc's AndroidPdfViewer (com.github.barteksc.pdfviewer) PDFView: shows the pages
 * of a PDF file one under another, fitted to the view's width, scrolled by dragging and flinging,
 * with an optional ScrollHandle. Pages are rendered by Android's own PdfRenderer (a few kept in a
 * cache).
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.support.v4.util.LruCache;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;

/**
 * AndroidPdfViewer opens the document on a background task and renders page parts on a worker
 * thread. This stub opens the file inside load() and renders whole pages on the UI thread during
 * onDraw.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    private static final int SPACING_DP = 4;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final LruCache<Integer, Bitmap> pageCache = new LruCache<Integer, Bitmap>(4);
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private float[] pageHeights = new float[0];
    private float[] pageRatios = new float[0];
    private float currentYOffset;
    private float zoom = 1f;
    private int spacing;
    private boolean initiallyRendered;
    private OnRenderListener onRenderListener;
    private ScrollHandle scrollHandle;
    private int lastPage = -1;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A fixed 4 dp gap between pages. In AndroidPdfViewer pages have no gap unless spacing is
        // set through its Configurator.
        spacing = (int) (SPACING_DP * getResources().getDisplayMetrics().density);
        scroller = new OverScroller(context);
        // Only vertical drags and flings are handled. There is no pinch or double-tap zoom, both
        // of which AndroidPdfViewer enables by default, so zoom stays 1.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moveTo(currentYOffset - distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int maxScroll = (int) Math.max(0, documentHeight() - getHeight());
                scroller.fling(0, (int) -currentYOffset, 0, (int) -velocityY, 0, 0, 0, maxScroll);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Scales the pages so each fills the view's width (the default). */
    public void fitToWidth() {
        zoom = 1f;
        pageCache.evictAll();
        moveTo(currentYOffset);
    }

    /** Vertical offset of the document, 0 at the top and negative as it scrolls down. */
    public float getCurrentYOffset() {
        return currentYOffset;
    }

    public int getPageCount() {
        return pageHeights.length;
    }

    public int getCurrentPage() {
        return Math.max(0, lastPage);
    }

    /** Scrolls to a fraction of the document, 0 the top to 1 the bottom. */
    public void setPositionOffset(float progress) {
        moveTo(-progress * Math.max(0, documentHeight() - getHeight()));
    }

    public float getPositionOffset() {
        float range = documentHeight() - getHeight();
        return range <= 0 ? 0 : Math.max(0, Math.min(1, -currentYOffset / range));
    }

    public void recycle() {
        pageCache.evictAll();
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                // already closed
            }
            descriptor = null;
        }
        pageHeights = new float[0];
        pageRatios = new float[0];
    }

    private void load(File file, OnRenderListener listener, ScrollHandle handle) {
        recycle();
        this.onRenderListener = listener;
        this.initiallyRendered = false;
        this.currentYOffset = 0;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            // A file that cannot be opened is only logged, and the view stays empty. This
            // Configurator has no error listener like AndroidPdfViewer's onError.
            Log.e(TAG, "Cannot open " + file, e);
            recycle();
            return;
        }
        int count = renderer.getPageCount();
        pageRatios = new float[count];
        pageHeights = new float[count];
        for (int i = 0; i < count; i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            pageRatios[i] = page.getHeight() / (float) page.getWidth();
            page.close();
        }
        if (handle != null) {
            scrollHandle = handle;
            handle.setupLayout(this);
        }
        requestLayout();
        invalidate();
    }

    private float pageWidth() {
        return getWidth() * zoom;
    }

    private float documentHeight() {
        float height = 0;
        for (int i = 0; i < pageRatios.length; i++) {
            pageHeights[i] = pageWidth() * pageRatios[i];
            height += pageHeights[i] + (i > 0 ? spacing : 0);
        }
        return height;
    }

    private void moveTo(float offset) {
        float min = Math.min(0, getHeight() - documentHeight());
        currentYOffset = Math.max(min, Math.min(0, offset));
        if (scrollHandle != null) {
            scrollHandle.setScroll(getPositionOffset());
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if ((event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
                && scrollHandle != null) {
            scrollHandle.hideDelayed();
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveTo(-scroller.getCurrY());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        pageCache.evictAll();
        moveTo(currentYOffset);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (renderer == null || getWidth() == 0 || pageRatios.length == 0) {
            return;
        }
        documentHeight();
        float top = currentYOffset;
        int firstVisible = -1;
        for (int i = 0; i < pageRatios.length; i++) {
            float bottom = top + pageHeights[i];
            if (bottom >= 0 && top <= getHeight()) {
                if (firstVisible < 0) {
                    firstVisible = i;
                }
                Bitmap bitmap = pageBitmap(i);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, top, paint);
                }
            }
            top = bottom + spacing;
        }
        if (firstVisible >= 0 && firstVisible != lastPage) {
            lastPage = firstVisible;
            if (scrollHandle != null) {
                scrollHandle.setPageNum(firstVisible + 1);
            }
        }
        if (!initiallyRendered) {
            initiallyRendered = true;
            if (onRenderListener != null) {
                onRenderListener.onInitiallyRendered(pageRatios.length, pageWidth(), pageHeights[0]);
            }
        }
    }

    private Bitmap pageBitmap(int index) {
        Bitmap bitmap = pageCache.get(index);
        int width = Math.max(1, (int) pageWidth());
        int height = Math.max(1, (int) pageHeights[index]);
        if (bitmap != null && bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            PdfRenderer.Page page = renderer.openPage(index);
            Matrix matrix = new Matrix();
            matrix.postScale(width / (float) page.getWidth(), height / (float) page.getHeight());
            page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            pageCache.put(index, bitmap);
            return bitmap;
        } catch (RuntimeException e) {
            Log.e(TAG, "Cannot render page " + index, e);
            return null;
        }
    }

    /** Collects the options of a document to show, then load() shows it. */
    public class Configurator {
        private final File file;
        private OnRenderListener onRenderListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public void load() {
            PDFView.this.load(file, onRenderListener, scrollHandle);
        }
    }
}
