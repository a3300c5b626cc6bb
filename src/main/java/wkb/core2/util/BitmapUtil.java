package wkb.core2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Decodes and scales bitmaps of the board.
 */
public class BitmapUtil {

    /**
     * Decodes a mutable bitmap from a file:// or content:// uri (a plain path is read as a file);
     * null when it cannot be read.
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        String scheme = uri.getScheme();
        InputStream in = null;
        try {
            if (scheme == null || "file".equals(scheme)) {
                in = new BufferedInputStream(new FileInputStream(uri.getPath()));
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            return BitmapFactory.decodeStream(in, null, options);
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

    /**
     * Scales both sides by rate.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float rate) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(rate, rate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
