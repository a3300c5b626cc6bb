package com.im;

/**
 * Settings of the short-video module: debug logging off, and the host type. Type 1 is the IM
 * chat (the recorded clip is handed to the IM SDK through the upload broadcast, no usage
 * statistics); type 0 is the stand-alone publish flow that also reports statistics.
 */
public class Config {
    public static final boolean IS_DEBUG = false;
    /**
     * A final constant; the host type cannot be switched at run time.
     */
    public static final int CURRENT_TYPE = 1;

    public static boolean isDebug() {
        return IS_DEBUG;
    }
}
