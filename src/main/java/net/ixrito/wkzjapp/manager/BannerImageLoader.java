/*
 * Lets each banner item be either a HomeBanner or a MediaPic: displayImage takes the image URL
 * from getImg or getUri and passes it to ImageLoaderUtils. Any other path type is ignored, leaving
 * the ImageView as it was.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.bean.HomeBanner;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof HomeBanner) {
            ImageLoaderUtils.display(context, imageView, ((HomeBanner) path).getImg());
        }else if (path instanceof MediaPic){
            ImageLoaderUtils.display(context, imageView, ((MediaPic) path).getUri());
        }
    }
}
