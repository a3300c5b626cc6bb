/*
 * Stand-in for OpenCV's OpenCVLoader (org.opencv.android). The stand-in OpenCV is plain Java with
 * no native library, so it is always loaded: initDebug() answers true and initAsync() reports
 * SUCCESS at once.
 */
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    private OpenCVLoader() {
    }

    public static boolean initDebug() {
        return true;
    }

    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        return true;
    }
}
