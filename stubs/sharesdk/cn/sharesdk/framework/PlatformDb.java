// Stand-in for ShareSDK's per-platform account store (cn.sharesdk.framework.PlatformDb). Nobody
// is ever signed in here, so it holds no token and no user.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> mValues = new HashMap<>();

    public String getToken() {
        return mValues.get("token");
    }

    public String getUserName() {
        return mValues.get("nickname");
    }

    public String getUserIcon() {
        return mValues.get("icon");
    }

    public String getUserGender() {
        return mValues.get("gender");
    }

    public String exportData() {
        return new JSONObject(mValues).toString();
    }

    void removeAccount() {
        mValues.clear();
    }
}
