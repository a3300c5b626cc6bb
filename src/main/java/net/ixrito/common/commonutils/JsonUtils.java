/*
 * Static helpers over one shared Gson instance and org.json objects. Parse errors are printed and
 * swallowed, and the helper returns null, or 0 for getIntValue, instead of throwing.
 */
package net.ixrito.common.commonutils;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

    private JsonUtils() {

    }

    private static Gson gson = new Gson();


    public static String toJson(Object object) {
        String json = null;
        // A null object is serialised through JsonNull, which gives the text "null" rather than a
        // null return.
        if (object == null) {
            json = gson.toJson(JsonNull.INSTANCE);
        } else {
            try {
                json = gson.toJson(object);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return json;
    }

    /**
     * Returns Object, so callers must cast; only JsonSyntaxException is caught and turned into
     * null.
     */
    public static <T> Object fromJson(String json, Class<T> classOfT) {
        Object t = null;
        try {
            t = gson.fromJson(json, (Type) classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * For generic targets, pass a Type such as one built with Gson's TypeToken, for example a List
     * of String.
     */
    public static Object fromJson(String json, Type typeOfT) {
        Object t = null;
        try {
            t = gson.fromJson(json, typeOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }


    public static String getValue(String jsonStr, String key) {
        String keyStr = null;

        try {
            // Throws, and so yields null, when the text isn't a JSON object or the key is absent.
            JSONObject jsonObject = new JSONObject(jsonStr);
            keyStr = jsonObject.getString(key);
        } catch (Exception e) {
            keyStr = null;
            e.printStackTrace();
        }

        return keyStr;
    }


    public static String getListValue(String jsonStr) {
        String list = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Same as getValue with the fixed key "list".
            list = jsonObject.getString("list");
        } catch (Exception e) {
            list = null;
            e.printStackTrace();
        }

        return list;
    }


    public static Double getDoubleValue(String jsonStr, String key) {
        Double keyStr = null;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            keyStr = jsonObject.getDouble(key);
        } catch (Exception e) {
            keyStr = null;
            e.printStackTrace();
        }

        return keyStr;
    }

    /**
     * A failure returns 0, which looks the same as a stored 0.
     */
    public static int getIntValue(String jsonStr, String key) {
        int keyStr = 0;

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            keyStr = jsonObject.getInt(key);
        } catch (Exception e) {
            keyStr = 0;
            e.printStackTrace();
        }

        return keyStr;
    }
}
