/*
 * Subclass of PhotoView that forwards every constructor to it and overrides onAttachedToWindow
 * only to call the superclass, which makes that method public.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

public class OnCreateViewPhotoView extends PhotoView {
    public OnCreateViewPhotoView(Context context) {
        super(context, null);
    }

    public OnCreateViewPhotoView(Context context, AttributeSet attr) {
        super(context, attr, 0);
    }

    public OnCreateViewPhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
