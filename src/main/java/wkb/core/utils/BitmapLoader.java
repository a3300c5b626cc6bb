package wkb.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Loads a bitmap from a file:// or content:// uri; null when it cannot be read.
 */
public class BitmapLoader {

    public static Bitmap loadBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                in = new BufferedInputStream(new FileInputStream(uri.getPath()));
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
