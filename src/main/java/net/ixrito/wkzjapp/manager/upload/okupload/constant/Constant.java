/*
 * Suffixes for uploaded file names and content types for request bodies; the video uploaders use
 * the multipart type only when no MIME type is detected.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.constant;

public class Constant {
    public static final String IMAGE_SUFFIX = ".jpg";
    public static final String MP3_SUFFIX = ".mp3";
    public static final String AAC_SUFFIX = ".aac";
    public static final String MP4_SUFFIX = ".mp4";

    public static final String CONTENT_TYPE_IMG = "image/*";
    public static final String CONTENT_TYPE_AUDIO = "audio/mpeg";
    public static final String CONTENT_TYPE_MUTIL_TYPE = "multipart/form-data";
}
