/*
 * Parcelable source of the MediaPic list used for image display.
 */
package net.ixrito.wkzjapp.bean.interf;

import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPic;

/**
 * 图片 接口
 */

public interface IImage extends Parcelable {

    List<MediaPic> getImages();

}
