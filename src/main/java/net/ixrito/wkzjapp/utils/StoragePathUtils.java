/*
 * Builds directory paths in a junheng/wkzjstu tree under the external storage root, for cache,
 * image, recording, video, resource, music and chat files. When checkSDCardAvailable reports
 * mounted storage, each getter creates any missing folders and returns the path; otherwise it
 * returns null. getVideoPath works differently: it skips the mount check and can switch to another
 * storage root based on a saved preference. Of the getters, only getVideoPath reads its context
 * argument.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import net.ixrito.common.commonutils.MemoryUtils;
import net.ixrito.wkzjapp.app.AppApplication;

public class StoragePathUtils {

    /**
     * Folder names appended under the wkzjstu root. Changing one changes the path that its getter
     * returns.
     */
    private final static String CACHE = "cache";
    private final static String JUN_HENG = "junheng";
    private static final String RESOURCE = "resource";
    private static final String IMAGE = "image";
    private static final String VIDEO = "video";
    private static final String MUSIC = "music";
    private static final String CHAT = "chat";
    private static final String RECORD = "record";

    /**
     * 获取根文件夹路径
     * @param context
     * @return
     */
    public static String getRootStoragePath(Context context) {
        // With an external root of /storage/emulated/0, this is
        // /storage/emulated/0/junheng/wkzjstu.
        String path = Environment.getExternalStorageDirectory()
                + File.separator +JUN_HENG+ File.separator + "wkzjstu";
        // Stays null when storage is not mounted, so callers must handle a null result.
        String resultPath = null;
        if (checkSDCardAvailable()) {
            File file = new File(path);
            if (!file.exists()) {
                // The return value of mkdirs is ignored, so the path is returned whether or not
                // the folders could be created.
                file.mkdirs();
            }
            resultPath = file.getPath();
        }
        return resultPath;
    }

    /**
     * 获取缓存路径
     * @param context
     * @return
     */
    public static String getCachePath(Context context) {
        // Same pattern as the root path with the cache folder appended, for example
        // .../junheng/wkzjstu/cache.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + CACHE;
        String resultPath = null;
        if (checkSDCardAvailable()) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            resultPath = file.getPath();
        }
        return resultPath;
    }

    /**
     * 获取图片缓存路径
     * @param context
     * @return
     */
    public static String getImgPath(Context context) {
        // Same null-unless-mounted pattern, for the image folder.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + IMAGE;
        String resultPath = null;
        if (checkSDCardAvailable()) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            resultPath = file.getPath();
        }
        return resultPath;
    }


    /**
     * 获取录音视频缓存路径
     * @param context
     * @return
     */
    public static String getRecordVideoPath(Context context) {
        // Same pattern, for the record folder.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + RECORD;
        String resultPath = null;
        if (checkSDCardAvailable()) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            resultPath = file.getPath();
        }
        return resultPath;
    }


    /**
     * 获取视频缓存路径
     * @param context
     * @return
     */
    public static String getVideoPath(Context context) {
        String mCachePath;
        // Reads the saved storage choice. An empty value keeps the default video folder under the
        // external storage root.
        String dirPath = AppApplication.get("sp_is_choose_memory", "");
        if (TextUtils.isEmpty(dirPath)) {
            mCachePath = Environment.getExternalStorageDirectory()
                    + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + VIDEO;
        } else {
            switch (dirPath) {
                // Only this value moves videos to the root that MemoryUtils returns for the true
                // flag, under Android/data/<package name>/files/video. Any other value falls
                // through to the default folder.
                case "use_memory_out":
                    mCachePath = MemoryUtils.getStoragePath(context, true) + File.separator +
                            "Android/data" + File.separator + context.getPackageName() + File.separator + "files/video";
                    break;
                default:
                    mCachePath = Environment.getExternalStorageDirectory()
                            + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + VIDEO;
                    break;
            }
        }
        // Unlike the other getters, this one has no mount check. It always returns a non-null path
        // and runs mkdirs whether or not storage is mounted.
        File file = new File(mCachePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }


    /**
     * 获取课题记录资源缓存路径
     * @param context
     * @return
     */
    public static String getResourceCachePath(Context context) {
        // Same null-unless-mounted pattern, for the resource folder.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + RESOURCE;
        String resultPath = null;
        if (checkSDCardAvailable()) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            resultPath = file.getPath();
        }
        return resultPath;
    }


    /**
     * 获取音乐缓存路径
     * @param context
     * @return
     */
    public static String getMusicCachePath(Context context) {
        // Same pattern, for the music folder.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + MUSIC;
        String resultPath = null;
        if (checkSDCardAvailable()) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            resultPath = file.getPath();
        }
        return resultPath;
    }


    /**
     * 获取聊天缓存路径
     * @param context
     * @return
     */
    public static String getChatCachePath(Context context) {
        // Same pattern, for the chat folder.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + JUN_HENG + File.separator + "wkzjstu" + File.separator + CHAT;
        String resultPath = null;
        if (checkSDCardAvailable()) {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            resultPath = file.getPath();
        }
        return resultPath;
    }


    /**
     * True only when the external storage state equals MEDIA_MOUNTED. A read-only mount and every
     * other state give false, and so make the getters above return null.
     */
    public static boolean checkSDCardAvailable() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }
}
