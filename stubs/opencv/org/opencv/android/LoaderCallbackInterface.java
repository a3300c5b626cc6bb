/*
 * Stand-in for OpenCV's LoaderCallbackInterface (org.opencv.android): told whether the library
 * could be loaded.
 */
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    int MARKET_ERROR = 2;
    int INSTALL_CANCELED = 3;
    int INCOMPATIBLE_MANAGER_VERSION = 4;
    int INIT_FAILED = 0xff;

    /**
     * OpenCV's interface also declares onPackageInstall.
     */
    void onManagerConnected(int status);
}
