/*
 * Builds constant directory paths under external storage at "junheng/wkb/", each ending in the
 * platform separator so that a file name can be appended directly. Every value is computed once,
 * when the class is initialized, from the external storage directory at that moment.
 */
package wkb.core2;

import android.os.Environment;

import java.io.File;

/**
 * Global path root config
 */
public class WkbConfig {

    /**
     * For example, with external storage at /storage/emulated/0 this is
     * "/storage/emulated/0/junheng/", and DEFAULT_APP_BASE becomes ".../junheng/wkb/".
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory() + File.separator + "junheng" + File.separator;
    public static final String APP_PATH = "wkb";
    public static final String DEFAULT_APP_BASE = BASE_PATH + APP_PATH + File.separator;

    // images
    public static final String APP_IMAGES_PATH = "images";
    public static final String APP_IMAGES_CACHE = "cache_images";
    public static final String APP_IMAGES_SS = "ss_images";
    public static final String DEFAULT_SAVE_IMAGE_PATH = DEFAULT_APP_BASE + APP_IMAGES_PATH + File.separator;
    public static final String DEFAULT_SAVE_IMAGE_CACHE = DEFAULT_APP_BASE + APP_IMAGES_CACHE + File.separator;
    public static final String DEFAULT_SAVE_IMAGE_SS = DEFAULT_APP_BASE + APP_IMAGES_SS + File.separator;

    // resource
    public static final String APP_RESOURCES = "resources";
    public static final String DEFAULT_SAVE_RESOURCES = DEFAULT_APP_BASE + APP_RESOURCES + File.separator;

    // database;
    public static final String APP_DATABASE = "db";
    public static final String DEFAULT_SAVE_DATABASE = DEFAULT_APP_BASE + APP_DATABASE + File.separator;

    // workspace
    public static final String APP_WORKSPACE = "workspace";
    public static final String DEFAULT_SAVE_WORKSPACE = DEFAULT_APP_BASE + APP_WORKSPACE + File.separator;
    /**
     * Uses the same folder name as APP_IMAGES_PATH but sits under workspace, so the two resolve to
     * different directories: ".../wkb/images/" and ".../wkb/workspace/images/".
     */
    public static final String APP_WORKSPACE_IMAGES = "images";
    public static final String DEFAULT_SAVE_WORKSPACE_IMAGES = DEFAULT_APP_BASE + APP_WORKSPACE + File.separator + APP_WORKSPACE_IMAGES + File.separator;

    public static final String APP_WORKSPACE_VIDEOEDIT = "videoedit";
    public static final String DEFAULT_SAVE_WORKSPACE_VIDEOEDIT = DEFAULT_APP_BASE + APP_WORKSPACE + File.separator + APP_WORKSPACE_VIDEOEDIT + File.separator;
    /**
     * These two are bare folder names; no full path is built from them here.
     */
    public static final String APP_WORKSPACE_PDFCOVER = "cover";
    public static final String APP_WORKSPACE_PDFOUTPUT = "outputpdf";

    public static final String APP_VIDEOMUX_INFO="muxinfo";
    /**
     * Sits directly under the app base, ".../wkb/muxinfo/", not under workspace.
     */
    public static final String DEFAULT_SAVE_VIDEOMUX_INFO=DEFAULT_APP_BASE+ APP_VIDEOMUX_INFO+File.separator;
}
