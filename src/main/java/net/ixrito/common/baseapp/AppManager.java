/*
 * Keeps one process-wide stack of open Activities. getAppManager creates the stack together with
 * the single instance, so it must be called before adding or removing.
 */
package net.ixrito.common.baseapp;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity management: keeps track of the open screens.
 */
public class AppManager {
    private static Stack<Activity> activityStack;
    private volatile static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one instance and one stack.
                if (instance == null) {
                    instance = new AppManager();
                    activityStack = new Stack<>();
                }
            }
        }
        return instance;
    }

    /**
     * Adds an Activity to the stack.
     */
    public void addActivity(Activity activity) {
        // Skips an Activity that is already present, so each one appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Removes the given Activity.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }
}
