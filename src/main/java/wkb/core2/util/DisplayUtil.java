package wkb.core2.util;

import android.util.DisplayMetrics;

import wkb.core2.WkbCore;

/**
 * Unit conversions and aspect-ratio tests for the board.
 */
public class DisplayUtil {

    private static final double RATIO_TOLERANCE = 0.05;

    private static DisplayMetrics metrics() {
        return WkbCore.INSTANCE.getResources().getDisplayMetrics();
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * metrics().density + 0.5f);
    }

    public static float px2dip(float pxValue) {
        return pxValue / metrics().density;
    }

    public static float px2sp(float pxValue) {
        return pxValue / metrics().scaledDensity;
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    /**
     * True for 4:3 in either orientation (4/3 or 3/4).
     */
    public static boolean is4_3(double ratio) {
        return Math.abs(ratio - 4d / 3d) < RATIO_TOLERANCE || Math.abs(ratio - 3d / 4d) < RATIO_TOLERANCE;
    }

    /**
     * True for 16:9 in either orientation (16/9 or 9/16).
     */
    public static boolean is16_9(double ratio) {
        return Math.abs(ratio - 16d / 9d) < RATIO_TOLERANCE || Math.abs(ratio - 9d / 16d) < RATIO_TOLERANCE;
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        double dx = x2 - x1;
        double dy = y2 - y1;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Largest zoom of a page: a page may be enlarged until one board pixel covers 10 screen dp.
     */
    public static float getMaxScale() {
        return 10f;
    }
}
