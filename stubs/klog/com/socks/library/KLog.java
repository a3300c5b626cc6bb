// Stand-in for com.socks.library.KLog (zhaokaiqiang's KLog, not served by the registry): logs through
// android.util.Log with the calling class as the default tag and the caller's file and line in front.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static boolean sShowLog = true;

    private KLog() {
    }

    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    public static void v(Object msg) {
        print(Log.VERBOSE, null, msg);
    }

    public static void v(String tag, Object... objects) {
        print(Log.VERBOSE, tag, objects);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... objects) {
        print(Log.DEBUG, tag, objects);
    }

    public static void i(Object msg) {
        print(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... objects) {
        print(Log.INFO, tag, objects);
    }

    public static void w(Object msg) {
        print(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... objects) {
        print(Log.WARN, tag, objects);
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... objects) {
        print(Log.ERROR, tag, objects);
    }

    private static void print(int priority, String tag, Object... objects) {
        if (!sShowLog) {
            return;
        }
        StackTraceElement caller = caller();
        String where = "";
        if (caller != null) {
            where = "[(" + caller.getFileName() + ":" + caller.getLineNumber() + ")#" + caller.getMethodName() + "] ";
            if (tag == null) {
                String className = caller.getClassName();
                tag = className.substring(className.lastIndexOf('.') + 1);
                int inner = tag.indexOf('$');
                if (inner > 0) {
                    tag = tag.substring(0, inner);
                }
            }
        }
        if (tag == null || tag.length() == 0) {
            tag = DEFAULT_TAG;
        }
        StringBuilder sb = new StringBuilder(where);
        if (objects == null) {
            sb.append("null");
        } else if (objects.length == 1) {
            sb.append(String.valueOf(objects[0]));
        } else {
            for (int i = 0; i < objects.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append("param[").append(i).append("] = ").append(String.valueOf(objects[i]));
            }
        }
        // The whole text goes out in one call, so logcat may cut a very long message, while KLog
        // splits it into pieces of at most 4000 characters.
        Log.println(priority, tag, sb.toString());
    }

    private static StackTraceElement caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return element;
            }
        }
        return null;
    }
}
