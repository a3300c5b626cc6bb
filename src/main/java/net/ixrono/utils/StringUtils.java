package net.ixrono.utils;

public class StringUtils {

    /**
     * Empty means null or of length 0.
     */
    public static boolean isEmpty(String str) {
        // A string of spaces is not empty.
        return str == null || str.length() == 0;
    }
}
