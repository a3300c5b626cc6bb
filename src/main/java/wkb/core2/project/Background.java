/*
 * Holds a page background that is either a solid colour (type 1, a colour string) or an image
 * (type 2, a file name), and converts it to and from a JSON object with the keys type, color and
 * file.
 */
package wkb.core2.project;

import org.json.JSONException;
import org.json.JSONObject;

public class Background {

	private int type;
	// 1背景是纯色
	// 2背景是图片

	private String color;
	// 背景颜色字符串表示

	private String file;
	// 图片文件名

	public Background() {
		// Defaults to a white solid colour.
		this.type = 1;
		this.color = "#ffffff";
	}

	public Background(int type_, String param) {
		this.type = type_;
		// Any type other than 1 or 2 keeps the type but stores neither a colour nor a file.
		switch (type_) {
		case 1:
			this.color = param;
			break;
		case 2:
			this.file = param;
			break;
		default:
			break;
		}
	}

	public Background(JSONObject JObj) throws JSONException {
		this.type = JObj.getInt("type");
		if (JObj.has("color")) {
			this.color = JObj.getString("color");
		}
		if (JObj.has("file")) {
			this.file = JObj.getString("file");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject background = new JSONObject();
		background.put("type", type);
		// Only the field that matches the type is written, so a colour set on an image background
		// is dropped.
		if (this.type == 1) {
			background.put("color", color);
		} else if (this.type == 2) {
			background.put("file", file);
		}
		return background;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

}
