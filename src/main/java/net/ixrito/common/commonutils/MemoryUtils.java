package net.ixrito.common.commonutils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * 存储空间信息
 */
public class MemoryUtils {

    /**
     * 取存储卷的路径：is_removable为true取可移除的外置卡，为false取内置存储；没有时返回null
     */
    public static String getStoragePath(Context context, boolean is_removable) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            int length = result == null ? 0 : Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                if (is_removable == removable) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 路径所在分区的总大小（字节），路径为空或不存在时为0
     */
    public static long getTotalSize(String path) {
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        return stat.getBlockSizeLong() * stat.getBlockCountLong();
    }

    /**
     * 路径所在分区的可用大小（字节），路径为空或不存在时为0
     */
    public static long getAvailableSize(String path) {
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    /**
     * 外部存储总大小（字节）
     */
    public static long getSDTotalSizeLong() {
        return getTotalSize(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * 外部存储可用大小（字节）
     */
    public static long getSDAvailableSizeLong() {
        return getAvailableSize(Environment.getExternalStorageDirectory().getPath());
    }
}
