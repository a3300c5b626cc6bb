/*
 * Stand-in for chrisbanes' PhotoView (uk.co.senab.photoview): an ImageView that can be zoomed and
 * dragged, through a PhotoViewAttacher; a new picture is fitted to the view.
 */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }

    private void init() {
        if (attacher == null) {
            attacher = new PhotoViewAttacher(this);
        }
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        init();
        attacher.setOnPhotoTapListener(listener);
    }

    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }

    /**
     * The requested scale type is ignored in this stub; the library's PhotoView passes it to its
     * attacher, which fits the picture by it.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // the picture is placed by the attacher's matrix
        super.setScaleType(ScaleType.MATRIX);
    }

    /** Public so that a holder can set the view up before it is attached. */
    @Override
    public void onAttachedToWindow() {
        init();
        super.onAttachedToWindow();
    }
}
