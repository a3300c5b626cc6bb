package wkb.core2.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves and resizes the board's images.
 */
public class ImageUtils {

    /**
     * Writes the bitmap to path, creating the folders. Paths ending in .png or .gnp are written as
     * PNG, anything else as JPEG at the given quality.
     */
    public static void saveImageToSD(Context context, String path, Bitmap bitmap, int quality) throws IOException {
        // A null bitmap fails before any folder or file is made.
        if (bitmap == null) {
            throw new IOException("no bitmap to save at " + path);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // another save may make the folder at the same time: fail only when it still isn't there
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("cannot create " + parent);
        }
        // The extension check ignores case, so "A.PNG" is written as PNG. PNG ignores quality,
        // which only matters for JPEG.
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".png") || lower.endsWith(".gnp")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // An existing file at path is overwritten. The stream is closed even when encoding throws.
        OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("cannot encode " + path);
            }
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Scales both sides by scale.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // bitmap must not be null. Filtering smooths the result: scale 0.5 on 800x600 gives
        // 400x300.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Stretches the bitmap to exactly width x height.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Each side scales on its own, so the aspect ratio is not kept: 200x100 to 100x100 uses
        // factors 0.5 and 1.0.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
