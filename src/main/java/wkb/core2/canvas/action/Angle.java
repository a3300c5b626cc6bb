/*
 * Builds an angle from three touch points, drawn as a two-segment polyline whose middle point is
 * the vertex. The first gesture places the first point and drags the second. Because lineEnd ends
 * drawing only at three points, the next moveTo appends the third point and its drag moves it. The
 * points live in superPath, which toJson serializes and parseJson restores; drawPath rebuilds path
 * from it.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Angle extends BaseShape {
	private boolean isMoving = false;

	/**
	 * Runs after BaseShape's constructor, so setting rotatable to false here overrides the true
	 * set there.
	 */
	public Angle() {
		actionType = ActionType.ANGLE;
		superPath.setActionType(actionType);
		params.setRotatable(false);
		params.setPenColor(config.getPenColor(actionType));
		params.setPenWidth(config.getPenWidth(actionType));
		params.setPenStyle(Paint.Style.STROKE);
		setPaint();
	}

	@Override
	public void moveTo(float x, float y) {
		// A fresh gesture clears old points. While drawing is still true after a two-point first
		// gesture, a new press appends the third point instead.
		if (!drawing) {
			drawing = true;
			superPath.clear();
			isMoving = false;
			superPath.add(new PointF(x, y));
		} else {
			superPath.add(new PointF(x, y));
			isMoving = true;
			if (superPath.size() >= 2) {
				drawPath();
			}
		}
	}

	@Override
	public void lineTo(float x, float y) {
		// The first lineTo after a press appends a point and later calls move that point, so a
		// drag keeps one trailing point.
		if (!isMoving) {
			superPath.add(new PointF(x, y));
			isMoving = true;
		} else {// 修改最后一个点的坐标
			superPath.set(superPath.size() - 1, new PointF(x, y));
		}
		if (superPath.size() >= 2) {
			drawPath();
		}
	}

	@Override
	public void lineEnd(float x, float y) {
		// Ends drawing only once all three points exist; a two-point gesture leaves the shape open
		// for another press.
		if (superPath.size() == 3) {
			drawing = false;
			drawPath();
		}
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
		return params.isVisible() && superPath.size() == 3;
	}

	@Override
	public JSONObject toJson(String dir) throws Exception {
		JSONObject object = null;
		// Returns null for an incomplete angle. Otherwise pen settings from params are copied onto
		// superPath first, so the saved JSON matches the current look.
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
		params.setPenStyle(superPath.getPenStyle());
		setPaint();
		drawPath();
	}

	@Override
	public BaseAction copy() {
		Angle action = new Angle();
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

		// Reads point 0 without a size check, so superPath must hold at least one point; callers
		// reach here with two or three.
		PointF p = superPath.get(0);
		path.moveTo(p.x, p.y);
		for (int i = 1; i < superPath.size(); i++) {
			p = superPath.get(i);
			path.lineTo(p.x, p.y);
		}

		setDirtyRect();
	}

}
