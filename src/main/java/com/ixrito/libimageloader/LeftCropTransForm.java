/*
 * Glide transformation that scales the source image evenly until it covers outWidth by outHeight,
 * then draws it from the top-left corner onto a bitmap outWidth wide and height tall. Any part
 * that spills past the right or bottom edge is cut off. The output bitmap comes from the pool when
 * one is available, and getId adds height to the cache key.
 */
package com.ixrito.libimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class LeftCropTransForm  extends BitmapTransformation {

    /**
     * Dithering plus bitmap filtering, for smoother pixels when the matrix scales the image.
     */
    public static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
    /**
     * Height given at construction. The result bitmap is allocated with this height instead of
     * outHeight, while the scale factor still follows outHeight.
     */
    private int height;//canvas bitmap高度


    public LeftCropTransForm(Context context,int height) {
       super(context);
        this.height =height;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        } else if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        //创建图片缩放矩阵
        Matrix m = new Matrix();
        float scale;
        float dx = 0;
        //图片宽高比大于canvas的按高度缩放，否则按宽度缩放
        if (toTransform.getWidth() * outHeight > outWidth * toTransform.getHeight()) {
            scale = (float) outHeight / (float) toTransform.getHeight();
            dx = (outWidth - toTransform.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) outWidth / (float) toTransform.getWidth();
        }
        m.setScale(scale, scale);

        //cache
        Bitmap recycled = pool.get(outWidth,height,getSafeConfig(toTransform));
        Bitmap result;
        // Reuses a pooled bitmap of the output size and config when there is one; otherwise a new
        // one is allocated.
        if (recycled != null) {
            result = recycled;
        } else {
            result = Bitmap.createBitmap(outWidth,height, getSafeConfig(toTransform));
        }

        TransformationUtils.setAlpha(toTransform, result);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(PAINT_FLAGS);
        //drawBitmap参数:图片，变换矩阵，画笔
        canvas.drawBitmap(toTransform, m, paint);
        return result;
    }

    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public String getId() {
        // Includes height, so transformations with different heights get separate cache entries.
        return "LeftCropTransForm" + height;
    }
}
