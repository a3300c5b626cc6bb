package com.taobao.av.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the short-video recorder: its working folder, the temp_ clip files in it, copies.
 */
public class FileUtils {

    private static final String DEFAULT_DIR = "taorecorder";
    private static final String TEMP_PREFIX = "temp_";

    /**
     * The recorder's working folder on external app storage, or in the app's files when there
     * is no external storage; created if missing.
     */
    public static String getDefaultFileDir(Context context) {
        // This is null when external storage is unavailable, which is why there is a fallback to
        // internal storage.
        File dir = context.getExternalFilesDir(DEFAULT_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), DEFAULT_DIR);
        }
        if (!dir.exists()) {
            // The mkdirs result is ignored, so the path is returned even if the folder could not
            // be made.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Directories and missing paths give false.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes the temp_ files (recorded clips and merge results) in the folder.
     */
    public static void clearTempFiles(String dirPath) {
        if (dirPath == null) {
            return;
        }
        // This is null when the path is not a directory or cannot be read.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(TEMP_PREFIX)) {
                // Files that fail to delete are skipped silently. Files without the temp_ prefix
                // are never touched.
                file.delete();
            }
        }
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        File src = new File(srcPath);
        if (!src.isFile()) {
            return false;
        }
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // An existing file at dstPath is truncated and overwritten.
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A copy that fails partway can leave a partial file at dstPath.
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }
}
