package wkb.core2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer that moves with the page: it holds the CanvasView on top of the page's images, text
 * boxes and PDF view. Page moves, zooms and turns are applied by CanvasUtils through the actions'
 * matrices, so this layer itself only carries the children and the page background.
 */
public class MovableFrameLayout extends FrameLayout {

    public MovableFrameLayout(Context context) {
        super(context);
    }

    /**
     * The attribute constructors let it be declared in layout XML. CanvasBaseContainer makes it in
     * code from the context alone.
     */
    public MovableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
