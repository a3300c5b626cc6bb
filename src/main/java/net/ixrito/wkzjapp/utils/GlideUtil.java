/*
 * Loads an image URL into an ImageView with Glide as a bitmap, sized to the screen width and a
 * given height, and crops it with LeftCropTransForm so the left edge stays visible.
 */
package net.ixrito.wkzjapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.view.LeftCropTransForm;

public class GlideUtil {


    /**
     * 加载左对齐裁剪图
     * @param imageView
     * @param url
     * @param mContext
     * @param height
     * @param placeHolder
     * @param error
     */
    public static void loadImageLeftCrop(ImageView imageView, String url, Context mContext, int height, int placeHolder, int error) {
        // override passes the screen width and height to the transform as outWidth and outHeight.
        // The same height also goes to the transform's constructor, which sets the output bitmap's
        // height. SOURCE caches the downloaded original, so the crop is applied again from that
        // copy.
        Glide.with(mContext)
          .load(url)
          .asBitmap()
          .override(DisplayUtil.getScreenWidth(mContext), height)
          .transform(new BitmapTransformation[]{new LeftCropTransForm(mContext, height)})
          .diskCacheStrategy(DiskCacheStrategy.SOURCE)
          .into(imageView);
    }
}
