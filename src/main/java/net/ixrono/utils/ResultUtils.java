/*
 * Parses a JSON reply into a Result holding its code, msg and data fields. Returns null when the
 * text is not valid JSON or a field has the wrong type.
 */
package net.ixrono.utils;

import net.ixrono.utils.bean.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtils {
	
	public static Result getResult(byte[] result){
		if(result == null)
			return null;
		// Bytes are decoded with the platform default charset.
		return getResult(new String(result));
	}

	public static Result getResult(String result){
        Result resultBean = null;

        try{
            JSONObject resultObj = new JSONObject(result);
            // A missing "code" leaves 9, and a missing "msg" or "data" leaves null. data keeps
            // whatever JSON type it had.
            int code = 9;
            if(resultObj.has("code")){
                code = resultObj.getInt("code");
            }

            String msg = null;
            if(resultObj.has("msg")){
                msg = resultObj.getString("msg");
            }

            Object data = null;
            if(resultObj.has("data")){
                data = resultObj.get("data");
            }

            resultBean = new Result();
            resultBean.setCode(code);
            resultBean.setMsg(msg);
            resultBean.setData(data);
        }catch(JSONException e){
            e.printStackTrace();
        }
		return resultBean;
	}

}
