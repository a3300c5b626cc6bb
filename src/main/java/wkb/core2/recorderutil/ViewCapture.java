/*
 * Captures a View on a background thread by drawing it into a new bitmap on each pass. Each bitmap
 * goes to mDelegate with a timestamp relative to setStartTime. Passes are paced to about 62 ms,
 * roughly 16 frames a second. stopCapture clears the loop flag and waits for the thread.
 */
package wkb.core2.recorderutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewCapture {
	private View mRecordView;
	private long mStartTime;
	private boolean mPause;
	private boolean mCapture;
	public ViewCaptureDelegate mDelegate;
	private Thread mThread;

	public ViewCapture() {
	}

	public void setPause(boolean pause) {
		mPause = pause;
	}

	public void setStartTime(long startTime) {
		mStartTime = startTime;
	}

	public void startCaptureView(View view) {
		mRecordView = view;
		mCapture = true;
		mPause = false;
		mThread = new Thread(new Runnable() {
			public void run() {
				while (mCapture) {

					if(mPause)
					{
						try
						{
							Thread.sleep(5);
						}catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					long startTime = System.nanoTime();
					Bitmap bitmap = getMagicDrawingCache(mRecordView);
					if (bitmap != null) {
						long nowTime = System.nanoTime();
						VideoFrame videoFrame = new VideoFrame();
						videoFrame.mBitmap = bitmap;
						videoFrame.mPresentationTime = nowTime - mStartTime;
						mDelegate.viewFrameCaptured(videoFrame);
						// 控制采集间隔约为62毫秒
						long dmsec = 62 - (nowTime - startTime) / 1000000;
						if (dmsec > 0) {
							try {
								Thread.sleep(dmsec);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

				}
			}
		});
		mThread.start();
	}

	void stopCapture() {
		mCapture = false;
		if (mThread != null) {
			try {
				// Waits for the pass in progress to finish before returning.
				mThread.join();
			} catch (Exception e) {
			}
			mThread = null;

		}
	}

	public Bitmap getViewBitmap(View v) {
		Bitmap bitmap = null;
		try {
			v.setDrawingCacheEnabled(true);
			// Copies the cache so the bitmap survives disabling it.
			bitmap = Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Draws the view at its current size into a fresh ARGB bitmap. A zero width or height makes
	 * createBitmap throw, which is caught, and null is returned.
	 */
	private Bitmap getMagicDrawingCache(View view) {
		Bitmap ret = null;
		int screenWidth = view.getWidth();
		int screenHeight = view.getHeight();
		try {
			ret = Bitmap.createBitmap(screenWidth, screenHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(ret);
			view.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
