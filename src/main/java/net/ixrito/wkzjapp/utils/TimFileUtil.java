package net.ixrito.wkzjapp.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.ixrito.wkzjapp.app.AppApplication;

/**
 * Temporary files for chat messages (sound, image, video, file), in the app's cache folder.
 */
public class TimFileUtil {

    private TimFileUtil() {
    }

    public enum FileType {
        IMG,
        AUDIO,
        VIDEO,
        FILE,
    }

    /**
     * Creates a new empty temporary file for the type.
     *
     * @return the file, or null if it could not be created
     */
    public static File getTempFile(FileType type) {
        Context context = AppApplication.getAppContext();
        File dir = new File(context.getCacheDir(), "tim");
        // The mkdirs result is not checked. If the folder is missing, createTempFile throws and
        // null is returned.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            // Each call makes a new name with a random part between prefix and suffix, so earlier
            // files are never overwritten.
            switch (type) {
                case IMG:
                    return File.createTempFile("img", ".jpg", dir);
                case AUDIO:
                    return File.createTempFile("voice", ".amr", dir);
                case VIDEO:
                    return File.createTempFile("video", ".mp4", dir);
                default:
                    // A null suffix gives ".tmp".
                    return File.createTempFile("file", null, dir);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
