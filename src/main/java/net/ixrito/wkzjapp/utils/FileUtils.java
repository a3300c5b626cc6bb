package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saving bitmaps to files and fetching a bitmap from a URL.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Downloads and decodes the image at the URL; blocks, so call it off the main thread.
     *
     * @return the bitmap, or null if it could not be fetched or decoded
     */
    public static Bitmap getImageBitmap(String url) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each to connect and to read; any failure, such as a bad URL, a timeout
            // or an error status, ends in null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.connect();
            in = connection.getInputStream();
            // decodeStream returns null for data that is not an image.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closed on every path, including after a failed decode.
            close(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Saves the bitmap as dirPath/fileName.jpg and tells the media scanner, so it shows in the gallery.
     *
     * @return the file's path, or null if it could not be written
     */
    public static String savePhotoToSDCard(Context context, Bitmap bitmap, String dirPath, String fileName) {
        if (dirPath == null) {
            return null;
        }
        // fileName goes without extension; an existing file of that name is overwritten.
        String path = saveBitmap(bitmap, new File(dirPath, fileName + ".jpg"), Bitmap.CompressFormat.JPEG);
        if (path != null) {
            // Only a written file is announced to the media scanner.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        return path;
    }

    /**
     * Saves the bitmap as a PNG file (keeping transparency) in the app's image folder.
     *
     * @return the file's path, or null if it could not be written
     */
    public static String savePngBitmap(Context context, Bitmap bitmap) {
        // Named by the current time in ms; the quality argument is ignored for PNG.
        return saveBitmap(bitmap, new File(imageDir(context), System.currentTimeMillis() + ".png"), Bitmap.CompressFormat.PNG);
    }

    /**
     * Saves the bitmap as a JPEG file in the app's image folder.
     *
     * @return the file's path, or null if it could not be written
     */
    public static String saveJpgBitmap(Context context, Bitmap bitmap) {
        return saveBitmap(bitmap, new File(imageDir(context), System.currentTimeMillis() + ".jpg"), Bitmap.CompressFormat.JPEG);
    }

    private static File imageDir(Context context) {
        String imgPath = StoragePathUtils.getImgPath(context);
        // Without an image path the app's internal cache/image folder is used; if the folder
        // cannot be made, the later write fails and the save returns null.
        File dir = imgPath != null ? new File(imgPath) : new File(context.getCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest for JPEG; compress returning false is reported as null,
            // like an IO error.
            if (!bitmap.compress(format, 100, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream closes on every path; a failure while closing is ignored.
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
