/*
 * Shows a bitmap, framed with an outline and handles while editable, and resizes it when its
 * bottom-right corner is dragged. initialize must run first, since it creates the paint, the
 * offscreen cache and the rectangles that every later call uses. draw renders into the cache, and
 * onDraw only scales the cache into dst. moveTo changes the layout size and dst, and the resize
 * listener fires when a bottom-right drag ends.
 */
package net.calritix.vvview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** 
 *@Description (VVTag_ROWTag) 
 */
public class ROWTag extends View {
	private boolean editable;
	private boolean resizable = true;

	private Bitmap tagBitmap;
	private Paint paint;

	/**
	 * Fixed offscreen image, 300 by 300, that onDraw scales from src into dst, so a size change
	 * needs no redraw of it, only an edit-state change does.
	 */
	private Bitmap cacheBitmap;
	private Canvas cacheCanvas;
	private Rect src;
	private Rect dst;

	private int inCorner = -1;
	private float mLastTouchX;
	private float mLastTouchY;

	private static final int BASESIZE = 100;
	private static final int TOUCHSIZE = 10;

	public interface OnResizeListener {
		public void onResize();
	}
	public OnResizeListener onResizeListener;

	public ROWTag(Context context) {
		this(context, null);
	}

	public ROWTag(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initialize(Bitmap bitmap, int width, int height, boolean editable) {
		this.editable = editable;

		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, height);
		this.setLayoutParams(layoutParam);

		this.tagBitmap = bitmap;

		paint = new Paint();
		paint.setColor(Color.parseColor("#10A0FA"));

		// The cache is drawn at three times BASESIZE with handles three times TOUCHSIZE, so the
		// handles keep their proportion to the image when scaled into dst.
		int cacheSize = BASESIZE * 3;
		cacheBitmap = Bitmap.createBitmap(cacheSize, cacheSize, Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cacheBitmap);

		src = new Rect(0, 0, cacheBitmap.getWidth(), cacheBitmap.getHeight());
		dst = new Rect(0, 0, width, height);

		draw(cacheSize, cacheSize, TOUCHSIZE * 3);
	}

	public void updateUI(int width, int height, boolean editable) {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(width, height);
		this.setLayoutParams(layoutParam);

		dst.right = width;
		dst.bottom = height;
		// Only an edit-state change alters the cache content; a size change just needs the new
		// dst, and invalidate repaints with it.
		if (this.editable != editable) {
			this.editable = editable;
			int cacheSize = BASESIZE * 3;
			draw(cacheSize, cacheSize, TOUCHSIZE * 3);
		} else {
			invalidate();
		}
	}

	/**
	 * Example with 300, 300, 30: stroke width 10, image in (33,33)-(267,267), outline at
	 * (15,15)-(285,285), top-left handle (0,0)-(30,30), top-centre handle (135,0)-(165,30); seven
	 * handles are filled, none at bottom centre.
	 */
	private void draw(int width, int height, int touchSize) {
		// The cache is reused, so without clearing, the old handles would stay visible after
		// leaving edit mode.
		cacheBitmap.eraseColor(Color.TRANSPARENT);

		paint.setStrokeWidth(touchSize / 3);
		paint.setStyle(Paint.Style.STROKE);

		Rect src = new Rect(0, 0, tagBitmap.getWidth(), tagBitmap.getHeight());
		Rect dst = new Rect(touchSize + 3, touchSize + 3, width - touchSize - 3, height - touchSize - 3);
		cacheCanvas.drawBitmap(tagBitmap, src, dst, paint);

		if (editable) {
			Rect bg = new Rect(touchSize / 2, touchSize / 2, width - touchSize / 2, height - touchSize / 2);
			cacheCanvas.drawRect(bg, paint);

			paint.setStyle(Paint.Style.FILL);

			Rect tl = new Rect(0, 0, touchSize, touchSize);
			cacheCanvas.drawRect(tl, paint);

			Rect tc = new Rect(width / 2 - touchSize / 2, 0, width / 2 + touchSize / 2, touchSize);
			cacheCanvas.drawRect(tc, paint);

			Rect tr = new Rect(width - touchSize, 0, width, touchSize);
			cacheCanvas.drawRect(tr, paint);

			Rect ml = new Rect(0, height / 2 - touchSize / 2, touchSize, height / 2 + touchSize / 2);
			cacheCanvas.drawRect(ml, paint);

			Rect mr = new Rect(width - touchSize, height / 2 - touchSize / 2, width, height / 2 + touchSize / 2);
			cacheCanvas.drawRect(mr, paint);

			Rect bl = new Rect(0, height - touchSize, touchSize, height);
			cacheCanvas.drawRect(bl, paint);

			Rect br = new Rect(width - touchSize, height - touchSize, width, height);
			cacheCanvas.drawRect(br, paint);
		}

		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (cacheBitmap != null)
			canvas.drawBitmap(cacheBitmap, src, dst, paint);
	}

	public void destroy() {
		cacheBitmap.recycle();
		cacheBitmap = null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isTouch = false;
		// Returning false on ACTION_DOWN, as happens when the press is outside the bottom-right
		// zone, means the framework sends no more events of that gesture to this view.
		if (editable && resizable) {

			final float x, y;

			int pointerIndex = 0;
			x = event.getX(pointerIndex);
			y = event.getY(pointerIndex);

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				mLastTouchX = x;
				mLastTouchY = y;
				inCorner = inCorner(x, y);
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				final float dx = x - mLastTouchX;
				final float dy = y - mLastTouchY;

				moveTo(dx, dy);
				mLastTouchX = x;
				mLastTouchY = y;
				break;
			}

			case MotionEvent.ACTION_UP: {
				if (onResizeListener != null && inCorner == 2) {
					onResizeListener.onResize();
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL: {
				break;
			}
			}

			if (inCorner == 2)
				isTouch = true;
		}

		return isTouch;
	}

	/**
	 * With a bottom-right grab, width and height both become width plus dx. A step reaching 100 or
	 * less while shrinking, or 500 or more while growing, is dropped: width 102 with dx -5 gives
	 * 97, so the size stays 102.
	 */
	private void moveTo(float dx, float dy) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();

		float newWidth = layoutParams.width;
		float newHeight = layoutParams.height;

		// only the bottom-right corner resizes, keeping the tag square
		if (inCorner == 2) {
			newWidth = newHeight = newWidth + dx;
		}

		if ((newWidth <= BASESIZE && dx < 0) || (newWidth >= BASESIZE * 5 && dx > 0))
			return;

		layoutParams.width = (int) newWidth;
		layoutParams.height = (int) newHeight;

		this.setLayoutParams(layoutParams);

		dst.right = (int) newWidth;
		dst.bottom = (int) newHeight;
	}

	/**
	 * Hit zones are squares of side t = width/8, at least 42. On a 200 by 200 view t is 25, raised
	 * to 42; a touch at (170,180) is 30 and 20 from the right and bottom edges, so it returns 2.
	 * On a small view zones overlap and the first match wins.
	 */
	private int inCorner(float x, float y) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.getLayoutParams();
		float width = layoutParams.width;
		float height = layoutParams.height;

		float t = width / 8;
		if (t < TOUCHSIZE * 4 + 2)
			t = TOUCHSIZE * 4 + 2;

		if (x < t && y < t) {
			return 0;
		} else if (width - x < t && y < t) {
			return 1;
		} else if (width - x < t && height - y < t) {
			return 2;
		} else if (x < t && height - y < t) {
			return 3;
		}

		return -1;
	}

	public void setOnResizeListener(OnResizeListener listener) {
		onResizeListener = listener;
	}
}
