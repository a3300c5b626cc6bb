// Stand-in for com.luck.picture.lib.photoview.PhotoView (the PhotoView copy in LuckSiege's PictureSelector,
// not served by the registry): a zoomable image view; zooming and taps are done by the
// uk.co.senab.photoview.PhotoView stand-in (stubs/photoview), whose tap is passed on to this listener type.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        if (listener == null) {
            setOnPhotoTapListener((PhotoViewAttacher.OnPhotoTapListener) null);
            return;
        }
        setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap((ImageView) view, x, y);
            }

            @Override
            public void onOutsidePhotoTap() {
                // a tap beside the photo is not a tap on it
            }
        });
    }
}
