package net.ixrito.wkzjapp.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether the app has a task with activities, and bringing that task to the front (used when a push
 * message is opened).
 */
public class AppStatusUtils {

    private AppStatusUtils() {
    }

    /**
     * @return true if a task of this app has at least one activity
     */
    public static boolean isAppRunning(Context context) {
        return getAppTask(context) != null;
    }

    /**
     * Brings the app's task to the front, if it has one.
     */
    public static void moveTaskToFront(Context context) {
        ActivityManager.RunningTaskInfo task = getAppTask(context);
        if (task != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Needs the REORDER_TASKS permission; MOVE_TASK_WITH_HOME puts the home screen behind
            // the task, so back leaves to it.
            am.moveTaskToFront(task.id, ActivityManager.MOVE_TASK_WITH_HOME);
        }
    }

    @SuppressWarnings("deprecation")
    private static ActivityManager.RunningTaskInfo getAppTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // At most 100 tasks are looked at; on newer Android versions the list holds only this
        // app's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return null;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // A task counts only if it has activities and its base activity belongs to this
            // package.
            if (task.numActivities > 0 && task.baseActivity != null
                    && packageName.equals(task.baseActivity.getPackageName())) {
                return task;
            }
        }
        return null;
    }
}
