package wkb.core.utils;

import android.content.Context;

import wkb.core.CoreHolder;

/**
 * Text size conversion: pixels to scaled pixels (sp).
 */
public class TextSizeUtils {

    /**
     * Pixels to whole sp, with the board's resources.
     */
    public static int pxToWholeSp(float px) {
        return Math.round(px / CoreHolder.INSTANCE.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Pixels to sp, with the given context's resources.
     */
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
