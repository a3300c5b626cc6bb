package net.ixrito.common.commonutils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Storage space information.
 */
public class MemoryUtils {

    /**
     * Gets a storage volume's path: is_removable true gives the removable external card, false the
     * internal storage; null when there is none.
     */
    public static String getStoragePath(Context context, boolean is_removable) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            // StorageManager.getVolumeList, StorageVolume.getPath and StorageVolume.isRemovable
            // are all reached by reflection. Any lookup, call or cast failure lands in the catch,
            // and the method then returns null.
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            Object result = getVolumeList.invoke(storageManager);
            // A null volume list counts as no volumes, so the method returns null.
            int length = result == null ? 0 : Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
                // The first volume whose removable flag matches is returned. Later matching
                // volumes are never seen.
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
     * Total size (bytes) of the partition holding the path; 0 when the path is empty or doesn't
     * exist.
     */
    public static long getTotalSize(String path) {
        // An empty string also gives 0, since File("") does not exist.
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        // Both factors are long, so large partitions don't overflow: 4096-byte blocks × 1,000,000
        // blocks = 4,096,000,000 bytes.
        return stat.getBlockSizeLong() * stat.getBlockCountLong();
    }

    /**
     * Free size (bytes) of the partition holding the path; 0 when the path is empty or doesn't
     * exist.
     */
    public static long getAvailableSize(String path) {
        if (path == null || !new File(path).exists()) {
            return 0;
        }
        StatFs stat = new StatFs(path);
        // Counts only the blocks available to applications, not every free block on the partition.
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }

    /**
     * Total size of external storage (bytes).
     */
    public static long getSDTotalSizeLong() {
        return getTotalSize(Environment.getExternalStorageDirectory().getPath());
    }

    /**
     * Free size of external storage (bytes).
     */
    public static long getSDAvailableSizeLong() {
        return getAvailableSize(Environment.getExternalStorageDirectory().getPath());
    }
}
