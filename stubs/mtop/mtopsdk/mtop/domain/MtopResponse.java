// Stand-in for an MTOP gateway response (mtopsdk.mtop.domain.MtopResponse).
package mtopsdk.mtop.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class MtopResponse {
    private String retCode;
    private String retMsg;
    private byte[] bytedata;

    public MtopResponse(String retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    /** The "data" object of the body, or null when there is none. */
    public JSONObject getDataJsonObject() {
        // This stub never sets bytedata, so this always returns null, unlike MTOP's response,
        // which parses the gateway body.
        if (bytedata == null) {
            return null;
        }
        try {
            return new JSONObject(new String(bytedata, "UTF-8")).optJSONObject("data");
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
