/*
 * A PhotoView subclass that only forwards its constructors and onAttachedToWindow to PhotoView,
 * adding no behaviour; the one-argument constructor passes a null attribute set.
 */
package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class OnCreateViewPhotoView extends PhotoView {

    public OnCreateViewPhotoView(Context context) {
        super(context, null);
    }

    public OnCreateViewPhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public OnCreateViewPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
