package com.im;

/**
 * Settings of the short-video module: debug logging off, and the host type 0 (the module's own
 * publish flow with analytics; 1 is the IM flow that uploads through a broadcast).
 */
public class Config {
    public static final boolean IS_DEBUG = false;
    public static final int CURRENT_TYPE = 0;

    public static boolean isDebug() {
        return IS_DEBUG;
    }
}
