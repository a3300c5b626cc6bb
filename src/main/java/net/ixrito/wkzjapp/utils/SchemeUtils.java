/*
 * Parses link strings with Uri.parse and checks their scheme against the app's internal scheme and
 * a student scheme. Each call parses the string again, and no state is kept.
 */
package net.ixrito.wkzjapp.utils;

import android.net.Uri;
import android.text.TextUtils;

public class SchemeUtils {
    private static final String INTERNAL_SCHEMA = "wkzjhttp";

    public static String getSchema(String scheme) {
        Uri uri = stringToUri(scheme);
        return uri.getScheme();
    }

    public static Uri stringToUri(String scheme) {
        return Uri.parse(scheme);
    }

    public static boolean isRightSchema(String scheme) {
        // Null or empty text is rejected before parsing.
        if(TextUtils.isEmpty(scheme)) return false;
        Uri uri = stringToUri(scheme);
        if (uri == null) {
            return false;
        }
        return true;
    }

    public static boolean isAppInternalJump(String scheme) {
        String mScheme = getSchema(scheme);
        return INTERNAL_SCHEMA.equals(mScheme);
    }

    public static String getSchemaPath(String scheme) {
        return stringToUri(scheme).getPath();
    }

    public static boolean isStuSchema(String scheme) {
        Uri uri = stringToUri(scheme);
        String mScheme = uri.getScheme();
        if ("wkzj-student".equals(mScheme)) {
            return true;
        }
        return false;
    }
}
