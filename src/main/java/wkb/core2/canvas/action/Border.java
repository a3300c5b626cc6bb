/*
 * Builds and paints the selection decoration for a drawn action: draw picks colours and fills
 * mBorderPath, mAnchorPath and the corners hit rectangles according to the action type, and show
 * then paints those paths, adds a degree label for ANGLE and RIGHT_TRIANGLE and places the rotate
 * arrow bitmap over corner slot 4. draw must run before show for the current geometry, and
 * getCorners hands out the same rectangles draw produced. touchDown captures the bounds at the
 * start of a rotate gesture, and each rotating call returns a matrix for only the angle change
 * since the previous call. destroy resets the paths and recycles the arrow, which show reloads on
 * demand.
 */
package wkb.core2.canvas.action;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;

import net.ixrono.utils.AxisUtils;

import wkb.core2.R;
import wkb.core2.WkbCore;
import wkb.core2.canvas.action.tools.SuperPath;
import wkb.core2.export.ActionType;

// corners 点顺序 左上->右上->右下->左下->{上中}

public class Border
{
	//=============================================================================
	//  参数

	private int  AnchorR  = (int)WkbCore.INSTANCE.applyDimension(3);		// 画锚点的圆半径
	private int  AnchorVR = (int)WkbCore.INSTANCE.applyDimension(20);		// 锚点的触摸点范围(虚拟半径)
	/**
	 * Single, multi and crop selections share the same translucent red; the inner frame of a
	 * multi-selection member uses the same red with lower alpha.
	 */
	private int  COLOR_SELECTED       = Color.argb(160,255, 100, 100);
	private int  COLOR_MULTI_SELECTED = Color.argb(160,255, 100, 100);
	private int  COLOR_MULTI_SELECTED_INNER = Color.argb(100,255, 100, 100);
	private int  COLOR_CROP = Color.argb(160,255, 100, 100);
	private int  COLOR_TEXT    = Color.rgb(0x04, 0x57, 0xB7);
	private int  COLOR_TEXT_HL = Color.rgb(0x00, 0x64, 0x00);

	/**
	 * Slots that draw leaves unfilled stay null: CROP fills none of its 8, MULTI_SELECTION fills 4
	 * of 8, and a single selection fills 4 or, when rotatable, 5, so callers of getCorners must
	 * skip nulls.
	 */
	private RectF[] corners;	// 各锚点的虚拟区域, 从左上开始顺时针 plus (上中)

	/**
	 * Both half-sizes stay 0 until show first decodes the arrow, so a draw before that leaves no
	 * gap in the top edge.
	 */
	private float arrowHeightR;		// 上中箭头的半高度
	private float arrowWidthR;		// 上中箭头的半宽度
	private Bitmap arrow;


	//=============================================================================
	//  旋转角度

	private RectF lastRectF;			// 上一次触摸的最后边框
	private float lastRotation = 0;		// 上一次的旋转角度


	//=============================================================================
	//  画锚点

	private Path mAnchorPath;
	private Paint mAnchorPaint;


	//=============================================================================
	//  画边框

	private Path mBorderPath = new Path();
	private Paint mBorderPaint = new Paint();


	//=============================================================================
	//  画角度

	private Paint mTextPaint;


	//=============================================================================
	//  构造

	public Border()
	{
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setDither(true);
		mBorderPaint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(1f));
		mBorderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
		// Dashes and gaps of 5 px each, with a phase offset of 1.
		PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
		mBorderPaint.setPathEffect(effects);

		mAnchorPath = new Path();
		mAnchorPaint = new Paint();
		mAnchorPaint.setStyle(Paint.Style.STROKE);
		mAnchorPaint.setAntiAlias(true);
		mAnchorPaint.setDither(true);
		mAnchorPaint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(1f));
		mAnchorPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));


		mTextPaint = new TextPaint();
		mTextPaint.setColor(COLOR_TEXT);
		mTextPaint.setTextSize(WkbCore.INSTANCE.applyDimension(12));
		mTextPaint.setStrokeWidth(WkbCore.INSTANCE.applyDimension(0.2f));
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setDither(true);
	}


	//=============================================================================

	// 准备， 计算框点坐标
	public void draw (float penWidth, int actionType, BaseAction.SelectModel selectModel, SuperPath superPath, RectF rectF, boolean rotatable)
	{
		// 边框外扩距离
		int margin = (int)WkbCore.INSTANCE.applyDimension(2)+ ((int)penWidth/2)+0;

		// Both paths are rebuilt from scratch on every call, so show only ever paints the geometry
		// of the latest draw.
		mBorderPath.reset();
		mAnchorPath.reset();

		switch (actionType)
		{
			case ActionType.CURVE:
			case ActionType.ANGLE:
				mBorderPaint.setColor(Color.YELLOW);
				mAnchorPaint.setColor(Color.YELLOW);
				mAnchorPaint.setStyle(Paint.Style.FILL);
				// One hit rectangle per path point, in path order, so a corner index equals the
				// index of its point.
				corners = new RectF[superPath.size()];
				for(int i=0; i<superPath.size(); i++)
					drawBorderAnchor(superPath.get(i).x, superPath.get(i).y, i, true);
				break;

			case ActionType.PARABOLA:
				mBorderPaint.setColor(Color.YELLOW);
				mAnchorPaint.setColor(Color.YELLOW);
				mAnchorPaint.setStyle(Paint.Style.FILL);
				corners = new RectF[1];
				// Only the point at index 2 gets an anchor, so the path must hold at least three
				// points.
				drawBorderAnchor(superPath.get(2).x, superPath.get(2).y, 0, true);
				break;

			case ActionType.MULTI_SELECTION:
				mBorderPaint.setColor(COLOR_MULTI_SELECTED);
				mAnchorPaint.setColor(COLOR_MULTI_SELECTED);
				// Only the four outer corners are filled and no border line is drawn; slots 4 to 7
				// stay null.
				corners = new RectF[8];

				float left = rectF.left;
				float top = rectF.top;
				float right = rectF.right;
				float bottom = rectF.bottom;
				drawBorderAnchor(left, top, 0, true);//左上
				drawBorderAnchor(right, top, 1, true);//右上
				drawBorderAnchor(right, bottom, 2, true);//右下
				drawBorderAnchor(left, bottom, 3, true);//左下
				break;

			case ActionType.CROP:
				mBorderPaint.setColor(COLOR_CROP);
				mAnchorPaint.setColor(COLOR_CROP);
				corners = new RectF[8];
				// CROP gets colours and empty slots but no border or anchors, so show paints
				// nothing for it.
				break;

			default:
				if(selectModel == BaseAction.SelectModel.SINGLE)
				{
					mBorderPaint.setColor(COLOR_SELECTED);
					mAnchorPaint.setColor(COLOR_SELECTED);
					corners = new RectF[8];


					// The frame sits margin pixels outside the bounds; if applyDimension(2) yields
					// 4 and the pen width is 5, margin is 4 + 2 = 6.
					left = rectF.left   -margin;
					top = rectF.top    -margin;
					right = rectF.right  +margin;
					bottom = rectF.bottom +margin;
					float centerX = (rectF.left+rectF.right)/2;


					// 画边框
					mBorderPath.moveTo(left + AnchorR, top);

					// Each side stops AnchorR short of the corners so the lines end at the anchor
					// circles; when rotatable, the top side also leaves a gap 2*arrowWidthR wide
					// centred on centerX for the arrow.
					if(rotatable)
					{
						mBorderPath.lineTo(centerX - arrowWidthR, top);
						mBorderPath.moveTo(centerX + arrowWidthR, top);
						mBorderPath.lineTo(right - AnchorR, top);
					}
					else
						mBorderPath.lineTo(right - AnchorR, top);

					mBorderPath.moveTo(right, top +AnchorR);
					mBorderPath.lineTo(right, bottom -AnchorR);
					mBorderPath.moveTo(right -AnchorR, bottom);
					mBorderPath.lineTo(left +AnchorR, bottom);
					mBorderPath.moveTo(left, bottom -AnchorR);
					mBorderPath.lineTo(left, top +AnchorR);
				}
				else
				{
					// Members of a multi-selection get a fixed 2 px closed rectangle in the
					// lighter inner colour, with no anchors and an empty corners array.
					margin = 2;
					mBorderPaint.setColor(COLOR_MULTI_SELECTED_INNER);
					corners = new RectF[0];
					left = rectF.left  -margin;
					top = rectF.top   -margin;
					right = rectF.right +margin;
					bottom = rectF.bottom +margin;

					mBorderPath.moveTo(left, top);
					mBorderPath.lineTo(right, top);
					mBorderPath.lineTo(right, bottom);
					mBorderPath.lineTo(left, bottom);
					mBorderPath.close();
				}


				// 画锚点
				if(selectModel == BaseAction.SelectModel.SINGLE)
				{
					drawBorderAnchor(left, top, 0, true);//左上
					drawBorderAnchor(right, top, 1, true);//右上
					drawBorderAnchor(right, bottom, 2, true);//右下
					drawBorderAnchor(left, bottom, 3, true);//左下
					// Slot 4 gets only a hit rectangle, not a dot, because show draws the arrow
					// bitmap there instead.
					if(rotatable)
						drawBorderAnchor((left+right)/2, top, 4, false);//中上
				}
		}
	}

	// 画锚点
	private void drawBorderAnchor (float x, float y, int i, boolean show)
	{
		// Stores the large touch square in corners[i]; the small dot of radius AnchorR goes into
		// mAnchorPath only when show is true, so every dot is painted by one drawPath call.
		float left   = x -AnchorR;
		float top    = y -AnchorR;
		float right  = x +AnchorR;
		float bottom = y +AnchorR;

		float vleft   = x -AnchorVR;
		float vtop    = y -AnchorVR;
		float vright  = x +AnchorVR;
		float vbottom = y +AnchorVR;

		RectF rectF = new RectF(left,  top,  right,  bottom);
		RectF vRectF = new RectF(vleft, vtop, vright, vbottom);

		corners[i] = vRectF;

		if (show)
		{
			mAnchorPath.addOval(rectF, Path.Direction.CCW);
		}
	}

	/**
	 * Paints border, anchors, angle label, then arrow, so the arrow lies over the border; all
	 * paths come from the last draw.
	 */
	public void show (Canvas canvas, int actionType, SuperPath superPath, boolean rotatable)
	{
		canvas.drawPath(mBorderPath, mBorderPaint);
		canvas.drawPath(mAnchorPath, mAnchorPaint);

		if(actionType == ActionType.ANGLE)
		{
			// Both ray angles negate the y difference (y1 - y0) so they are measured
			// counterclockwise with y pointing up on screen; the label is the turn from ray B->C
			// to ray B->A. Example: B (0,0), A (10,0), C (0,10) below B gives 0 - (-90) = 90
			// degrees.
			double angle_ab = Math.atan2(superPath.get(1).y - superPath.get(0).y, superPath.get(0).x - superPath.get(1).x);
			double angle_cb = Math.atan2(superPath.get(1).y - superPath.get(2).y, superPath.get(2).x - superPath.get(1).x);
			double angle_abc_db = (angle_ab - angle_cb) * 180 / Math.PI;
			int angle_abc = (int)angle_abc_db;
			// The cast truncates toward zero, so 45.1 gives 45 with remainder 0.1 and is
			// highlighted, while 44.9 gives 44 with remainder 0.9 and is not.
			if(Math.abs(angle_abc_db - angle_abc) < 0.15)
				mTextPaint.setColor(COLOR_TEXT_HL);
			else
				mTextPaint.setColor(COLOR_TEXT);
			// A negative result is wrapped into 0..359, e.g. -90 becomes 270.
			if(angle_abc < 0)
				angle_abc += 360;
			canvas.drawText(String.valueOf(angle_abc)+"°",
					superPath.get(1).x,
					superPath.get(1).y+ WkbCore.INSTANCE.applyDimension(20),
					mTextPaint);
		}
		if(actionType == ActionType.RIGHT_TRIANGLE)
		{
			double angle_ab = Math.atan2(superPath.get(1).y - superPath.get(0).y, superPath.get(0).x - superPath.get(1).x);
			double angle_cb = Math.atan2(superPath.get(1).y - superPath.get(2).y, superPath.get(2).x - superPath.get(1).x);
			double angle_abc_db = (angle_ab - angle_cb) * 180 / Math.PI;
			int angle_abc = (int)angle_abc_db;
			if(Math.abs(angle_abc_db - angle_abc) < 0.15)
				mTextPaint.setColor(COLOR_TEXT_HL);
			else
				mTextPaint.setColor(COLOR_TEXT);
			if(angle_abc < 0)
				angle_abc += 360;
			// Unlike the ANGLE case, a reflex reading is folded to its inner angle, so 270 shows
			// as 90 and the label never exceeds 180.
			if(angle_abc > 180)
				angle_abc = 360 - angle_abc;
			canvas.drawText(String.valueOf(angle_abc)+"°",
					superPath.get(1).x,
					superPath.get(1).y+ WkbCore.INSTANCE.applyDimension(20),
					mTextPaint);
		}

		if(rotatable)
		{
			// The bitmap is decoded lazily and again after destroy recycled it; the half sizes
			// come from integer division, so a 25 px tall arrow gives arrowHeightR 12.
			if(arrow == null || arrow.isRecycled()) {
				arrow = BitmapFactory.decodeResource(WkbCore.INSTANCE.getResources(), R.drawable.biarrow);
				arrowHeightR = arrow.getHeight() / 2;
				arrowWidthR = arrow.getWidth() / 2;
			}

			// 上中旋转箭头
			if(corners !=null && corners.length>=5 && corners[4] !=null)
			{
				// corners[4].left + AnchorVR recovers the top-centre x; subtracting the full
				// height puts the bitmap's bottom on the top edge so it sits above the frame.
				float left = corners[4].left + AnchorVR - arrowWidthR;
				float top = corners[4].top + AnchorVR - arrowHeightR * 2;
				canvas.drawBitmap(arrow, left, top, mAnchorPaint);
			}
		}
	}


	public void destroy ()
	{
		// Afterwards show draws nothing until draw runs again, and a later rotatable show decodes
		// a new arrow.
		mBorderPath.reset();
		mAnchorPath.reset();
		if(arrow !=null) {
			arrow.recycle();
			arrow = null;
		}
	}


	//=============================================================================
	//  旋转角度

	public RectF[] getCorners() { return corners; }

	/**
	 * Must be called before rotating, which reads the centre of the rectangle copied here; the
	 * copy keeps the pivot fixed even if the caller changes its own rectangle during the gesture.
	 */
	public void touchDown (RectF rectF)
	{
		lastRotation = 0;
		lastRectF = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
	}

	public Matrix rotating (float x, float y)
	{
		float x1 = lastRectF.centerX();
		float y1 = lastRectF.centerY();

		// 旋转
		float touchRotation = AxisUtils.rotation(x1, y1, x, y);
		float rotationDelta = 0;
		// lastRotation is 0 right after touchDown, so the first move returns an identity rotation
		// and only sets the reference angle; later moves rotate by the change since the previous
		// move, in degrees as Matrix.postRotate expects.
		if(lastRotation != 0)
			rotationDelta = touchRotation - lastRotation;
		lastRotation = touchRotation;

		Matrix matrix = new Matrix();
		matrix.postRotate(rotationDelta, lastRectF.centerX(), lastRectF.centerY());
		return matrix;
	}
}
