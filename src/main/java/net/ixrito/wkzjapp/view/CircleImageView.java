package net.ixrito.wkzjapp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same view as {@link net.ixrito.wkzjapp.widegt.CircleImageView}, under the name the older screens import.
 */
public class CircleImageView extends net.ixrito.wkzjapp.widegt.CircleImageView {
    /**
     * All drawing comes from the widegt class. These constructors only pass through, so layouts
     * can inflate either name.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
