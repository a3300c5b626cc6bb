/*
 * Holds one video placed on the canvas: its source name, display rectangle and rotation in
 * degrees. It can be built directly or read from a JSON object, and written back with the same
 * keys. toParams maps the rectangle through a matrix into screen coordinates and fills player
 * parameters from it.
 */
package wkb.core2.project;

import android.graphics.Matrix;
import android.graphics.RectF;

import net.calritix.mp4player.MP4PlayerParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wkb.core2.canvas.CanvasUtils;

public class Video {
	

	
	private String filename;// 文件名或url
	private RectF rectF;	// 显示区域
	private int degree = 0;	// 旋转角度

	public Video(String filename, RectF rectF, int degree) {
		this.filename = filename;
		this.rectF = rectF;
		this.degree = degree;
	}
	/**
	 * Reads "file" and the four "rect" entries in the order left, top, right, bottom, each as an
	 * int. "degree" is optional and stays 0 when absent.
	 */
	public Video (JSONObject obj) throws JSONException {
		filename = obj.getString("file");
		rectF = new RectF();
		JSONArray arr = obj.getJSONArray("rect");
		rectF.left = arr.getInt(0);
		rectF.top = arr.getInt(1);
		rectF.right = arr.getInt(2);
		rectF.bottom = arr.getInt(3);
		if (obj.has("degree")) degree = obj.getInt("degree");
	}
	
	public MP4PlayerParams toParams(String mediaPath, Matrix adaptiveMatrix){
		
		// mapPoints treats the array as two points, (left, top) and (right, bottom). For example,
		// rect 10,20,110,70 under a scale of 2 maps to 20,40,220,140, which gives left 20, top 40,
		// width 200 and height 100.
		float[] rectangle = { rectF.left, rectF.top, rectF.right, rectF.bottom };
		float[] myMatrixMapRect = new float[4];
		adaptiveMatrix.mapPoints(myMatrixMapRect, rectangle);
		
		MP4PlayerParams params = new MP4PlayerParams();

		// Names starting with "http" are used as-is. Any other name is appended directly to
		// mediaPath, with no separator added.
		if(filename.startsWith("http"))
			params.src = filename;
		else
			params.src = mediaPath + filename;

		params.left = (int) myMatrixMapRect[0];
		params.top = (int) myMatrixMapRect[1];
		params.width = (int) (myMatrixMapRect[2] - myMatrixMapRect[0]);
		params.height = (int) (myMatrixMapRect[3] - myMatrixMapRect[1]);
		params.wrapperWidth = CanvasUtils.getInstance().getScreenWidth();
		params.wrapperHeight = CanvasUtils.getInstance().getScreenHeight();
		params.useSurfaceView = true;
		params.msec = 0;
		params.destroyed = false;
		
		params.degree = degree;
		params.fromWebview = false;
		return params;
	}
	public JSONObject toJson () throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("file", filename);
		JSONArray arr = new JSONArray();
		arr.put(rectF.left);
		arr.put(rectF.top);
		arr.put(rectF.right);
		arr.put(rectF.bottom);
		obj.put("rect", arr);
		obj.put("degree", degree);
		return obj;
	}
	
}
