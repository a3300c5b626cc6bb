package net.ixrito.wkzjapp.alichat.util;

/**
 * The app's date/time helper under the name the chat and live screens import; all of it is
 * net.ixrito.common.commonutils.TimeUtil.
 */
public class TimeUtil extends net.ixrito.common.commonutils.TimeUtil {
}
