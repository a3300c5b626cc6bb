/*
 * Draws an arrow from the press point to the current drag point, with two barbs at the tip.
 * superPath holds four points in order: start, tip, barb one, barb two. lineTo recomputes the last
 * three on each move, and drawPath strokes start to tip to barb one, then tip to barb two.
 * rotateVec supplies the barb geometry, and toJson and parseJson save and restore the same four
 * points.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Arrow extends BaseShape {
	private float startTouchX, startTouchY;

	public Arrow() {
		actionType = ActionType.ARROW;
		superPath.setActionType(actionType);
		params.setPenColor(config.getPenColor(actionType));
		params.setPenWidth(config.getPenWidth(actionType));
		params.setPenStyle(Paint.Style.STROKE);
		setPaint();
	}

	@Override
	public void moveTo(float x, float y) {
		drawing = true;
		superPath.add(new PointF(x, y));
		// The start is kept apart from superPath so lineTo can measure the drag vector from it.
		startTouchX = x;
		startTouchY = y;
	}

	@Override
	public void lineTo(float x, float y) {

		// Barb size follows the configured pen width for this type, not params. With width 3, L =
		// 10 and H = 20, the barb angle is atan(0.5), about 26.6 degrees, and the barb length is
		// sqrt(500), about 22.4.
		double L = config.getPenWidth(actionType) + 7;
		double H = L * 2;
		double awrad = Math.atan(L / H);

		double arraow_len = Math.sqrt(L * L + H * H);

		// Each barb is the drag vector turned by plus or minus that angle, rescaled to the barb
		// length and subtracted from the tip, so the barbs point back along the shaft.
		double[] arrXY_1 = rotateVec(x - startTouchX, y - startTouchY, awrad, true, arraow_len);
		double[] arrXY_2 = rotateVec(x - startTouchX, y - startTouchY, -awrad, true, arraow_len);

		double x_3 = x - arrXY_1[0];
		double y_3 = y - arrXY_1[1];
		double x_4 = x - arrXY_2[0];
		double y_4 = y - arrXY_2[1];

		int a1x = Double.valueOf(x_3).intValue();// X2到画的线箭头一侧的点A1
		int a1y = Double.valueOf(y_3).intValue();// Y2到画的线箭头一侧的点A1
		int a2x = Double.valueOf(x_4).intValue();// X2到画的线箭头一侧的点A2
		int a2y = Double.valueOf(y_4).intValue();// Y2到画的线箭头一侧的点A2
		// Barb coordinates are truncated to int, and if any of them is 0 the update is skipped and
		// the earlier points stay. A zero-length drag also lands here, because dividing by a zero
		// length gives NaN and NaN converts to int 0.
		if (a1x != 0 && a1y != 0 && a2x != 0 && a2y != 0) {
			// After the first accepted move superPath has four points, so later moves overwrite
			// indexes 1 to 3 instead of appending.
			if (superPath.size() == 4) {
				superPath.set(1, new PointF(x, y));
				superPath.set(2, new PointF(a1x, a1y));
				superPath.set(3, new PointF(a2x, a2y));
			} else {
				superPath.add(new PointF(x, y));
				superPath.add(new PointF(a1x, a1y));
				superPath.add(new PointF(a2x, a2y));
			}
		}
		if (superPath.size() == 4) {
			drawPath();
		}

	}

	@Override
	public void lineEnd(float x, float y) {
		// Only ends drawing; the points from the last accepted lineTo remain as the arrow.
		drawing = false;
	}

	@Override
	public void pointsTranslate(Matrix matrix) {
		drawPath();
	}

	@Override
	public void restitute(Matrix matrix) {

	}

	/**
	 * 返回该操作是否有效
	 */
	@Override
	public boolean isAvailable() {
		return params.isVisible() && superPath.size() >= 4;
	}

	@Override
	public JSONObject toJson(String dir) throws Exception {
		JSONObject object = null;
		if (isAvailable()) {
			superPath.setPenColor(params.getPenColor());
			superPath.setPenWidth(params.getPenWidth());
			superPath.setPenStyle(params.getPenStyle());
			object = superPath.toJson(dir);
		}
		return object;
	}

	@Override
	public void parseJson(JSONObject pathObject, String dir, String version) throws Exception {
		superPath.parseJson(pathObject, dir, version);
		params.setPenColor(superPath.getPenColor());
		params.setPenWidth(superPath.getPenWidth());
		// Style is always forced to stroke on load, unlike the saved pen color and width.
		params.setPenStyle(Paint.Style.STROKE);
		setPaint();
		drawPath();
	}

	@Override
	public BaseAction copy() {
		Arrow action = new Arrow();
		action.setSuperPath(superPath.copy());
		action.setDirtyRect(new RectF(rectF));
		action.params = this.copyParams();
		action.setPaint();
		action.drawPath();
		action.drawBorder();
		return action;
	}

	private void drawPath() {
		path.reset();
		// Needs all four points. The second moveTo makes the second barb start from the tip rather
		// than continue from barb one.
		path.moveTo(superPath.get(0).x, superPath.get(0).y);
		path.lineTo(superPath.get(1).x, superPath.get(1).y);
		path.lineTo(superPath.get(2).x, superPath.get(2).y);
		path.moveTo(superPath.get(1).x, superPath.get(1).y);
		path.lineTo(superPath.get(3).x, superPath.get(3).y);
		setDirtyRect();
	}

	/**
	 * 将一个矢量进行旋转，并且提供是否截取一定长度的矢量
	 *
	 * @param px
	 *            原始向量x坐标
	 * @param py
	 *            原始向量y坐标
	 * @param ang
	 *            旋转角度
	 * @param isChLen
	 *            是否为截取固定长度的矢量
	 * @param newLen
	 *            新截取矢量的长度
	 * @return 旋转产生的新向量
	 */
	private double[] rotateVec(float px, float py, double ang, boolean isChLen, double newLen) {
		// Entries stay 0 unless isChLen is true; both callers pass true. The vector is rotated
		// with the standard 2D rotation, then divided by its length and multiplied by newLen.
		double[] mathstr = new double[2];
		// 矢量旋转函数，参数含义分别是x分量、y分量、旋转角、是否改变长度、新长度
		double vx = px * Math.cos(ang) - py * Math.sin(ang);
		double vy = px * Math.sin(ang) + py * Math.cos(ang);
		if (isChLen) {
			double d = Math.sqrt(vx * vx + vy * vy);
			vx = vx / d * newLen;
			vy = vy / d * newLen;
			mathstr[0] = vx;
			mathstr[1] = vy;
		}
		return mathstr;
	}
}
