// Stand-in for com.luck.picture.lib.config.PictureMimeType (LuckSiege's PictureSelector): the kinds of media
// that can be picked, and the MIME type pattern of each.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static String mimePattern(int mimeType) {
        switch (mimeType) {
            case 1:
                return "image/*";
            case 2:
                return "video/*";
            case 3:
                return "audio/*";
            default:
                return "*/*";
        }
    }
}
