package wkb.core.canvas.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

import wkb.core.R;
import wkb.core.export.ActionType;
import wkb.core.export.Constants;

/**
 * Image element on the canvas; drawn by an ImageView, with its source paths and status held as
 * view tags rather than fields.
 */
public class ImageAction extends a {

	private Context context;

	public ImageAction(Context context) {
		b = ActionType.IMAGE;

		this.context = context;

		// View
		m = new ImageView(this.context);
		m.setBackground(null);
		m.setBackgroundColor(0);
		// Runs after setBackgroundColor(0), which leaves a color drawable in place, so
		// getBackground() is non-null here; calling it right after setBackground(null) alone would
		// throw.
		m.getBackground().setAlpha(100);

		// 重绘
		r = new wkb.core.canvas.action.a.d();
		r.a(b);

		// 控制区域
		applyScaleType();

		// Unlike the stroke actions, this one carries a control area, so the bounds rect is
		// allocated up front.
		d = true;
		o = new RectF();
	}

	/**
	 * ScaleType("fitXY")
	 */
	private void applyScaleType() {
		// FIT_XY stretches the bitmap to the view bounds, so the width and height set later decide
		// the shown size, not the aspect ratio of the bitmap.
		m.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Pointer input does not draw an image; position and size are set directly instead.
	 */
	@Override
	public void f(float x, float y) {
		// do nothing
	}

	@Override
	public void g(float x, float y) {
		// do nothing
	}

	@Override
	public void h(float x, float y) {
		// do nothing
	}

	@Override
	public void t() {
		// do nothing
	}

	@Override
	public a u() {
		// Copy reloads the bitmap from the source URI rather than sharing this view's bitmap, so
		// getSrc() must be a parseable URI.
		ImageAction action = new ImageAction(context);

		String src = getSrc();
		action.setSrc(src);
		action.setSrc2(getSrc2());
		action.setBitmap(wkb.core.utils.a.a(wkb.core.b.INSTANCE.b(), Uri.parse(src)));
		// A copy always starts in status TAG_IMAGE_0, whatever the status of this action.
		action.setStatus(Constants.TAG_IMAGE_0);

		// 坐标和尺寸
		action.a(j());
		action.b(k());
		action.c(l());
		action.d(m());
		action.e(n());

		return action;
	}

	/**
	 * The size is taken from the bitmap, so bmp must not be null.
	 */
	public void setBitmap(Bitmap bmp) {
		m.setImageBitmap(bmp);
		p = bmp.getWidth();
		q = bmp.getHeight();
	}

	public void setSrc(String src) {
		m.setTag(R.id.tag_image_src, src);
	}

	public void setSrc2(String src) {
		m.setTag(R.id.tag_image_src2, src);
	}

	public void setStatus(String status) {
		m.setTag(R.id.tag_image_status, status);
	}

	public String getSrc() {
		return (String) m.getTag(R.id.tag_image_src);
	}

	public String getSrc2() {
		return (String) m.getTag(R.id.tag_image_src2);
	}

	public String getStatus() {
		return (String) m.getTag(R.id.tag_image_status);
	}

}
