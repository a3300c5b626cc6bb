/*
 * Records which kind of document backs the project, as a type number plus a stored file or folder
 * name, and converts it to and from JSON; both keys are required when reading.
 */
package wkb.core2.project;

import org.json.JSONException;
import org.json.JSONObject;

public class PPT {

	private int type;
	private String file;

	public PPT(int type, String file) {
		this.type = type;
		this.file = file;
	}

	public PPT(JSONObject jObj) throws JSONException {
		type = jObj.getInt("type");
		file = jObj.getString("file");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject ppt = new JSONObject();
		ppt.put("type", this.type);
		ppt.put("file", this.file);
		return ppt;
	}

	public int getType() {
		return type;
	}

	public String getFile() {
		return file;
	}

}
