/*
 * Draws a speech bubble as a polyline: moveTo stores the drag start, each lineTo refills superPath
 * with points on the ellipse inscribed in the start-to-touch rectangle plus a spike out to the
 * touch point, and drawPath turns those points into the shared path. toJson and parseJson move pen
 * colour, width and style between params and superPath so saved and loaded bubbles keep their pen.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Bubble extends BaseShape
{
	private float startTouchX = 0;
	private float startTouchY = 0;

	public Bubble()
	{
		actionType = ActionType.BUBBLE;
		superPath.setActionType(actionType);

		// 画笔
		boolean penFill = config.getShapeFill(actionType);
		Paint.Style penStyle = penFill ? Paint.Style.FILL : Paint.Style.STROKE;
		params.setPenColor(config.getPenColor(actionType));
		params.setPenWidth(config.getPenWidth(actionType));
		params.setPenStyle(penStyle);
		setPaint();
	}


	@Override
	public void moveTo (float touchX, float touchY)
	{
		drawing = true;
		startTouchX = touchX;
		startTouchY = touchY;
	}

	@Override
	public void lineTo (float touchX, float touchY)
	{
		float left   = startTouchX;
		float top    = startTouchY;
		float right  = touchX;
		float bottom = touchY;

		// The signs of dx and dy pick the corner the finger is at: 0 bottom-right, 1 bottom-left,
		// 2 top-left, 3 top-right; a zero delta matches no branch and keeps quadrant 0 with the
		// rectangle unflipped.
		int quadrant = 0;		// 象限, 决定气泡尖角的位置
		float dx = touchX - startTouchX;
		float dy = touchY - startTouchY;
		if(dx >0 && dy >0) quadrant = 0;
		if(dx <0 && dy >0) { left = touchX;  right = startTouchX; quadrant = 1; }
		if(dx <0 && dy <0) { left = touchX;  right = startTouchX; top = touchY; bottom = startTouchY; quadrant = 2; }
		if(dx >0 && dy <0) {  top = touchY;  bottom = startTouchY; quadrant = 3; }

		RectF rectF = new RectF(left, top, right, bottom);

		float majorR = (right  -left) /2; 		// 横半轴
		float minorR = (bottom -top ) /2;		// 纵半轴

		float step = 0.1f;						// 步长
		float start = 0;						// 圆起点
		double end  = 2*Math.PI; 				// 圆终点
		double totalRad = end -start;			// 总角度

		float x = rectF.centerX();
		float y = rectF.centerY();
		float xx, yy;

		superPath.clear();
		// Starting and ending at the angle-0 point (x+majorR, y) closes the outline.
		float speicalX = x+majorR;
		float speicalY = y;
		superPath.add(new PointF(speicalX, speicalY));
		// Angles run from 0 in 0.1 rad steps; with y down, quadrant q's window (0.6 to 0.9 rad
		// plus q*PI/2) lies on the arc facing the finger's corner. The first sample inside the
		// window jumps to its end and inserts the touch point, so the outline runs out to the
		// finger and back; quadrant 1 skips about 2.17 to 2.47 rad, the lower-left arc.
		for(float i=start; i<totalRad; i +=step)
		{
			if(i >0.6+(quadrant *(Math.PI/2)) && i <0.9+(quadrant *(Math.PI/2)))
			{
				i = (float) (0.9+(quadrant *(Math.PI/2)));

				speicalX = touchX;
				speicalY = touchY;
				superPath.add(new PointF(speicalX, speicalY));
			}

			xx = (float) (x + majorR * Math.cos(i));
			yy = (float) (y + minorR * Math.sin(i));
			superPath.add(new PointF(xx, yy));
		}
		superPath.add(new PointF(x+majorR, y));
		drawPath();
	}

	/**
	 * Rebuilds the path from the points the last lineTo stored.
	 */
	@Override
	public void lineEnd (float touchX, float touchY)
	{
		drawPath();
	}


	/**
	 * Ignores the matrix and rebuilds path from the points already in superPath.
	 */
	@Override
	public void pointsTranslate (Matrix matrix)
	{
		drawPath();
	}

	@Override
	public void restitute (Matrix matrix)
	{
	}

	@Override
	public boolean isAvailable()
	{
		// Fewer than two points, as before any lineTo, leaves nothing to draw or save.
		return params.isVisible() && superPath.size() >= 2;
	}

	@Override
	public JSONObject toJson (String dir) throws Exception
	{
		// Returns null for a bubble that is hidden or has too few points, so callers must accept
		// null.
		if(!isAvailable()) return null;

		// 由外在设置的画笔参数写到路径中，再由路径输出为文件
		superPath.setPenColor(params.getPenColor());
		superPath.setPenWidth(params.getPenWidth());
		superPath.setPenStyle(params.getPenStyle());

		return superPath.toJson(dir);
	}

	@Override
	public void parseJson (JSONObject jsonObject, String wkbAbsPath, String wkbVersion) throws Exception
	{
		// 更新本体属性
		superPath.parseJson(jsonObject, wkbAbsPath, wkbVersion);

		// 将路径中更新的画笔属性，写到自己的画笔中
		// 主要这2项常用，其它属性一般不会变
		params.setPenColor(superPath.getPenColor());
		params.setPenWidth(superPath.getPenWidth());
		params.setPenStyle(superPath.getPenStyle());

		setPaint();
		drawPath();
	}

	/**
	 * The new Bubble takes the config defaults in its constructor; copyParams then overwrites
	 * them, and the path is rebuilt before drawBorder.
	 */
	@Override
	public BaseAction copy()
	{
		Bubble action = new Bubble();

		// 拷贝路数据
		action.setSuperPath(superPath.copy());

		// 拷贝动作数据
		action.setDirtyRect(new RectF(rectF));
		action.params = copyParams();
		action.setPaint();

		// 应用缓存数据
		action.drawPath();
		action.drawBorder();

		return action;
	}


	//=========================================================================================================
	private void drawPath()
	{
		path.reset();

		// 画最初始值
		PointF p = superPath.get(0);
		// superPath must not be empty, since point 0 is read unconditionally.
		path.moveTo(p.x, p.y);

		// 画其它值
		for(int i=1; i<superPath.size(); i++)
		{
			p = superPath.get(i);
			path.lineTo(p.x, p.y);
		}

		setDirtyRect();
	}
}
