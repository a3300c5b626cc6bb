/*
 * Pairs a stored audio file name with a display title, and converts them to and from JSON.
 */
package wkb.core2.project;

import org.json.JSONException;
import org.json.JSONObject;

public class Music {

	private String file;
	// 文件名
	private String title;
	// 标题

	public Music(String file, String title) {
		this.file = file;
		this.title = title;
	}

	public Music(JSONObject music) throws JSONException {

		// Both file and title are required; a missing key makes getString throw JSONException.
		this.file = music.getString("file");
		this.title = music.getString("title");
	}

	public JSONObject toJson() throws JSONException {

		JSONObject music = new JSONObject();
		music.put("title", this.title);
		music.put("file", this.file);
		return music;
	}

	public String getFile() {
		return file;
	}

	public String getTitle() {
		return title;
	}

}
