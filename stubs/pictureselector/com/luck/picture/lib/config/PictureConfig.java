// Stand-in for com.luck.picture.lib.config.PictureConfig (LuckSiege's PictureSelector, not served by the
// registry): selection modes and the default request code.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int SINGLE = 1;
    public static final int CHOOSE_REQUEST = 188;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
