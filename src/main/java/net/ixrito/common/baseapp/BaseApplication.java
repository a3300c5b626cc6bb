package net.ixrito.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * 框架层的Application：保存应用Context，供不带Context参数的工具类（Toast、尺寸换算等）使用
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
