/*
 * Wraps Glide requests for common display cases. Each method returns without loading when the
 * ImageView is null. The methods differ in cache strategy, placeholder and error images,
 * animation, and how the picture is fitted. CircleTransform shapes round pictures, and
 * loadImageLeftCrop hands the height to LeftCropTransForm.
 */
package net.ixrito.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.signature.StringSignature;

/**
 * Loads pictures with Glide.
 */
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        // No disk cache strategy is set here, so Glide's default applies. centerCrop fills the
        // view and may cut off the edges.
        Glide.with(context).load(url)
                .placeholder(placeholder)
                .error(error)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // ALL keeps both the downloaded source and the cropped result on disk, so a later load can
        // be served from either.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    /**
     * When the signature changes (e.g. the avatar was replaced) the old picture in the cache is not
     * used.
     */
    public static void displayWithSignature(Context context, ImageView imageView, String url, int placeholder, int error, String signature) {
        if (imageView == null) {
            return;
        }
        // The signature becomes part of the cache key: the same url with a new signature is
        // fetched again, while an unchanged signature reuses the cache. A null signature is
        // replaced with a fixed string so the key can still be built.
        Glide.with(context).load(url)
                .signature(new StringSignature(signature == null ? "" : signature))
                .placeholder(placeholder)
                .error(error)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    /**
     * No cache: loads again every time.
     */
    public static void displayNoCache(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Skipping both the disk and memory caches makes every call fetch the url again.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Shows a local drawable resource.
     */
    public static void display(Context context, ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        // Loads a drawable resource id instead of a url, with the same center crop and fade as the
        // url version.
        Glide.with(context).load(resId)
                .centerCrop()
                .crossFade()
                .into(imageView);
    }

    /**
     * No cache: loads again every time.
     */
    public static void displayNoCache(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(placeholder)
                .error(error)
                .centerCrop()
                .into(imageView);
    }

    /**
     * No cropping: shown by the ImageView's scaleType.
     */
    public static void displayNoCropOptions(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // dontTransform removes Glide's own fitting, so the ImageView's scaleType alone decides
        // how the picture sits in the view.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontTransform()
                .into(imageView);
    }

    public static void displayNormal(Context context, ImageView imageView, String url) {
        displayNoCropOptions(context, imageView, url);
    }

    public static void fitCenterDisplay(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // fitCenter scales the whole picture into the view without cutting it, keeping its aspect
        // ratio.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(imageView);
    }

    /**
     * Large picture: caches the source, no cropping.
     */
    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // asBitmap gives a static bitmap, and ARGB_8888 keeps full color at four bytes per pixel.
        // SOURCE caches only the original data, so each display size is decoded again from it.
        Glide.with(context).load(url).asBitmap()
                .format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .fitCenter()
                .into(imageView);
    }

    /**
     * QR code: its content changes, so no cache and no cross-fade.
     */
    public static void displayQRCode(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Neither cache is used, so a changed QR picture under the same url is always fetched;
        // dontAnimate shows it without a transition.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .fitCenter()
                .into(imageView);
    }

    public static void displayQrCode(Context context, ImageView imageView, String url) {
        displayQRCode(context, imageView, url);
    }

    /**
     * Round picture.
     */
    public static void displayRound(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // The circle is cut from the centered square of the decoded bitmap, so a non-square
        // picture loses its longer edges.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .transform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * Crops by height and shows from the top-left corner (LeftCropTransForm); placeholder and error
     * are not set when -1.
     */
    public static void loadImageLeftCrop(ImageView imageView, String url, Context context, int height, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        com.bumptech.glide.DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new LeftCropTransForm(context, height));
        // -1 means no placeholder; any other value is passed to Glide as a resource id.
        if (placeholder != -1) {
            builder = builder.placeholder(placeholder);
        }
        if (error != -1) {
            builder = builder.error(error);
        }
        builder.into(imageView);
    }

    /**
     * Crops the picture into a circle.
     */
    private static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            // Takes the largest centered square: for a 300x200 bitmap, size is 200, x is 50 and y
            // is 0.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // Reuses a pooled bitmap of the right size when one is free; otherwise it allocates a
            // new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            // Only the circle is drawn, with radius size/2 at the center; for example, radius 100
            // centered at (100,100) when size is 200.
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // The class name is the cache id, so every CircleTransform instance shares cached
            // results for the same picture.
            return getClass().getName();
        }
    }
}
