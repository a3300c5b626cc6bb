/*
 * Enlarges the star for the current question by a factor of 1.36 in both dimensions, truncating
 * the result to whole pixels.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大尺寸星星
 */

public class DrillBigStar extends BaseDrillStar {
    private static final float SCALE_RATE=1.36f;
    public DrillBigStar(Context mContext) {
        this(mContext,null);
    }

    public DrillBigStar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    @Override
    protected int generateNewWidth(int width) {
        // A width of 40 becomes (int) 54.4, which is 54.
        return (int) (width*SCALE_RATE);
    }

    @Override
    protected int generateNewHeight(int height) {
        return (int) (height*SCALE_RATE);
    }
}
