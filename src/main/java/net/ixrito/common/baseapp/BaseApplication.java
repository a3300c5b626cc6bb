package net.ixrito.common.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * The framework's Application: keeps the application Context for utility classes that take no
 * Context (Toast, size conversion, etc.).
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    /**
     * Null until onCreate has run. It returns the application context, which outlives any
     * Activity.
     */
    public static Context getAppContext() {
        return baseApplication;
    }
}
