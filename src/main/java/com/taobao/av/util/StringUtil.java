package com.taobao.av.util;

import android.net.Uri;

public class StringUtil {

    /**
     * The decoded value of a query parameter of the uri; "" when the uri or the parameter is
     * missing.
     */
    public static String getQueryValue(Uri uri, String key) {
        // getQueryParameter throws on opaque uris such as mailto:, so those return "".
        if (uri == null || key == null || uri.isOpaque()) {
            return "";
        }
        String value = uri.getQueryParameter(key);
        return value == null ? "" : value;
    }
}
