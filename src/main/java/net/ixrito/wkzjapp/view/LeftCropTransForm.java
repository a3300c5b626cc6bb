/*
 * Scales a bitmap just enough to cover the requested box, then draws it from the origin onto a new
 * bitmap. The new bitmap is outWidth wide and as tall as the height given to the constructor.
 * Whatever runs past the right or bottom edge is cut off, so the left and top are kept.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 左对齐裁剪转换
 */
public class LeftCropTransForm extends BitmapTransformation {

  public static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;
  /**
   * Sets the output bitmap's height, separate from the outHeight that Glide passes to transform.
   */
  private int height = 0;

  public LeftCropTransForm(Context context, int height) {
    super(context);
    this.height = height;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Bitmap result = null;
    if (toTransform == null) {
      return result;
    }
    // A source that already matches the requested size is returned without copying.
    if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
      return toTransform;
    }
    float scale;
    Matrix m = new Matrix();
    // Cross-multiplying compares aspect ratios without dividing. For a 1000x200 source into
    // 1080x300: 300000 > 216000, so scale = 1.5 and 420 px are cut on the right. For a 400x200
    // source: 120000 ≤ 216000, so scale = 2.7, giving 1080x540 with the bottom cut.
    if (toTransform.getWidth() * outHeight > outWidth * toTransform.getHeight()) {
      scale = (float) outHeight / (float) toTransform.getHeight();
    } else {
      scale = (float) outWidth / (float) toTransform.getWidth();
    }
    // no translation, so the image stays anchored at the top-left corner
    m.setScale(scale, scale);

    // A bitmap is reused from Glide's pool when one fits. The pool returns null otherwise, and a
    // new bitmap is created.
    result = pool.get(outWidth, height, getSafeConfig(toTransform));
    if (result == null) {
      result = Bitmap.createBitmap(outWidth, height, getSafeConfig(toTransform));
    }

    // Copies the source's alpha setting so transparency carries over to the result.
    TransformationUtils.setAlpha(toTransform, result);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint(PAINT_FLAGS);
    canvas.drawBitmap(toTransform, m, paint);
    return result;
  }

  @Override
  public String getId() {
    // Glide folds this id into the cache key of the transformed bitmap. Every instance returns the
    // same class name.
    return getClass().getName();
  }

  private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
    // getConfig can return null for some bitmaps, so ARGB_8888 is used as the fallback.
    return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
  }
}
