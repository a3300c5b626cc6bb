/*
 * Parses link strings with android.net.Uri to read their scheme and path, and tells links using
 * the app's own wkzjhttp scheme apart from other links.
 */
package net.ixrito.wkzjapp.utils;

import android.net.Uri;
import android.text.TextUtils;

public class SchemaUtils {

    private static final String INTERNAL_SCHEMA = "wkzjhttp";


    public static String getSchema(String wholeSchema) {
        Uri uri= stringToUri(wholeSchema);
        return uri.getScheme();
    }


    public static Uri stringToUri(String wholeSchema) {
        return Uri.parse(wholeSchema);
    }

    public static boolean isRightSchema(String wholeSchema) {
        if (TextUtils.isEmpty(wholeSchema) || stringToUri(wholeSchema)== null) {
            return false;
        }
        return true;

    }


    //是否是app 内部跳转
    public static boolean isAppInternalJump(String wholeSchema) {
        // A string with no scheme gives a null scheme, so the result is false; the comparison is
        // case-sensitive.
        return INTERNAL_SCHEMA.equals(getSchema(wholeSchema));

    }



    //app 内部跳转逻辑
    public static String getSchemaPath(String wholeSchema) {
        Uri uri = stringToUri(wholeSchema);
        return uri.getPath();
    }

}
