/*
 * Measures folders by summing file lengths recursively, formats the byte total as a KB/MB/GB
 * string, and empties folders by deleting their contents depth-first. The size getters and clear
 * methods cover different folders: clearAllCache empties only the app's internal and external
 * cache folders. The music, resource and video folders measured here are emptied only by passing
 * their path to cleanCustomCache.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and clearing of the app's caches: the internal cache (the app's cache folders), the resource
 * cache (music and resources) and the video cache.
 */
public class CacheCleanUtils {

    private CacheCleanUtils() {
    }

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null, for example when external storage is not available,
        // and getFolderSize then counts it as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static String getResCacheSize(Context context) {
        long size = getFolderSize(StoragePathUtils.getMusicCachePath(context))
                + getFolderSize(StoragePathUtils.getResourceCachePath(context));
        return getFormatSize(size);
    }

    public static String getVideoCacheSize(Context context) {
        return getFormatSize(getFolderSize(StoragePathUtils.getVideoPath(context)));
    }

    /**
     * Empties the app's internal and external cache folders.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Empties the folder at the path, keeping the folder itself.
     */
    public static void cleanCustomCache(String filePath) {
        if (filePath != null) {
            deleteContents(new File(filePath));
        }
    }

    private static long getFolderSize(String path) {
        // A null path counts as 0 bytes, because new File(null) would throw.
        return path == null ? 0 : getFolderSize(new File(path));
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder cannot be read, so such a folder adds nothing to
        // the total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete removes a directory only when it
                // is empty; the result of delete is not checked, so anything that fails to delete
                // stays in place.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * "0K", "512.00KB", "1.25MB", "2.10GB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Anything under 1024 bytes reads "0K" with no B, so 1000 bytes gives "0K".
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString makes BigDecimal round the printed decimal half up to
            // two places. For example, 524288 bytes gives kiloByte 512 and megaByte 0.5, so the
            // result is "512.00KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        // GB is the largest unit, so 2 TiB shows as "2048.00GB".
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
