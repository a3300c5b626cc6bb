package net.ixrito.common.commonutils;

/**
 * Number formatting.
 */
public class FormatUtil {

    /**
     * Drops trailing zeros and a trailing decimal point, e.g. "12.50" gives "12.5", "3.0" gives
     * "3".
     */
    public static String rvZeroAndDot(String s) {
        if (s == null) {
            return null;
        }
        // Only a dot after the first character triggers trimming, so "100" and ".50" stay
        // unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
