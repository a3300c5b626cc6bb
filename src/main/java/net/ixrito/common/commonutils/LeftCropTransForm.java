/*
 * Glide transformation that scales the source uniformly to cover the output size and draws it from
 * the top-left corner into a bitmap that is outWidth wide and as tall as the constructor's height,
 * so any overflow on the right or bottom is cut off.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class LeftCropTransForm extends BitmapTransformation {
    public static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
    private int height;

    public LeftCropTransForm(Context context, int height) {
        super(context);
        this.height = height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        } else if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }

        final Matrix m = new Matrix();
        final float dx;
        float scale;
        // Cross-multiplied aspect test: for a 200×100 source and a 100×100 output, 20000 > 10000,
        // so scale = 100/100 = 1 by height and the right 100 pixels fall outside the result.
        if (toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth) {
            scale = (float) outHeight / (float) toTransform.getHeight();
            dx = (outWidth - toTransform.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) outWidth / (float) toTransform.getWidth();
            dx = (outHeight - toTransform.getHeight() * scale) * 0.5f;
        }
        m.setScale(scale, scale);

        // Reuses a pooled bitmap when one fits and otherwise allocates one; the height comes from
        // the constructor, not from outHeight.
        Bitmap result = pool.get(outWidth, height, getSafeConfig(toTransform));
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, height, getSafeConfig(toTransform));
        }

        TransformationUtils.setAlpha(toTransform, result);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(PAINT_FLAGS);
        canvas.drawBitmap(toTransform, m, paint);

        return result;
    }

    /**
     * Bitmaps with no known config fall back to ARGB_8888.
     */
    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /**
     * Includes the height, so transforms with different heights, such as "LeftCropTransForm300",
     * are cached apart.
     */
    @Override
    public String getId() {
        return "LeftCropTransForm" + height;
    }
}
