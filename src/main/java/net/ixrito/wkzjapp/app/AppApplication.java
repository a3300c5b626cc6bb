/*
 * Sets the app up once per process: onCreate stores the instance, builds the two in-memory holders
 * and then starts the database, push, share, download and chat libraries in turn. The static get
 * and set overloads and the sign-in helpers all go through one private preferences file named by
 * SPUtils.SP_NAME, so they work only after onCreate has stored instance. The signed-in user is
 * kept there under keys prefixed "user.", written by saveLoginUserInfo, read back by
 * getLoginUserBean and removed by logoutUserInfo.
 */
package net.ixrito.wkzjapp.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;

import net.ixrito.common.baseapp.BaseApplication;
import net.ixrito.common.commonutils.SPUtils;
import net.ixrito.wkzjapp.alichat.helper.InitHelper;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.manager.GreenDaoManager;
import net.ixrito.wkzjapp.manager.JPushManager;

/**
 * The application's entry: opens the local database, starts the outside services (push, share,
 * chat, etc.); keeps the settings and the signed-in user's details.
 */
public class AppApplication extends BaseApplication {

    /**
     * Set in onCreate and never cleared; getAppContext and every static preference helper read it,
     * so calling them before onCreate ends in a NullPointerException.
     */
    private static AppApplication instance;
    private GlobalVariableHolder globalVariableHolder;
    private SimpleClassHolder simpleClassHolder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library setup below so getAppContext already returns this object
        // while those calls run.
        instance = this;
        globalVariableHolder = new GlobalVariableHolder();
        simpleClassHolder = new SimpleClassHolder();
        GreenDaoManager.getInstance().init(this);
        JPushManager.getInstance().init(this);
        MobSDK.init(this, "YOUR_MOBSDK_APP_KEY", "YOUR_MOBSDK_APP_SECRET");
        FileDownloader.setup(this);
        InitHelper.initYWSDK(this);
    }

    public static Context getAppContext() {
        return instance;
    }

    public GlobalVariableHolder getGlobalVariableHolder() {
        return globalVariableHolder;
    }

    public SimpleClassHolder getSimpleClassHolder() {
        return simpleClassHolder;
    }

    /**
     * Looked up on each call; Android hands back the same object for the same file name, so every
     * helper shares one set of values.
     */
    private static SharedPreferences sp() {
        return instance.getSharedPreferences(SPUtils.SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns defValue when the key is absent; a key stored with another type makes
     * SharedPreferences throw ClassCastException, so a key must be read with the type it was
     * written with.
     */
    public static String get(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static long get(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /**
     * apply changes the in-memory values at once and writes to disk in the background, so a get
     * right after a set sees the new value.
     */
    public static void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void set(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /**
     * Saves the user's details after a successful sign-in, each stored as "user.<field name>".
     */
    public static void saveLoginUserInfo(LoginInfo loginInfo) {
        // All fields go through one editor and one apply, so readers never see a half-saved user;
        // the keys must match those read in getLoginUserBean.
        sp().edit()
                .putInt("user.userid", loginInfo.getUserid())
                .putString("user.usertitle", loginInfo.getUsertitle())
                .putString("user.username", loginInfo.getUsername())
                .putString("user.usertype", loginInfo.getUsertype())
                .putInt("user.schid", loginInfo.getSchid())
                .putString("user.accessToken", loginInfo.getAccessToken())
                .putString("user.password", loginInfo.getPassword())
                .putBoolean("user.isLogin", loginInfo.isLogin())
                .putString("user.useravatar", loginInfo.getUseravatar())
                .putInt("user.points", loginInfo.getPoints())
                .putString("user.level", loginInfo.getLevel())
                .putString("user.signinstate", loginInfo.getSigninstate())
                .putString("user.isbindmobile", loginInfo.getIsbindmobile())
                .putString("user.vip", loginInfo.getVip())
                .putString("user.endtime", loginInfo.getEndtime())
                .apply();
    }

    /**
     * The signed-in user; isLogin is false when nobody is signed in.
     */
    public static LoginInfo getLoginUserBean() {
        // With nothing saved this yields an empty user: strings "", userid, schid and points 0,
        // and isLogin false.
        SharedPreferences sp = sp();
        LoginInfo loginInfo = new LoginInfo(sp.getString("user.username", ""), sp.getString("user.usertitle", ""),
                sp.getString("user.password", ""), sp.getBoolean("user.isLogin", false));
        loginInfo.setUserid(sp.getInt("user.userid", 0));
        loginInfo.setUsertype(sp.getString("user.usertype", ""));
        loginInfo.setSchid(sp.getInt("user.schid", 0));
        loginInfo.setAccessToken(sp.getString("user.accessToken", ""));
        loginInfo.setUseravatar(sp.getString("user.useravatar", ""));
        loginInfo.setPoints(sp.getInt("user.points", 0));
        loginInfo.setLevel(sp.getString("user.level", ""));
        loginInfo.setSigninstate(sp.getString("user.signinstate", ""));
        loginInfo.setIsbindmobile(sp.getString("user.isbindmobile", ""));
        loginInfo.setVip(sp.getString("user.vip", ""));
        loginInfo.setEndtime(sp.getString("user.endtime", ""));
        return loginInfo;
    }

    /**
     * Signs out: clears the saved user details.
     */
    public static void logoutUserInfo() {
        SharedPreferences sp = sp();
        SharedPreferences.Editor editor = sp.edit();
        // Removals are only queued on the editor until apply, so looping over the key set while
        // removing does not change it mid-loop.
        for (String key : sp.getAll().keySet()) {
            if (key.startsWith("user.")) {
                editor.remove(key);
            }
        }
        // Put after the removals in the same editor, so the key ends up present with false rather
        // than absent.
        editor.putBoolean("user.isLogin", false);
        editor.apply();
    }
}
