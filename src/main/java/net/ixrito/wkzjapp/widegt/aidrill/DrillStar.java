/*
 * Draws the star at the size given by the XML attributes or the default dimension, since both
 * hooks return their input unchanged.
 */
package net.ixrito.wkzjapp.widegt.aidrill;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 小尺寸星星
 */

public class DrillStar extends BaseDrillStar {
    public DrillStar(Context mContext) {
        this(mContext,null);
    }

    public DrillStar(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
    }

    @Override
    protected int generateNewWidth(int width) {
        return width;
    }

    @Override
    protected int generateNewHeight(int height) {
        return height;
    }
}
