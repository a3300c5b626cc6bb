/*
 * Holds a logging tag constant and a mutable, initially empty app id.
 */
package net.ixrito.common.baseapp;

public class AppConfig {
    public static final String DEBUG_TAG = "logger";
    public static String APP_ID = "";
}
