// Stand-in for com.luck.picture.lib.photoview.OnPhotoTapListener (the PhotoView copy in LuckSiege's
// PictureSelector): a tap on the photo, with the point as fractions of the photo's width and height.
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
