/*
 * Draws a pair of coordinate axes with tick marks inside the rectangle spanned by two dragged
 * points. The press adds the first point, the first lineTo adds the second, and later lineTo calls
 * move it. drawPath then derives the axes, ticks and arrowheads from those two points and the tick
 * spacing step. step is set from config, changed by changeStep, and saved and restored with the
 * points in toJson and parseJson.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;

public class Axis extends BaseShape {
	public static final String TAG = "DrawAxis";
	/**
	 * Spacing between ticks; when set from an int, it is always 10 more than the supplied value.
	 */
	private float step;

	public Axis() {
		actionType = ActionType.AXIS;
		superPath.setActionType(actionType);

		step = config.getObjectSeek(actionType) + 10;

		params.setRotatable(false);
		params.setPenColor(config.getPenColor(actionType));
		params.setPenWidth(config.getPenWidth(actionType));
		params.setPenStyle(Paint.Style.STROKE);

		setPaint();
	}

	/**
	 * Tells lineTo whether this gesture has already appended its second point; lineEnd clears it.
	 */
	private boolean isMoving = false;

	@Override
	public void moveTo(float x, float y) {
		drawing = true;
		superPath.add(new PointF(x, y));
	}

	@Override
	public void lineTo(float x, float y) {
		if (!isMoving) {
			isMoving = true;
			superPath.add(new PointF(x, y));
		} else {// 修改最后一个点的坐标
			superPath.set(superPath.size() - 1, new PointF(x, y));
		}
		if (superPath.size() >= 2) {
			drawPath();
		}
	}

	@Override
	public void lineEnd(float x, float y) {
		isMoving = false;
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
		return params.isVisible() && superPath.size() >= 2;
	}

	@Override
	public JSONObject toJson(String dir) throws Exception {
		JSONObject object = null;
		if (isAvailable()) {
			superPath.setPenColor(params.getPenColor());
			superPath.setPenWidth(params.getPenWidth());
			superPath.setPenStyle(params.getPenStyle());
			superPath.setStep(step);
			object = superPath.toJson(dir);
		}
		return object;
	}

	@Override
	public void parseJson(JSONObject pathObject, String dir, String version) throws Exception {
		superPath.parseJson(pathObject, dir, version);
		params.setPenColor(superPath.getPenColor());
		params.setPenWidth(superPath.getPenWidth());
		params.setPenStyle(superPath.getPenStyle());
		// A missing or non-positive saved step keeps the value set in the constructor.
		if (superPath.getStep() > 0) {
			step = superPath.getStep();
		}
		setPaint();
		drawPath();
	}

	@Override
	public BaseAction copy() {
		Axis action = new Axis();
		action.setSuperPath(superPath.copy());
		action.setDirtyRect(new RectF(rectF));
		action.params = this.copyParams();
		action.setPaint();
		action.drawPath();
		action.drawBorder();
		return action;
	}

	/**
	 * Adds 10 like the constructor does, and redraws at once.
	 */
	public void changeStep(int value) {
		step = value + 10;
		drawPath();
	}

	/**
	 * Multiplies the spacing but does not rebuild path; the new spacing shows from the next
	 * drawPath call.
	 */
	public void changeStep(float scale) {
		step = step * scale;
	}

	private void drawPath() {
		path.reset();

		PointF a = superPath.get(0);
		PointF b = superPath.get(1);
		// Normalises the two points to a box. x1..x2 and y3..y4 are its edges, y1 is the vertical
		// middle where the horizontal axis sits, and x3 is the horizontal middle where the
		// vertical axis sits.
		float x1 = a.x > b.x ? b.x : a.x;
		float y3 = a.y > b.y ? b.y : a.y;
		float y4 = a.y > b.y ? a.y : b.y;
		float y1 = y3 + (Math.abs(b.y - a.y) / 2);
		float x2 = a.x > b.x ? a.x : b.x;
		float x3 = a.x > b.x ? b.x : a.x;
		x3 = x3 + (Math.abs(a.x - b.x) / 2);

		// The cast binds before the multiply, so a pen width of 1.8 gives 1 * 3 = 3, which is
		// clamped up to 4. The result is kept in 4..7 before conversion by applyDimension.
		int scaleWidth = (int) params.getPenWidth() * 3;
		if (scaleWidth < 4) {
			scaleWidth = 4;
		}
		if (scaleWidth > 7) {
			scaleWidth = 7;
		}
		scaleWidth = (int) WkbCore.INSTANCE.applyDimension(scaleWidth);

		float height = (y4 - y3) / 2;
		float width = (x2 - x1) / 2;

		// When half the box width is under one step, the horizontal axis shrinks to a stub one
		// tick long from the centre and later gets no arrowhead. The vertical axis is treated the
		// same way by height.
		if (width < step) {
			path.moveTo((x1 + x2) / 2, y1);
			path.lineTo((x1 + x2) / 2 + scaleWidth, y1);
		} else {
			path.moveTo(x1, y1);
			path.lineTo(x2, y1);
		}

		if (height < step) {
			path.moveTo(x3, y1 - scaleWidth);
			path.lineTo(x3, y1);
		} else {
			path.moveTo(x3, y3);
			path.lineTo(x3, y4);
		}

		int cx = (int) x3;
		int cy = (int) y1;
		int ix1 = (int) x1;
		int ix2 = (int) x2;
		int iy1 = (int) y3;
		int iy2 = (int) y4;
		float i;
		// Ticks run outward every step from the int-truncated centre and stop scaleWidth before
		// each edge. Example: points (0,0) and (200,100) with step 30 and scaleWidth 7 give x
		// ticks at 70, 40, 10, 130, 160 and 190, and y ticks at 20 and 80.
		for (i = cx - step; i >= ix1 + scaleWidth; i = i - step) {
			path.moveTo(i, y1);
			path.lineTo(i, y1 - scaleWidth);
		}
		// x轴正方向
		for (i = cx + step; i <= ix2 - scaleWidth; i = i + step) {
			path.moveTo(i, y1);
			path.lineTo(i, y1 - scaleWidth);
		}

		for (i = cy - step; i >= iy1 + scaleWidth; i = i - step) {
			path.moveTo(x3, i);
			path.lineTo(x3 + scaleWidth, i);
		}

		for (i = cy + step; i <= iy2 - scaleWidth; i = i + step) {
			path.moveTo(x3, i);
			path.lineTo(x3 + scaleWidth, i);
		}

		// Arrowheads mark the right end of the horizontal axis and the top edge y3 of the vertical
		// axis. Each reaches two scaleWidth back along the axis and one scaleWidth to each side.
		if (!(width < step)) {
			path.moveTo(x2, y1);
			path.lineTo(x2 - scaleWidth * 2, y1 - scaleWidth);

			path.moveTo(x2, y1);
			path.lineTo(x2 - scaleWidth * 2, y1 + scaleWidth);
		}

		if (!(height < step)) {
			path.moveTo(x3, y3);
			path.lineTo(x3 - scaleWidth, y3 + scaleWidth * 2);

			path.moveTo(x3, y3);
			path.lineTo(x3 + scaleWidth, y3 + scaleWidth * 2);
		}

		setDirtyRect();
	}
}
