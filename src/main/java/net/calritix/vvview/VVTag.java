/*
 * Builds and maintains one on-screen tag from a VVTagParams object shared with the caller, writing
 * position, size and edit mode back into it. Right and wrong types become a vertical stack of
 * close icon, connector bar and ROWTag; audio and video become a row holding a MediaTag1 and a
 * close icon. initUI builds these views on its first call and later only resizes them. translate
 * maps the tag through a matrix and then rebuilds it at the new scale.
 */
package net.calritix.vvview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.calritix.alertdialog.R;

public class VVTag extends MovableView {

	private VVTagParams	params;
	/**
	 * Lets the anonymous resize listener read this view's size, where this would mean the
	 * listener.
	 */
	private View thisView = this;
	private boolean tagEditable;

	private MediaTag1 mediaTag;

	public static float	BASESIZE	= 25;
	/**
	 * Per-tag size unit; starts at the shared default and is re-derived from saved sizes by
	 * updateBaseSize.
	 */
	private float baseSize = BASESIZE;

	public VVTag(Context context) {
		this(context, null);
	}

	public VVTag(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before any other method, since all of them read params; updateBaseSize runs first
	 * so the layout built through editmodel uses the restored unit.
	 */
	public void initialize(VVTagParams params) {
		this.params = params;

		updateBaseSize();
		editmodel(params.editmodel);

		moveListener = new MoveListener() {
			public void onTouch() {
				if (onTouchListener != null) {
					onTouchListener.onToch(params.tagid);
				}
			}

			public void onMove(float left, float top) {
				params.left = left;
				params.top = top;
			}
		};
	}

	public String getTarget() {
		return params.target;
	}

	public void animate(boolean anim) {
		if (mediaTag != null)
			mediaTag.animate(anim);
	}

	public void editmodel(boolean editmodel) {
		params.editmodel = editmodel;
		// Editing needs both the fixed permission and the current mode; the result also switches
		// the inherited drag handling on or off.
		tagEditable = (params.editable && params.editmodel);
		movable = tagEditable;
		initUI(1);
	}

	public void translate(Matrix translateMatrix) {
		float left = params.left;
		float top = params.top;
		float width = params.width;
		float height = params.height;
		// Right and wrong tags move their top down by 1.55 baseSize before mapping and back up
		// after, so the matrix acts on that lower point.
		if (params.type == VVTagParams.VV_RIGHT || params.type == VVTagParams.VV_WRONG) {
			top += baseSize * 1.55f;
		}
		float[] start = { left, top, left + width, top + height };
		float[] result = new float[4];
		translateMatrix.mapPoints(result, start);

		params.left = result[0];
		params.top = result[1];
		if (params.type == VVTagParams.VV_RIGHT || params.type == VVTagParams.VV_WRONG) {
			params.top -= baseSize * 1.55f;
		}

		float newWidth = result[2] - result[0];
		float newHeight = result[3] - result[1];
		// Scale is the ratio of the mapped diagonal to the old one. Example: a 50 by 87.5 tag
		// mapped by a matrix that doubles both axes gets scale 2 and becomes 100 by 175.
		double scale = Math.sqrt(newWidth * newWidth + newHeight * newHeight)
				/ Math.sqrt(params.width * params.width + params.height * params.height);
		Log.d("fff", "newWidth=" + newWidth + "params.width=" + params.width + "scale=" + scale);
		params.width *= scale;
		params.height *= scale;
		initUI(scale);
	}

	private void initUI(double scale) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int) (params.top);
		layoutParams.leftMargin = (int) (params.left);
		this.setLayoutParams(layoutParams);

		switch (params.type) {
		// The empty statements fall through, so right and wrong share one branch and audio and
		// video another; any other type is only repositioned.
		case VVTagParams.VV_RIGHT: ;
		case VVTagParams.VV_WRONG: {
			updateROWTag();
			break;
		}
		case VVTagParams.VV_AUDIO: ;
		case VVTagParams.VV_VIDEO: {
			updateMediaTag(scale);
			break;
		}
		}
	}

	private void updateMediaTag(double scale) {
		// No children means a first build; later calls reuse the views and depend on the order in
		// which initMediaTag added them.
		if (getChildCount() == 0) {
			initMediaTag();
		} else {
			LinearLayout linearLayout = (LinearLayout) this.getChildAt(0);
			LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int) params.width, (int) params.height);
			ImageView imageView = (ImageView) linearLayout.getChildAt(1);
			LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

			linearLayout.setLayoutParams(linearLayoutParams);
			mediaTag = (MediaTag1) linearLayout.getChildAt(0);

			// The media part gets the full width minus 5/8 of the height: height/2 for the close
			// icon plus its height/8 left margin. Negative results are clamped to 0.
			int tagWidth = (int) (params.width - params.height * 5 / 8);
			int tagHeight = (int) (params.height);

			tagWidth = (tagWidth < 0) ? 0 : tagWidth;
			tagHeight = (tagHeight < 0) ? 0 : tagHeight;
			mediaTag.updateUI(params.type, tagWidth, tagHeight);

			imageViewParams.width = (int) (params.height / 2);
			imageViewParams.height = (int) (params.height / 2);
			imageViewParams.leftMargin = (int) (params.height / 8);
			imageView.setLayoutParams(imageViewParams);
			if (tagEditable) {// ==true
				imageView.setVisibility(VISIBLE);
			} else {// ==false
				imageView.setVisibility(INVISIBLE);
			}
		}

	}

	/**
	 * Width 0 or less means no saved size, so defaults of 4.92 by 1.12 baseSize apply: baseSize 25
	 * gives 123 by 28, a media part 105 wide and a 14 by 14 icon with margin 3.
	 */
	private void initMediaTag() {
		if (params.width <= 0) {
			float initWidth = 4.92f;
			float initHeight = 1.12f;
			params.width = (int) (baseSize * initWidth);
			params.height = (int) (baseSize * initHeight);
		}

		this.removeAllViews();

		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				(int) params.height);
		this.addView(linearLayout, linearLayoutParams);

		mediaTag = new MediaTag1(linearLayout.getContext());

		int tagWidth = (int) (params.width - params.height * 5 / 8);
		int tagHeight = (int) (params.height);
		tagWidth = (tagWidth < 0) ? 0 : tagWidth;
		tagHeight = (tagHeight < 0) ? 0 : tagHeight;
		mediaTag.initialize(params.client, params.type, params.text, tagWidth, tagHeight);

		LinearLayout.LayoutParams mediaTagParams = new LinearLayout.LayoutParams(tagWidth, tagHeight);
		mediaTagParams.gravity = Gravity.CENTER_VERTICAL;
		linearLayout.addView(mediaTag, mediaTagParams);

		mediaTag.setOnIconClickListener(new MediaTag1.OnIconClickListener() {
			@Override
			public void onIconClick(int type, boolean res) {
				if (onTagClickListener != null) {
					onTagClickListener.onTagClick(params.tagid, res);
				}
			}
		});

		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.vv_close);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams((int) (params.height / 2), (int) (params.height / 2));
		imageViewParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		imageViewParams.leftMargin = (int) (params.height / 8);
		linearLayout.addView(imageView, imageViewParams);

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onCloseClickListener != null) {
					onCloseClickListener.onCloseClick(params.tagid);
				}
			}
		});

		// INVISIBLE rather than GONE keeps the icon's space, so the row does not shift when edit
		// mode changes.
		if (tagEditable) {// ==true
			imageView.setVisibility(VISIBLE);
		} else {// ==false
			imageView.setVisibility(INVISIBLE);
		}
	}

	private void updateROWTag() {
		if (getChildCount() == 0) {
			initROWTga();
		} else {
			// Children are the close icon, connector and ROWTag in the order initROWTga adds them;
			// width is passed for both sides, keeping the ROWTag square.
			final ROWTag frameObj = (ROWTag) getChildAt(2);
			frameObj.updateUI((int) params.width, (int) params.width, tagEditable);
			ImageView imageView = (ImageView) getChildAt(0);
			TextView textView = (TextView) getChildAt(1);
			if (tagEditable) {// ==true
				imageView.setVisibility(VISIBLE);
				textView.setVisibility(VISIBLE);
			} else {// ==false
				imageView.setVisibility(INVISIBLE);
				textView.setVisibility(INVISIBLE);
			}
		}
	}

	private void initROWTga() {
		// Default height sums the close icon (baseSize), the connector (baseSize/2) and the square
		// ROWTag (2 baseSize): 25 + 12.5 + 50 = 87.5 for baseSize 25.
		if (params.width <= 0) {
			params.width = baseSize * 2;
			params.height = baseSize * 3.5f;
		}

		this.removeAllViews();
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.vv_close);
		LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams((int) (baseSize), (int) (baseSize));
		imageView.setLayoutParams(imageViewParams);
		this.addView(imageView);

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCloseClickListener != null) {
					onCloseClickListener.onCloseClick(params.tagid);
				}
			}
		});

		TextView textView = new TextView(getContext());
		// A bar 3 pixels wide and half a baseSize tall joining the close icon to the ROWTag.
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(3, (int) (baseSize / 2));
		textView.setLayoutParams(textViewParams);
		textView.setBackgroundColor(Color.parseColor("#C6D2E6"));
		this.addView(textView);

		if (tagEditable) {// ==true
			imageView.setVisibility(VISIBLE);
			textView.setVisibility(VISIBLE);
		} else {// ==false
			imageView.setVisibility(INVISIBLE);
			textView.setVisibility(INVISIBLE);
		}

		final ROWTag frameObj = new ROWTag(getContext());

		Bitmap bitmap;
		if (params.type == VVTagParams.VV_RIGHT)
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vv_right);
		else
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.vv_wrong);

		frameObj.initialize(bitmap, (int) params.width, (int) params.width, tagEditable);

		frameObj.setOnResizeListener(new ROWTag.OnResizeListener() {
			@Override
			public void onResize() {
				// Stores this whole view's laid-out size, which includes the icon and connector
				// above the ROWTag, not the ROWTag's own size.
				params.width = thisView.getWidth();
				params.height = thisView.getHeight();
			}
		});

		this.addView(frameObj);
	}

	/**
	 * Inverts the default size formulas: an audio or video height of 56 gives baseSize 50, a right
	 * or wrong width of 50 gives 25. Without a saved width, baseSize keeps its initial value.
	 */
	private void updateBaseSize() {
		if (params.width > 0) {
			switch (params.type) {
			case VVTagParams.VV_AUDIO: ;
			case VVTagParams.VV_VIDEO: {
				baseSize = params.height / 1.12f;
				break;
			}
			case VVTagParams.VV_RIGHT: ;
			case VVTagParams.VV_WRONG: {
				baseSize = params.width / 2;
				break;
			}
			}
		}
	}

	public interface OnTouchListener {
		public void onToch(String tagid);
	}

	private OnTouchListener	onTouchListener;

	public void setOnTouchListener(OnTouchListener listener) {
		this.onTouchListener = listener;
	}

	public interface OnCloseClickListener {
		public void onCloseClick(String tagid);
	}

	private OnCloseClickListener	onCloseClickListener;

	public void setOnCloseClickListener(OnCloseClickListener listener) {
		this.onCloseClickListener = listener;
	}

	public interface OnTagClickListener {
		public void onTagClick(String tagid, boolean res);
	}

	private OnTagClickListener	onTagClickListener;

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.onTagClickListener = listener;
	}

}
