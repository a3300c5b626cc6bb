/*
 * Holds one drawn canvas action and converts it to and from JSON. The action type picks which
 * fields matter: shapes and lines keep a list of PointF, the pen keeps five-number Superpoint
 * segments, and images and text keep a Bitmap, URL or text, a size and a placement Matrix. toJson
 * writes the newer keyed format, and images are written into a project folder given as strPath.
 * parseJson reads either an older format itself or the newer one through parseJson2; setActionType
 * must be called first, because both readers switch on actionType and append to the existing
 * lists.
 */
package wkb.core2.canvas.action.tools;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import wkb.core2.WkbCore;
import wkb.core2.export.ActionType;
import wkb.core2.project.TypeMapping;
import wkb.core2.util.BitmapUtil;
import wkb.core2.util.DisplayUtil;
import wkb.core2.util.ImageUtils;
import wkb.core2.util.MatrixUtils;
import wkb.core2.util.StringUtils;

public class SuperPath {
	/**
	 * Vertices for every action type except PEN_LINE, IMAGE and TEXT; closed shapes store each
	 * corner once.
	 */
	private List<PointF> points = new ArrayList<PointF>();
	//超级笔的点
	private List<Superpoint>  superPoints=new ArrayList<Superpoint>();
	//画笔，画线和写字时
	private int penColor;	
	private float penWidth;
	/**
	 * Paint style kept as an int code: 0 stroke, 1 fill, 2 fill and stroke; toJson writes this int
	 * as "style".
	 */
	private int penStyle;
	/**
	 * Chooses the branch in toJson, parseJson and parseJson2; an unlisted value writes an empty
	 * object and reads nothing.
	 */
	private int actionType;
	//画图时
	private Bitmap mBitmap;
    /**
     * Places an image or text on the canvas; getRect and toJson dereference it for IMAGE and TEXT,
     * so it must be set before exporting those types.
     */
    private Matrix matrix;
	private String imageType;
	/**
	 * Remote location used when there is no bitmap (filetype 2 in JSON).
	 */
	private String imageUrl;
	private float height;
	private float width;
	/**
	 * Left edge of a text box; getTextViewMatrix sets dx and dy from the rect's left and top.
	 */
	private float dx;
	private float dy;
	private float textSize;
	private String text;
	private String imageUri;
	/**
	 * Axis spacing, exported only for AXIS and PURE_AXIS.
	 */
	private float step;
	/**
	 * Smart-pen flag, stored in JSON as the string "1" or "0".
	 */
	private boolean isCircle;
	
	public void setActionType(int actionType) {
		this.actionType = actionType;
	}
	
	public boolean add(PointF p) {
		return points.add(p);
	}
	public PointF get(int index) {
		return points.get(index);
	}
	
	public PointF set(int index, PointF point) {
		return points.set(index, point);
	}
	public List<PointF> getPoints() {
		return points;
	}
	
	public void setPoints(List<PointF> p) {
		points=p;
	}
	
	public int size() {
		return points.size();
	}
	
	/**
	 * The fifth argument is stored in the Superpoint's width field, which copy() and toJson read
	 * back as the segment width.
	 */
	public void add(float mLastPointX, float mLastPointY,float midPointX, float midPointY, float pressure) {
		superPoints.add(new Superpoint(mLastPointX, mLastPointY, midPointX, midPointY, pressure));
	}
	
	public Superpoint getSuperPoint(int position) {
		return superPoints.get(position);
	}
	
	public List<Superpoint> getSuperpoints() {
		return superPoints;
	}
	
	public void setSuperpoints(List<Superpoint> list) {
		this.superPoints=list;
	}
	public int superPointSize() {
		return superPoints.size();
	}
	
	public String getImageType() {
		return imageType;
	}
	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public int getPenColor() {
		return penColor;
	}

	public void setPenColor(int penColor) {
		this.penColor = penColor;
	}

	public float getPenWidth() {
		return penWidth;
	}

	public void setPenWidth(float penWidth) {
		this.penWidth = penWidth;
	}

	/**
	 * Any code other than 0, 1 or 2 falls back to STROKE, so a bad "style" value read from JSON
	 * still yields a usable style.
	 */
	public Paint.Style getPenStyle() {
		switch (penStyle) {
		case 0:
			return Paint.Style.STROKE;
		case 1:
			return Paint.Style.FILL;
		case 2:
			return Paint.Style.FILL_AND_STROKE;
		}
	    return Paint.Style.STROKE;
	}

	/**
	 * A style matching none of the three checks, null included, leaves the previous code
	 * unchanged.
	 */
	public void setPenStyle(Paint.Style paintStyle) {
		if (paintStyle==Paint.Style.STROKE)
		this.penStyle = 0;
		if (paintStyle==Paint.Style.FILL)
		this.penStyle = 1;
		if (paintStyle==Paint.Style.FILL_AND_STROKE)
		this.penStyle = 2;
	}


	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void setBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public void setImageUrl(String imageUrl){
		this.imageUrl=imageUrl;
	}
	public String getImageUrl(){
		return imageUrl;
	}
	public void setText(String text){
		this.text=text;
	}
	public String getText(){
		return text;
	}
	public void setWidth(float width){
		this.width=width;
	}
	public float getWidth(){
		return width;
	}
	
	public void setHeight(float height){
		this.height=height;
	}
	public float getHeight(){
		return height;
	}
	public void setTextSize(float textSize){
		this.textSize=textSize;
	}
	public float getTextSize(){
		return textSize;
	}
	public float getDx() {
		return dx;
	}

	public void setDx(float dx) {
		this.dx = dx;
	}

	public float getDy() {
		return dy;
	}

	public void setDy(float dy) {
		this.dy = dy;
	}

	/**
	 * Same field as getBitmap and setBitmap.
	 */
	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public String getImageUri() {
		return imageUri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public Matrix getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix matrix) {
		this.matrix = matrix;
	}

	public void setStep(float step){
		this.step=step;
	}

	public float getStep(){
		return step;
	}
	
	public void setCircle(boolean isCircle){
		this.isCircle=isCircle;
	}
	
	public boolean getCircle(){
		return this.isCircle;
	}
	
	/**
	 * Only the vertex list is emptied; pen segments in superPoints remain.
	 */
	public void clear() {
		points.clear();
	}

	/**
	 * Each PointF and Superpoint is rebuilt, so editing the copy's points leaves this path alone.
	 * Only the two lists and actionType are carried over; pen color, width, style, matrix, bitmap
	 * and text keep their defaults in the new object.
	 */
	public SuperPath copy() {
		SuperPath newPath = new SuperPath();
		List<PointF> listF = new ArrayList<PointF>();
		for (PointF p : points) {
			listF.add(new PointF(p.x, p.y));
		}
		newPath.setPoints(listF);
		
		List<Superpoint> listP = new ArrayList<Superpoint>();
		for (Superpoint p : superPoints) {
			listP.add(new Superpoint(p.x1, p.y1, p.x2, p.y2, p.width));
		}
		newPath.setSuperpoints(listP);
		newPath.setActionType(actionType);
		return newPath;
	}
	
	/**
	 * strPath is joined directly to a file name, so it must end with a separator for an image to
	 * land inside the folder. Pen widths go out through DisplayUtil.dip2px, and parseJson2 applies
	 * px2dip on the way back in.
	 */
	public JSONObject toJson(String strPath) throws JSONException, IOException {
		JSONObject json = new JSONObject();
		switch (actionType) {
		// Each segment becomes [x1, y1, x2, y2, width], the same order parseJson2 reads back for
		// PEN_LINE.
		case ActionType.PEN_LINE:// 超级笔
			json.put("color", StringUtils.valueOfColor(penColor));
			json.put("width", DisplayUtil.dip2px(penWidth));
			json.put("type", TypeMapping.getNew(actionType));
		    JSONArray mSizeArray = new JSONArray();
		    for(Superpoint superpoint : superPoints) {
		    		JSONArray points = new JSONArray();
		    		points.put(superpoint.x1);
		    		points.put(superpoint.y1);
		    		points.put(superpoint.x2);
		    		points.put(superpoint.y2);
		    		points.put(superpoint.width);
		    		mSizeArray.put(points);
		    }
		    json.put("points", mSizeArray);
		    json.put("style", penStyle);
		    break;
		case ActionType.LINE:
		case ActionType.DOTTED_LINE:
		case ActionType.MARK_LINE:
		case ActionType.STRAIGHT:
		case ActionType.DOTTED_STRAIGHT:
		case ActionType.ARROW:
		case ActionType.CURVE:
		case ActionType.ANGLE:
		case ActionType.PARABOLA:
		case ActionType.CUBE:
		case ActionType.CYLINDER:
		case ActionType.CONE:
		    JSONArray mPointsArray = new JSONArray();
		    for(PointF p : points) {
		    		JSONArray points = new JSONArray();
		    		points.put(p.x);
		    		points.put(p.y);
		    		mPointsArray.put(points);
		    }
		    json.put("points", mPointsArray);
		    json.put("type", TypeMapping.getNew(actionType));
			json.put("color", StringUtils.valueOfColor(penColor));
			json.put("width", DisplayUtil.dip2px(penWidth));
			json.put("style", penStyle);
			break;
		// Closed shapes share the open-line layout but repeat the first vertex at the end. points
		// must be non-empty here, since get(0) on an empty list throws IndexOutOfBoundsException.
		case ActionType.ELLIPSE:
		case ActionType.RECTANGLE:
		case ActionType.POLYGON:
		case ActionType.STAR:
		case ActionType.BUBBLE:
		case ActionType.ISOSCELES_TRIANGLE:
		case ActionType.REGULAR_TRIANGLE:
		case ActionType.SQUARE:
		case ActionType.CIRCLE_:
		case ActionType.RHOMBUS:
		case ActionType.RIGHT_TRIANGLE:
		case ActionType.ISOSCELES_RIGHT_TRIANGLE:
		case ActionType.PARALLELOGRAM:
		JSONArray mPointArray = new JSONArray();
		for(PointF p : points) {
    		JSONArray points = new JSONArray();
    		points.put(p.x);
    		points.put(p.y);
    		mPointArray.put(points);
		}
		// 闭合图形：末尾再追加第一个点
		JSONArray points = new JSONArray();
		// parseJson2 reads this closing vertex back as an ordinary point; it does not strip it.
		points.put(this.points.get(0).x);
		points.put(this.points.get(0).y);
		mPointArray.put(points);
		json.put("points", mPointArray);
		json.put("type", TypeMapping.getNew(actionType));
		json.put("color", StringUtils.valueOfColor(penColor));
		json.put("width", DisplayUtil.dip2px(penWidth));
		json.put("style", penStyle);
		break;
		case ActionType.AXIS:
		case ActionType.PURE_AXIS:
			JSONArray mJsonArray = new JSONArray();
			for(PointF p : this.points) {
	    		JSONArray mPointsArrays = new JSONArray();
	    		mPointsArrays.put(p.x);
	    		mPointsArrays.put(p.y);
	    		mJsonArray.put(mPointsArrays);
			}
			json.put("points", mJsonArray);
			json.put("type", TypeMapping.getNew(actionType));
			json.put("color", StringUtils.valueOfColor(penColor));
			json.put("width", DisplayUtil.dip2px(penWidth));
			json.put("style", penStyle);
			json.put("step", step);
			break;
		case ActionType.SMART_PEN:
			JSONArray mCircleArray = new JSONArray();
			for(PointF p : this.points) {
	    		JSONArray pointArray = new JSONArray();
	    		pointArray.put(p.x);
	    		pointArray.put(p.y);
	    		mCircleArray.put(pointArray);
			}
			json.put("points", mCircleArray);
			json.put("type", TypeMapping.getNew(actionType));
			json.put("color", StringUtils.valueOfColor(penColor));
			json.put("width", DisplayUtil.dip2px(penWidth));
			json.put("style", penStyle);
			json.put("circle", isCircle ? "1" : "0");
			break;
		// With no bitmap, only the remote URL is written (filetype 2). Otherwise the bitmap is
		// saved at quality 100 under a new random name in strPath, and only that bare name is
		// stored, so a reader must join it with the same folder.
		case ActionType.IMAGE:// 图片
			if(null == mBitmap){
				json.put("filetype", 2);
				json.put("file", imageUrl);
			} 
			else {
				String image = UUID.randomUUID().toString() + ".gnp";
				String path = strPath + image;
				ImageUtils.saveImageToSD(WkbCore.INSTANCE.getContext(), path, mBitmap, 100);
				json.put("filetype", 1);
				json.put("file", image);	
				json.put("imagetype", imageType);
			}
		    // width and height are written as floats here but cast to int for the rect, so
		    // fractional sizes are truncated in "rect".
		    json.put("width", width);
		    json.put("height", height);
			json.put("rect", getRect((int)width,(int)height));
			// The stored rotation is the negated angle that MatrixUtils reads from the placement
			// matrix.
			float jiaodu = -MatrixUtils.getAngleFromMatrix(matrix);
			json.put("rotation", jiaodu);
			json.put("type", TypeMapping.getNew(actionType));
			break;
		// Text writes no "width" or "height" keys; its box size reaches the file only through
		// "rect".
		case ActionType.TEXT:// 文字
			json.put("type", TypeMapping.getNew(actionType));
			json.put("text", text);
	    	json.put("fontsize", textSize);
	    	
	    	int color =  penColor;
			json.put("color", StringUtils.valueOfColor(color));
			json.put("rect", getRect((int)width,(int)height));
			
			float jiaodu1 = -MatrixUtils.getAngleFromMatrix(matrix);
			json.put("rotation", jiaodu1);
			break;
		default:
			break;
		}
		return json;
	}
	
	/**
	 * Maps the box corners (0,0) and (dx5,dy5) through matrix, then rotates both mapped corners
	 * about their midpoint by the matrix's angle. For a 100x50 box, a matrix that only translates
	 * by (10,20) and an angle of 0, dst is [10,20,110,70], the midpoint is (60,45), and the
	 * rotation leaves the result [10,20,110,70].
	 */
	private JSONArray getRect(int dx5, int dy5) {
		float[] src = {0, 0, dx5, dy5};
		float[] dst = new float[4];
	    matrix.mapPoints(dst, src);   //将坐标乘以矩阵
		Matrix matrix4 = new Matrix();
		float rotation1 = MatrixUtils.getAngleFromMatrix(matrix);
		float posX1 = dst[0] + (dst[2] - dst[0])/2;
		float posY1 = dst[1] + (dst[3] - dst[1])/2;
		matrix4.postRotate(rotation1, posX1, posY1);
		float[] src1 = dst;
		float[] dst1 = new float[4];
	    matrix4.mapPoints(dst1,src1);   //绕中点旋转
		JSONArray rect = new JSONArray();
		try {
			rect.put(dst1[0]);
			rect.put(dst1[1]);
			rect.put(dst1[2]);
			rect.put(dst1[3]);
		} catch (JSONException e) {
			e.printStackTrace();
			rect = null;
		}
		return rect;
	}
	
	/**
	 * Values are appended to points and superPoints rather than replacing them, so parsing twice
	 * into the same object duplicates geometry. The old format uses hyphenated keys and integer
	 * colors; the newer one uses hex color strings parsed with Color.parseColor.
	 */
	public void parseJson(JSONObject json, String strPath, String version) throws JSONException {
		float x1 = 0, x2, y1 = 0, y2;
		// 版本号不含"."时为新格式
		if ((version == null) || (version.contains("."))) {
			switch (actionType) {
			case ActionType.PEN_LINE:// 超级笔
				penColor = json.getInt("pen-color");
				penWidth = (float) json.getDouble("pen-width");
				penStyle = json.getInt("pen-style");
			    JSONArray mSuperPoints = json.getJSONArray("points");
				for (int i =0; i< mSuperPoints.length();i++) {
					JSONArray j = mSuperPoints.getJSONArray(i);
					x1 = (float) j.getDouble(0);
					y1 = (float) j.getDouble(1);
					x2 = (float) j.getDouble(2);
					y2 = (float) j.getDouble(3);
					add(x1, y1, x2, y2, (float) j.getDouble(4));
				}
				break;
			// "src" is a file name relative to strPath; imageFileUri rejects names that resolve
			// outside that folder before the bitmap is decoded.
			case ActionType.IMAGE:
				String uri = json.getString("src");
				imageUri=imageFileUri(strPath, uri);
		    	setBitmap(BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE.getContext(), Uri.parse(imageUri)));
				// Only version "1.3" carries a placement matrix for images and text; other
				// versions leave matrix as it was.
				if("1.3".equals(version)){
					JSONArray matrixValuesArray = json.getJSONArray("matrix");
					matrix = MatrixUtils.getMatrix(matrixValuesArray);
				}
				break;
			case ActionType.TEXT:
				text=json.getString("path");
				dx=(float) json.getDouble("dx");
				dy=(float) json.getDouble("dy");
				width=(float) json.getDouble("width");
				height=(float) json.getDouble("height");
				textSize=(float) json.getDouble("text-size");
				penColor=json.getInt("pen-color");
				if("1.3".equals(version)){
					JSONArray matrixValuesArray = json.getJSONArray("matrix");
					matrix = MatrixUtils.getMatrix(matrixValuesArray);
				}
				break;
			// Every action type not handled above, closed shapes included, is read here as plain
			// vertices.
			default:
				penColor = json.getInt("pen-color");
				penWidth = (float) json.getDouble("pen-width");
				penStyle = json.getInt("pen-style");
				// Version "1.0" stores nine raw matrix values. More than nine entries overflow
				// matrixValues with ArrayIndexOutOfBoundsException, while fewer leave the rest at
				// 0.
				if("1.0".equals(version)){
					JSONArray matrixValuesArray = json.getJSONArray("accumu-matrix");
					float[] matrixValues = new float[9];
					for(int i=0;i<matrixValuesArray.length();i++){
						matrixValues[i] = (float) matrixValuesArray.getDouble(i);
					}
					matrix = new Matrix();
					matrix.setValues(matrixValues);
				}
				JSONArray mJsonArray = json.getJSONArray("points");
				for (int i =0; i< mJsonArray.length();i++) {
					JSONArray j = mJsonArray.getJSONArray(i);
					PointF p = new PointF((float) j.getDouble(0),
							(float) j.getDouble(1));
					points.add(p);
				}
				break;
			}
		} else {
			parseJson2(json, strPath, version);
		}
	}
	
	private void parseJson2(JSONObject json, String strPath, String version) throws JSONException {
		switch (actionType) {
		case ActionType.PEN_LINE:// 超级笔
			penColor = Color.parseColor(json.getString("color")); 
			penWidth = DisplayUtil.px2dip((float) json.getDouble("width"));
			penStyle = json.getInt("style");
			
		    JSONArray mSizeArray = json.getJSONArray("points");
			for (int i =0; i< mSizeArray.length();i++) {
				JSONArray j = mSizeArray.getJSONArray(i);
				add((float) j.getDouble(0), (float) j.getDouble(1), (float) j.getDouble(2), (float) j.getDouble(3), (float) j.getDouble(4));
			}
			break;
		case ActionType.LINE:
		case ActionType.DOTTED_LINE:
		case ActionType.MARK_LINE:
		case ActionType.STRAIGHT:
		case ActionType.DOTTED_STRAIGHT:
		case ActionType.ARROW:
		case ActionType.CURVE:
		case ActionType.ANGLE:
		case ActionType.PARABOLA:
		case ActionType.CUBE:
		case ActionType.CYLINDER:
		case ActionType.CONE:
			penColor = Color.parseColor(json.getString("color")); 
			penWidth = DisplayUtil.px2dip((float) json.getDouble("width"));
			penStyle = json.getInt("style");
		    JSONArray mJsonArray = json.getJSONArray("points");
			for (int i =0; i< mJsonArray.length();i++) {
				JSONArray j = mJsonArray.getJSONArray(i);
				PointF p = new PointF((float) j.getDouble(0),
						(float) j.getDouble(1));
				points.add(p);
			}
			break;
		case ActionType.ELLIPSE:
		case ActionType.RECTANGLE:
		case ActionType.POLYGON:
		case ActionType.STAR:
		case ActionType.BUBBLE:
		case ActionType.ISOSCELES_TRIANGLE:
		case ActionType.REGULAR_TRIANGLE:
		case ActionType.SQUARE:
		case ActionType.CIRCLE_:
		case ActionType.RHOMBUS:
		case ActionType.RIGHT_TRIANGLE:
		case ActionType.ISOSCELES_RIGHT_TRIANGLE:
		case ActionType.PARALLELOGRAM:
			penColor = Color.parseColor(json.getString("color")); 
			penWidth = DisplayUtil.px2dip((float) json.getDouble("width"));
			penStyle = json.getInt("style");
		    JSONArray mJsonArrays = json.getJSONArray("points");
			for (int i =0; i< mJsonArrays.length();i++) {
				JSONArray j = mJsonArrays.getJSONArray(i);
				PointF p = new PointF((float) j.getDouble(0),
						(float) j.getDouble(1));
				points.add(p);
			}
			break;
		case ActionType.AXIS:
		case ActionType.PURE_AXIS:
			penColor = Color.parseColor(json.getString("color")); 
			penWidth = DisplayUtil.px2dip((float) json.getDouble("width"));
			penStyle = json.getInt("style");
			// If "step" is absent, the current step is kept instead of being reset.
			step = (float) json.optDouble("step", step);
		    JSONArray mJsonArrays4 = json.getJSONArray("points");
			for (int i =0; i< mJsonArrays4.length();i++) {
				JSONArray j = mJsonArrays4.getJSONArray(i);
				PointF p = new PointF((float) j.getDouble(0),
						(float) j.getDouble(1));
				points.add(p);
			}
			break;
		case ActionType.SMART_PEN:
			penColor = Color.parseColor(json.getString("color")); 
			penWidth = DisplayUtil.px2dip((float) json.getDouble("width"));
			penStyle = json.getInt("style");
			// Any value other than the exact string "1" clears the flag; a missing key throws
			// JSONException.
			isCircle = ("1".equals(json.getString("circle")))?true:false;
			JSONArray mJJJsonArray = json.getJSONArray("points");
			for (int i =0; i< mJJJsonArray.length();i++) {
				JSONArray j = mJJJsonArray.getJSONArray(i);
				PointF p = new PointF((float) j.getDouble(0),
						(float) j.getDouble(1));
				points.add(p);
			}
			break;
		case ActionType.IMAGE:// 图片
			Bitmap bitmap = null;
			// A missing "filetype" counts as 1, a local file.
			int type = 1;
			if(json.has("filetype")){
				type =json.getInt("filetype");
			}
			// These locals shadow the width and height fields; getImageViewMatrix copies them into
			// the fields.
			int width = 0;
			int height = 0;
			if(type == 1){
				String imageFileName = json.getString("file");
				if(json.has("imagetype")){
					imageType = json.getString("imagetype");
				}
				imageUri=imageFileUri(strPath, imageFileName);
				bitmap = BitmapUtil.decodeUriAsBitmap(WkbCore.INSTANCE.getContext(), Uri.parse(imageUri));
				setBitmap(bitmap);
				// For local files, the decoded bitmap's own pixel size is the base size, so the
				// stored rect alone sets the scale.
				width = bitmap.getWidth();
				height = bitmap.getHeight();
			}else if(type == 2){
				imageUrl = json.getString("file");
				width = json.getInt("width");
				height = json.getInt("height");
			}
	    	JSONArray rect = json.getJSONArray("rect");
	    	float rotation = (float) json.getDouble("rotation");
	    	// Builds the placement from the rect and rotation rather than storing a raw matrix,
	    	// unlike the "1.3" path in parseJson.
	    	matrix = getImageViewMatrix(width,height,getRectF(rect),rotation);
			break;
		case ActionType.TEXT:// 文字
	    	text=json.getString("text");
	    	textSize=(float) json.getDouble("fontsize");
			penColor = Color.parseColor(json.getString("color")); 
	    	JSONArray rect1 = json.getJSONArray("rect");
	    	// Text rotation is optional and defaults to 0.
	    	float rotation1 = 0.0f;
	    	if(json.has("rotation")){
	    		rotation1 = (float) json.getDouble("rotation");
	    	}
	    	matrix = getTextViewMatrix(getRectF(rect1),rotation1);    	
			break;
		default:
			break;
		}
	}
	/**
	 * 二次校正matrix，以rectF和宽高为准
	 */
	private Matrix getTextViewMatrix(RectF rectF, float rotation) {
		// Takes dx, dy, width and height straight from the rect, so for a rect of non-zero size
		// both scale factors work out to 1. The result is then a move to the top-left corner and a
		// rotation about the rect's center. For rect [10,20,110,70] at 30 degrees: width 100,
		// height 50, translate (10,20), rotate 30 about (60,45).
		dx = rectF.left;
		dy = rectF.top;
		width = rectF.width();
		height = rectF.height();
		float calTransX = rectF.left;
		float calTransY = rectF.top;
		float calScaleX = (rectF.right-rectF.left) / width;
		float calScaleY = (rectF.bottom-rectF.top) / height;
		Matrix calMatrix = new Matrix();
		calMatrix.postScale(calScaleX, calScaleY);
		calMatrix.postTranslate(calTransX, calTransY);
		float posX = rectF.centerX();
		float posY = rectF.centerY();
		calMatrix.postRotate(rotation, posX, posY);
		return calMatrix;
	}
	/**
	 * 拼接项目目录下图片文件的uri，文件须位于该目录内
	 */
	private static String imageFileUri(String strPath, String fileName) throws JSONException {
		String uri = "file://" + strPath + fileName;
		String basePath = Uri.parse("file://" + strPath).getPath();
		String filePath = Uri.parse(uri).getPath();
		try {
			// An empty base path is checked against the working directory ".". A base that does
			// not end in "/" is treated as a prefix, so its parent directory becomes the folder.
			// For example, "/data/proj/" gives "/data/proj", while "/data/proj/img_" also gives
			// "/data/proj".
			boolean emptyBase = basePath == null || basePath.length() == 0;
			File base = new File(emptyBase ? "." : basePath);
			if (!emptyBase && !basePath.endsWith("/")) {
				base = base.getAbsoluteFile().getParentFile();
			}
			String baseDir = base.getCanonicalPath();
			String file = new File(filePath == null ? "" : filePath).getCanonicalPath();
			// The trailing separator keeps a sibling such as "/data/project2" from matching base
			// "/data/proj". With base "/data/proj/", "a.png" resolves to "/data/proj/a.png" and
			// passes, while "../x.png" resolves to "/data/x.png" and throws.
			String prefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
			if (!file.startsWith(prefix)) {
				throw new JSONException("Invalid image file: " + fileName);
			}
		} catch (IOException e) {
			throw new JSONException("Invalid image file: " + fileName);
		}
		return uri;
	}
	/**
	 * 从json中获取rectf
	 */
	private RectF getRectF(JSONArray rect) {
		try {
			RectF rectF = new RectF();
			rectF.left = (float) rect.getDouble(0);
			rectF.top = (float) rect.getDouble(1);
			rectF.right = (float) rect.getDouble(2);
			rectF.bottom = (float) rect.getDouble(3);
			return rectF;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 二次校正matrix，以rectF和宽高为准
	 */
	private Matrix getImageViewMatrix(int width2, int height2, RectF rectF, float rotation) {
		// Stores the image's base size in the fields, then scales it to fill the rect, moves it to
		// the rect's top-left, and rotates about the rect's center. For a 200x100 image and rect
		// [10,20,110,70]: scale 0.5 by 0.5, translate (10,20), rotate about (60,45).
		width = width2;
		height = height2;
		float calTransX = rectF.left;
		float calTransY = rectF.top;
		float calScaleX = (rectF.right-rectF.left) / width2;
		float calScaleY = (rectF.bottom-rectF.top) / height2;
		Matrix calMatrix = new Matrix();
		calMatrix.postScale(calScaleX, calScaleY);
		calMatrix.postTranslate(calTransX, calTransY);
		float posX = rectF.centerX();
		float posY = rectF.centerY();
		calMatrix.postRotate(rotation, posX, posY);
		return calMatrix;
	}
}
