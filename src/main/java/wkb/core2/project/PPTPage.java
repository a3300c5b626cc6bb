/*
 * Pairs a one-based PDF page number with the on-screen rectangle it fills, and converts them to
 * and from JSON, with the rectangle as an array of left, top, right and bottom.
 */
package wkb.core2.project;

import android.graphics.RectF;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PPTPage {

	private int page;
	// PPT页码

	private RectF rectF;
	// 元素区域

	public PPTPage(int page, RectF rectF) {
		this.page = page;
		this.rectF = rectF;
	}

	public PPTPage(JSONObject jObj) throws JSONException {
		
		// A missing page key leaves the page number at 0.
		page = 0;
		
		if(jObj.has("page")){
			page = jObj.getInt("page");
		}
		
		rectF = new RectF();
		
		JSONArray jArry = jObj.getJSONArray("rect");
		// Coordinates are read with getInt, so fractional values written by toJson come back
		// truncated; for example, 10.7 is read as 10.
		rectF.left = jArry.getInt(0);
		rectF.top = jArry.getInt(1);
		rectF.right = jArry.getInt(2);
		rectF.bottom = jArry.getInt(3);
	}

	public JSONObject toJson() throws JSONException {

		JSONObject jObj = new JSONObject();
		jObj.put("page", this.page);
		JSONArray jArry = new JSONArray();
		jArry.put(rectF.left);
		jArry.put(rectF.top);
		jArry.put(rectF.right);
		jArry.put(rectF.bottom);
		jObj.put("rect", jArry);
		return jObj;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public RectF getRectF() {
		return rectF;
	}

	public void setRectF(RectF rectF) {
		this.rectF = rectF;
	}

}
