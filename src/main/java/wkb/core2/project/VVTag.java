/*
 * Converts a view tag between its JSON form and VVTagParams, one direction per instance. Each
 * constructor fills only one field, so toParams works only on an instance built from JSON and
 * toJson only on one built from params; the other call returns null.
 */
package wkb.core2.project;

import net.calritix.vvview.VVTagParams;

import org.json.JSONException;
import org.json.JSONObject;

public class VVTag {

    private VVTagParams params;
    private JSONObject jsonObject;

    public VVTag(VVTagParams params){
        this.params = params;
    }

    public VVTag(JSONObject jsonObject){
        this.jsonObject = jsonObject;
    }

    /**
     * type, top, left, width and height are required, and getInt or getDouble throws JSONException
     * if one is missing, while target and text are optional. tagid is not read, and the tag always
     * comes back neither editable nor in edit mode.
     */
    public VVTagParams toParams() throws JSONException {
        VVTagParams params;
        if(jsonObject == null){
            params = null;
        }else {
            int type = jsonObject.getInt("type");
            params = new VVTagParams(type);
            if(jsonObject.has("target")) {
                params.target = jsonObject.getString("target");
            }
            if(jsonObject.has("text")) {
                params.text = jsonObject.getString("text");
            }
            params.top = (float) jsonObject.getDouble("top");
            params.left = (float) jsonObject.getDouble("left");
            params.width = (float) jsonObject.getDouble("width");
            params.height = (float) jsonObject.getDouble("height");
            params.editable = false;
            params.editmodel = false;
        }
        return params;
    }

    /**
     * Writes every field, including tagid and the two edit flags, so the output carries more keys
     * than toParams reads back.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject vvtag;
        if(params == null){
            vvtag = null;
        }else{
            vvtag = new JSONObject();
            vvtag.put("tagid", params.tagid);
            vvtag.put("type", params.type);
            vvtag.put("target", params.target);
            vvtag.put("text", params.text);
            vvtag.put("top",params.top);
            vvtag.put("left",params.left);
            vvtag.put("width",params.width);
            vvtag.put("height",params.height);
            vvtag.put("editable",params.editable);
            vvtag.put("editmodel",params.editmodel);
        }
        return vvtag;
    }
}
