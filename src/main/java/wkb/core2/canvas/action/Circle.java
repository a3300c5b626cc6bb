/*
 * Draws a circle as a closed polyline: moveTo stores the drag start, each lineTo replaces
 * superPath with points around a circle fitted to a square laid off from the start toward the
 * finger, and drawPath turns them into the shared path plus a small centre mark. Pen settings pass
 * between params and superPath in toJson and parseJson, and circles are created non-rotatable.
 */
package wkb.core2.canvas.action;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.json.JSONObject;
import wkb.core2.export.ActionType;

public class Circle extends BaseShape
{
	private float startTouchX = 0;
	private float startTouchY = 0;


	public Circle ()
	{
		actionType = ActionType.CIRCLE_;
		superPath.setActionType(actionType);

		// 画笔
		boolean penFill = config.getShapeFill(actionType);
		Paint.Style penStyle = penFill ? Paint.Style.FILL : Paint.Style.STROKE;

		params.setRotatable(false);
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
		// 修正矩形角坐标：可以前后颠倒, 从起始点向4个象限走
		float left, top, right, bottom;
		left   = startTouchX;
		top    = startTouchY;
		right  = touchX;
		// Only the horizontal distance sets the square's side; dy only decides whether the square
		// extends up or down. Example: start (100,100), touch (60,40) gives dx -40, so left 60,
		// right 100, and dy < 0 moves it up to top 60, bottom 100: radius 20, centre (80,80).
		bottom = top +right -left ;

		float dx = touchX - startTouchX;
		float dy = touchY - startTouchY;
		if(dx < 0) { left = touchX;  right = startTouchX; bottom = top +right -left; }
		if(dy < 0) { bottom = startTouchY;  top = bottom -(right -left); }

		// 圆半径 和圆心
		superPath.clear();
		float radius = (bottom-top)/2;
		float cx     = (left+right)/2;
		float cy     = (top+bottom)/2;
		float step = 0.05f;
		float x,y;

		//other start point
		superPath.add(new PointF(cx+radius, cy));
		// Samples every 0.05 rad up to 2*PI, about 126 points, between two copies of the angle-0
		// point that close the ring.
		for(float i=0; i<=2*Math.PI; i +=step)
		{
			x = (float) (cx + radius*Math.cos(i));
			y = (float) (cy + radius*Math.sin(i));
			superPath.add(new PointF(x, y));
		}
		superPath.add(new PointF(cx+radius, cy));
		drawPath();
	}

	@Override
	public void lineEnd (float touchX, float touchY)
	{
		// Only ends the drawing state; the path from the last lineTo stays as it is.
		drawing = false;
	}

	/**
	 * Ignores the matrix and rebuilds path from superPath.
	 */
	@Override
	public void pointsTranslate(Matrix matrix)
	{
		drawPath();
	}

	@Override
	public void restitute (Matrix matrix)
	{
	}

	@Override
	public boolean isAvailable ()
	{
		return params.isVisible() && superPath.size() >= 2;
	}

	@Override
	public JSONObject toJson (String dir) throws Exception
	{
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

	@Override
	public BaseAction copy ()
	{
		// Constructor defaults are replaced by copyParams, and the path is rebuilt before
		// drawBorder.
		Circle action = new Circle();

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
		// Requires at least one point in superPath.
		path.moveTo(p.x, p.y);

		// 画其它值
		for(int i=1; i<superPath.size(); i++)
		{
			p = superPath.get(i);
			path.lineTo(p.x, p.y);
		}

		// 专为圆，最后画点
		setDirtyRect();
		// After setDirtyRect, a 1 px diagonal stroke is added at the centre of rectF so the centre
		// shows as a dot.
		path.moveTo(rectF.centerX(), rectF.centerY());
		path.lineTo(rectF.centerX()+1, rectF.centerY()+1);
	}
}
