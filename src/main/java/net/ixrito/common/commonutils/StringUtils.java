package net.ixrito.common.commonutils;

/**
 * String utilities.
 */
public class StringUtils {

    /**
     * True for null, an empty string or only whitespace.
     */
    public static boolean isEmpty(String s) {
        // trim() strips every character up to and including space, so a string of tabs and
        // newlines counts as empty.
        return s == null || s.trim().length() == 0;
    }
}
