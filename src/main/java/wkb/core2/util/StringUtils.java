package wkb.core2.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String helpers of the board: emptiness, time stamps and colour strings.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty, so "  " is empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurTimeStr() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. Locale.US
        // keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Current time as "yyyyMMddHHmmss", usable in a file name.
     */
    public static String getCurTimeStr2() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * Colour as "#AARRGGBB", which android.graphics.Color.parseColor reads back.
     */
    public static String valueOfColor(int color) {
        // %08X always gives eight digits: 0xFF0000FF gives "#FF0000FF".
        return String.format(Locale.US, "#%08X", color);
    }
}
