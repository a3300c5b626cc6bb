/*
 * Renders PDF pages with Pdfium into bitmaps shown in one ImageView, and caches them in an LRU
 * cache keyed by file, page and bitmap config. init opens the file and writes the page count and
 * the first page's size into the shared PdfParams. load shows a page and queues its two neighbours
 * on a single background thread. Rendering, init and reset are synchronized on the instance, so
 * preloads never overlap opening or closing the document. translate and setShowSize move and size
 * the view through a CustomAnimation and its layout params.
 */
package wkb.core2.canvas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.ParcelFileDescriptor;
import android.support.v4.util.LruCache;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ixrono.utils.common.CustomAnimation;

import wkb.core2.WkbCore;

public class ImagePdf {

	private File pdfFile = null;
	private ParcelFileDescriptor mPfd = null;
	private PdfiumCore mPdfCore = null;
	private PdfDocument mPdfDoc = null;
	private LruCache<String, Bitmap> memoryCache;
	private Pdf.PdfParams pdfParams;
	private ImageView mImageView;
	private volatile Bitmap mShownBitmap = null;

	private ExecutorService preLoadPageWorker =  null;

	public ImagePdf(Context context, Pdf.PdfParams pdfParams) {
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.FIT_START);
		this.pdfParams = pdfParams;
		preLoadPageWorker =   Executors.newSingleThreadExecutor();
		// Cache budget is a quarter of the maximum heap in bytes, and sizeOf counts bytes per
		// bitmap, so a 256 MB heap allows up to 64 MB of rendered pages.
		final int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
		final int cacheSize = maxMemory / 4;
		memoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// Only evicted bitmaps that are not on screen are recycled; bitmaps replaced by put
				// or removed directly are left alone.
				if (evicted && oldValue != null && oldValue != mShownBitmap && !oldValue.isRecycled()) {
					oldValue.recycle();
				}
			}
		};
		customAnimation = new CustomAnimation();
	}

	public synchronized void init(final File pdf) throws Exception{
		pdfFile = pdf;

		mPfd = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
		mPdfCore = new PdfiumCore(WkbCore.INSTANCE.getContext());
		mPdfDoc = mPdfCore.newDocument(mPfd);
		// init must run before load, since the page-count bounds and the document used for
		// rendering come from here; only page 0 is measured for realWidth, realHeight and
		// aspectRatio.
		pdfParams.totalPage = mPdfCore.getPageCount(mPdfDoc);
		mPdfCore.openPage(mPdfDoc, 0);
		pdfParams.realWidth = mPdfCore.getPageWidth(mPdfDoc, 0);
		pdfParams.realHeight = mPdfCore.getPageHeight(mPdfDoc, 0);
		pdfParams.aspectRatio = (float) pdfParams.realWidth / (float) pdfParams.realHeight;
		customAnimation.clearMatrix();
	}

	public void load(final int pageNum) {

		Bitmap bitmap = loadPageIfNeed(pageNum);


		// mShownBitmap is volatile because the eviction callback can run on the preload thread
		// during put and must see which bitmap is on screen so it skips it.
		mShownBitmap = bitmap;
		mImageView.setImageBitmap(bitmap);

		// 预加载相邻页
		preLoadPageWorker.submit(new Runnable() {
			@Override
			public void run() {
				loadPageIfNeed(pageNum + 1);
				loadPageIfNeed(pageNum - 1);
			}
		});

	}


	public Bitmap loadPdfPageBitmap(int pageNum) {
		return loadPageIfNeed(pageNum);
	}

	public Bitmap loadPdfPageBitmap(int pageNum,Bitmap.Config config) {
		return loadPageIfNeed(pageNum,config);
	}

	public ImageView getImageView() {
		return mImageView;
	}

	private synchronized Bitmap loadPageIfNeed(int pageNum,Bitmap.Config config) {
		// The key joins file name, page number and config ordinal as text, e.g. page 3 gives the
		// name, then 3, then the ordinal; a cached bitmap that was recycled is rendered again.
		Bitmap bitmap = memoryCache.get(pdfFile.getName() + pageNum + config.ordinal());
		if (bitmap == null || bitmap.isRecycled()) {
			if (pageNum < 0 || pageNum >= pdfParams.totalPage) {
				return null;
			}
			mPdfCore.openPage(mPdfDoc, pageNum);
			// Pages render at the current showWidth and showHeight, and createBitmap throws if
			// either is zero or less; cached bitmaps keep the size they were rendered at.
			int mw = pdfParams.showWidth;
			int mh = pdfParams.showHeight;
			bitmap = Bitmap.createBitmap(mw, mh,config);
			mPdfCore.renderPageBitmap(mPdfDoc, bitmap, pageNum, 0, 0, mw, mh);
			memoryCache.put(pdfFile.getName() + pageNum + config.ordinal(), bitmap);

		}
		return bitmap;
	}

	private Bitmap loadPageIfNeed(int pageNum) {
		return loadPageIfNeed(pageNum, Bitmap.Config.ARGB_8888);
	}

	public File getFile() {
		return pdfFile;
	}

	public synchronized void reset() {
		if (mPdfCore != null && mPdfDoc != null) {
			mPdfCore.closeDocument(mPdfDoc);
			mPdfCore = null;
		}
		if (mPfd != null) {
			try {
				mPfd.close();
				mPfd = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		pdfFile = null;
		// evictAll reports each entry as evicted, so every cached bitmap except the one on screen
		// is recycled.
		memoryCache.evictAll();
	}

	private CustomAnimation customAnimation;

	public void translate(Matrix m,boolean resetSelf) {
		// resetSelf picks resetMatrix over setMatrix; either way the same animation object is then
		// set on the view again.
		if(resetSelf){
			customAnimation.resetMatrix(m);
		}else{
			customAnimation.setMatrix(m);
		}

		mImageView.setAnimation(customAnimation);
	}

	public void setShowSize(int width, int height){
		setShowSize(width,height,0,0);
	}

	public void setShowSize(int width, int height, int topMargin, int leftMargin){
		// The ImageView must already sit in a FrameLayout, because its existing layout params are
		// cast and edited in place.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mImageView.getLayoutParams();
		params.width = width;
		params.height = height;
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		mImageView.setLayoutParams(params);
	}


}
